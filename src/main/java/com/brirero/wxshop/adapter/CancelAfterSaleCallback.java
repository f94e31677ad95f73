/*
 * Handles the HTTP reply to the after-sale cancel started by CancelAfterSaleTask, reaching the
 * fragment through the task's adapter. Every outcome first hides the loading dialog on the
 * fragment's context, which must be an OrderActivity. Code 200 reloads the fragment's order list;
 * code 303 also hands off to login.
 */
package com.brirero.wxshop.adapter;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.bean.afterservice.AfterSaleCancelBean;
import com.brirero.wxshop.login.LoginRedirect;

final class CancelAfterSaleCallback
  implements HttpCallback
{
  /**
   * Source of afterServiceFragment, which supplies the context for toasts and the order-list
   * reload.
   */
  private CancelAfterSaleTask task;

  CancelAfterSaleCallback(CancelAfterSaleTask task)
  {
    this.task = task;
  }

  /**
   * A transport failure hides the loading dialog and shows a fixed failure toast.
   */
  @Override
  public final void onFailed(android.support.v7.widget.h.b error)
  {
    ((OrderActivity)this.task.adapter.afterServiceFragment.getContext()).dismissLoadingDialog(this.task.adapter.afterServiceFragment.getActivity());
    Toast.makeText(this.task.adapter.afterServiceFragment.getContext(), "取消售后失败", Toast.LENGTH_SHORT).show();
  }

  /**
   * Only code 200 is taken as cancelled; any other code shows the server's message.
   */
  @Override
  public final void onSuccess(Object result)
  {
    AfterSaleCancelBean bean = (AfterSaleCancelBean) result;
    ((OrderActivity)this.task.adapter.afterServiceFragment.getContext()).dismissLoadingDialog(this.task.adapter.afterServiceFragment.getActivity());
    if (bean != null)
    {
      if (bean.getCode() == 200)
      {
        Toast.makeText(this.task.adapter.afterServiceFragment.getContext(), "取消售后成功", Toast.LENGTH_SHORT).show();
        // Asks the fragment for its order list again, with arguments 1 and false, so the cancelled
        // record's new state appears.
        this.task.adapter.afterServiceFragment.getOrderListRequest(1, false);
      }
      else if (bean.getCode() == 303)
      {
        Toast.makeText(this.task.adapter.afterServiceFragment.getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
        // After the server message, LoginRedirect starts from the fragment rather than from an
        // activity.
        LoginRedirect.loginFromFragment(this.task.adapter.afterServiceFragment, this.task.adapter.afterServiceFragment.getContext());
      }
      else
      {
        Toast.makeText(this.task.adapter.afterServiceFragment.getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
      }
    }
    else
    {
      Toast.makeText(this.task.adapter.afterServiceFragment.getContext(), "取消售后失败", Toast.LENGTH_SHORT).show();
    }
  }
}
