/*
 * Background task that sends a PUT cancelling one after-sale record, but only once TokenVerifier
 * reports a valid token. The token goes in the parameters, the record's back-order id goes in the
 * path, and CancelAfterSaleCallback handles the reply.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.os.AsyncTask;

import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.afterservice.AfterSaleCancelBean;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.net.TokenVerifier;

import java.util.Map;

final class CancelAfterSaleTask extends AsyncTask
{
  /**
   * Package-visible so CancelAfterSaleCallback can reach the fragment through it.
   */
  final OrderAfterServiceAdapter adapter;
  private OrderAfterServiceBean bean;

  CancelAfterSaleTask(OrderAfterServiceAdapter adapter, OrderAfterServiceBean bean)
  {
    this.adapter = adapter;
    this.bean = bean;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    WxshopApp app = (WxshopApp)this.adapter.afterServiceFragment.getContext().getApplicationContext();
    // getInstance is called with the fragment's Activity before the static ensureValidToken check.
    // If the check fails, nothing is sent and no callback fires.
    TokenVerifier.getInstance((Activity)this.adapter.afterServiceFragment.getContext());
    if (TokenVerifier.ensureValidToken())
    {
      Map parameters = new HttpParameterMap(this.adapter.afterServiceFragment.getContext());
      parameters.put("token", app.getToken().getContent());
      // Example: base URL B and back-order id 7 give B/wxshop/backorder/cancel/7?.
      StringBuilder url = new StringBuilder().append(app.getBaseUrl()).append("/wxshop/backorder/cancel/").append(this.bean.getBackOrderId()).append("?");
      HttpRequest request = new HttpRequest(url.toString(), parameters, true, new CancelAfterSaleCallback(this));
      HttpManager.getInstance((Activity)this.adapter.afterServiceFragment.getContext()).put(request, AfterSaleCancelBean.class);
    }
    return null;
  }
}
