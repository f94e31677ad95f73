/*
 * Background task that, after TokenVerifier confirms a valid token, POSTs an order cancel to the
 * base URL plus /wxshop/order/cancel/ and the order id, with the token as a parameter.
 * CancelOrderCallback handles the reply.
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

final class CancelOrderTask extends AsyncTask
{
  /**
   * Package-visible so CancelOrderCallback can reach the adapter's context and goodsFragment.
   */
  final NewOrderGoodsAdapter adapter;
  private String orderId;

  CancelOrderTask(NewOrderGoodsAdapter adapter, String orderId)
  {
    this.adapter = adapter;
    this.orderId = orderId;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    TokenVerifier.getInstance(this.adapter.context);
    // If the token check fails, no request is sent and the callback never runs.
    if (TokenVerifier.ensureValidToken())
    {
      WxshopApp app = (WxshopApp)this.adapter.context.getApplicationContext();
      Map parameters = new HttpParameterMap(this.adapter.context);
      parameters.put("token", app.getToken().getContent());
      StringBuilder url = new StringBuilder().append(app.getBaseUrl()).append("/wxshop/order/cancel/").append(this.orderId).append("?");
      HttpRequest request = new HttpRequest(url.toString(), parameters, true, new CancelOrderCallback(this));
      HttpManager.getInstance(this.adapter.context).post(request, SignForBean.class);
    }
    return null;
  }
}
