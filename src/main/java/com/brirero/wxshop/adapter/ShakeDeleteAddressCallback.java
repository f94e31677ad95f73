/*
 * Handles the reply to deleting a saved address from ShakeSelectedAddressAdapter. Both methods
 * cast the adapter's context to ShakeLineCashWinAwardActivity, so that context must be one or a
 * ClassCastException follows. The loading dialog is dismissed first. Code 200 confirms the
 * deletion, shows the dialog again and calls obtainAddressList, while 303 shows the message and
 * redirects to login. Other codes show the message, and a null bean or a failed request shows a
 * fixed failure toast.
 */
package com.brirero.wxshop.adapter;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.shake.ShakeLineCashWinAwardActivity;
import com.brirero.wxshop.bean.CommonIsCouldPlaceOrderBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ShakeDeleteAddressCallback implements HttpCallback {

	private ShakeSelectedAddressAdapter adapter;

	ShakeDeleteAddressCallback(ShakeSelectedAddressAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onSuccess(Object result) {
		CommonIsCouldPlaceOrderBean bean = (CommonIsCouldPlaceOrderBean) result;
		((ShakeLineCashWinAwardActivity) adapter.context).dismissLoadingDialog(adapter.context);
		if (bean != null) {
			if (bean.getCode() == 200) {
				Toast.makeText(adapter.context, "删除用户地址信息成功！", Toast.LENGTH_SHORT).show();
				((ShakeLineCashWinAwardActivity) adapter.context).showLoadingDialog(adapter.context);
				((ShakeLineCashWinAwardActivity) adapter.context).obtainAddressList();
			} else if (bean.getCode() == 303) {
				Toast.makeText(adapter.context, bean.getMsg(), Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(adapter.context);
			} else {
				Toast.makeText(adapter.context, bean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(adapter.context, "删除用户地址信息失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		((ShakeLineCashWinAwardActivity) adapter.context).dismissLoadingDialog(adapter.context);
		if (error != null) {
			Toast.makeText(adapter.context, "删除用户地址信息失败！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(adapter.context, "删除用户地址信息失败！", Toast.LENGTH_SHORT).show();
		}
	}

}
