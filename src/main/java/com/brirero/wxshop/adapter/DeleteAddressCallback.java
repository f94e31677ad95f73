/*
 * Handles the reply to deleting a saved address for SelectedAddressAdapter, whose context provides
 * the loading-dialog and address-list methods. Each outcome hides the loading dialog first. Code
 * 200 toasts success, reopens the loading dialog and calls obtainAddressList. Code 303 shows the
 * message and goes to login, and anything else shows a failure toast.
 */
package com.brirero.wxshop.adapter;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.CommonIsCouldPlaceOrderBean;
import com.brirero.wxshop.login.LoginRedirect;

final class DeleteAddressCallback
  implements HttpCallback
{
  private SelectedAddressAdapter adapter;

  DeleteAddressCallback(SelectedAddressAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onFailed(android.support.v7.widget.h.b error)
  {
    this.adapter.context.dismissLoadingDialog(this.adapter.context);
    if (error != null)
    {
      Toast.makeText(this.adapter.context, "删除用户地址信息失败！", Toast.LENGTH_SHORT).show();
    }
    else
    {
      Toast.makeText(this.adapter.context, "删除用户地址信息失败！", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public final void onSuccess(Object result)
  {
    CommonIsCouldPlaceOrderBean bean = (CommonIsCouldPlaceOrderBean) result;
    this.adapter.context.dismissLoadingDialog(this.adapter.context);
    if (bean != null)
    {
      if (bean.getCode() == 200)
      {
        Toast.makeText(this.adapter.context, "删除用户地址信息成功！", Toast.LENGTH_SHORT).show();
        // The loading dialog is shown again right after being dismissed, so it covers the
        // obtainAddressList reload.
        this.adapter.context.showLoadingDialog(this.adapter.context);
        this.adapter.context.obtainAddressList();
      }
      else if (bean.getCode() == 303)
      {
        Toast.makeText(this.adapter.context, bean.getMsg(), Toast.LENGTH_SHORT).show();
        LoginRedirect.loginFromActivity(this.adapter.context);
      }
      else
      {
        Toast.makeText(this.adapter.context, bean.getMsg(), Toast.LENGTH_SHORT).show();
      }
    }
    else
    {
      // A null bean is treated like a transport failure and gets the same fixed text.
      Toast.makeText(this.adapter.context, "删除用户地址信息失败！", Toast.LENGTH_SHORT).show();
    }
  }
}
