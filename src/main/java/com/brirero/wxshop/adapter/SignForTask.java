/*
 * Background task for NewOrderGoodsAdapter that, after TokenVerifier confirms a valid token, POSTs
 * to the base URL plus /wxshop/order/sign/ and the order id, with the token as a parameter.
 * SignForCallback handles the reply.
 */
package com.brirero.wxshop.adapter;

import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.order.SignForBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class SignForTask extends AsyncTask
{
  private String orderId;
  /**
   * Package-visible so SignForCallback can reach context and goodsFragment.
   */
  final NewOrderGoodsAdapter adapter;

  SignForTask(NewOrderGoodsAdapter adapter, String orderId)
  {
    this.adapter = adapter;
    this.orderId = orderId;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    TokenVerifier.getInstance(this.adapter.context);
    // If the token check fails, nothing is sent and SignForCallback never runs.
    if (TokenVerifier.ensureValidToken())
    {
      WxshopApp app = (WxshopApp)this.adapter.context.getApplicationContext();
      Map parameters = new HttpParameterMap(this.adapter.context);
      parameters.put("token", app.getToken().getContent());
      StringBuilder url = new StringBuilder().append(app.getBaseUrl()).append("/wxshop/order/sign/").append(this.orderId).append("?");
      HttpRequest request = new HttpRequest(url.toString(), parameters, true, new SignForCallback(this));
      HttpManager.getInstance(this.adapter.context).post(request, SignForBean.class);
    }
    return null;
  }
}
