/*
 * Handles the reply to the order-cancel POST sent by CancelOrderTask, using the
 * NewOrderGoodsAdapter's context, which must be an OrderActivity. Each path hides the loading
 * dialog first. Code 200 refreshes goodsFragment and toasts, code 303 shows the server message and
 * goes to login, and other codes show the server message.
 */
package com.brirero.wxshop.adapter;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.bean.order.SignForBean;
import com.brirero.wxshop.login.LoginRedirect;

final class CancelOrderCallback
  implements HttpCallback
{
  private CancelOrderTask task;

  CancelOrderCallback(CancelOrderTask task)
  {
    this.task = task;
  }

  @Override
  public final void onFailed(android.support.v7.widget.h.b error)
  {
    ((OrderActivity)this.task.adapter.context).dismissLoadingDialog(this.task.adapter.context);
    if (error == null)
    {
      Toast.makeText(this.task.adapter.context, "取消失败！", Toast.LENGTH_SHORT).show();
    }
    else
    {
      Toast.makeText(this.task.adapter.context, "取消失败！", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public final void onSuccess(Object result)
  {
    // A null bean only hides the loading dialog; no toast is shown.
    SignForBean bean = (SignForBean)result;
    ((OrderActivity)this.task.adapter.context).dismissLoadingDialog(this.task.adapter.context);
    if (bean != null)
    {
      if (bean.getCode() == 200)
      {
        // Calls goodsFragment.onResume directly, outside the lifecycle, as the refresh step after
        // a cancel.
        this.task.adapter.goodsFragment.onResume();
        Toast.makeText(this.task.adapter.context, "已取消", Toast.LENGTH_SHORT).show();
      }
      else if (bean.getCode() == 303)
      {
        Toast.makeText(this.task.adapter.context, bean.getMsg(), Toast.LENGTH_SHORT).show();
        LoginRedirect.loginFromActivity(this.task.adapter.context);
      }
      else
      {
        Toast.makeText(this.task.adapter.context, bean.getMsg(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
