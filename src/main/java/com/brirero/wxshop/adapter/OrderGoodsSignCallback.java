/*
 * Handles the reply to the sign-for POST from OrderGoodsSignTask through the OrderGoodsAdapter,
 * whose context must be an OrderActivity. Every path hides the loading dialog first. Code 200
 * refreshes goodsFragment and reports the order signed, and code 303 shows the server message and
 * redirects to login. Any other code shows the server message, and a null bean shows a fixed
 * failure text.
 */
package com.brirero.wxshop.adapter;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.bean.order.SignForBean;
import com.brirero.wxshop.login.LoginRedirect;

final class OrderGoodsSignCallback
  implements HttpCallback
{
  private OrderGoodsSignTask task;

  OrderGoodsSignCallback(OrderGoodsSignTask task)
  {
    this.task = task;
  }

  @Override
  public final void onFailed(android.support.v7.widget.h.b error)
  {
    ((OrderActivity)this.task.adapter.context).dismissLoadingDialog(this.task.adapter.context);
    if (error == null)
    {
      // A null error gets the fixed failure text.
      Toast.makeText(this.task.adapter.context, "签收失败！", Toast.LENGTH_SHORT).show();
    }
    else
    {
      Toast.makeText(this.task.adapter.context, "签收失败！", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public final void onSuccess(Object result)
  {
    SignForBean bean = (SignForBean)result;
    ((OrderActivity)this.task.adapter.context).dismissLoadingDialog(this.task.adapter.context);
    if (bean != null)
    {
      if (bean.getCode() == 200)
      {
        // Calls goodsFragment.onResume directly as the refresh step after signing.
        this.task.adapter.goodsFragment.onResume();
        Toast.makeText(this.task.adapter.context, "已签收", Toast.LENGTH_SHORT).show();
      }
      else if (bean.getCode() == 303)
      {
        Toast.makeText(this.task.adapter.context, bean.getMsg(), Toast.LENGTH_SHORT).show();
        // After the server message, LoginRedirect starts from the adapter's context.
        LoginRedirect.loginFromActivity(this.task.adapter.context);
      }
      else
      {
        Toast.makeText(this.task.adapter.context, bean.getMsg(), Toast.LENGTH_SHORT).show();
      }
    }
    else
    {
      // A null bean is also reported as a sign-for failure.
      Toast.makeText(this.task.adapter.context, "签收失败", Toast.LENGTH_SHORT).show();
    }
  }
}
