/*
 * Handles the reply to the address-list request made by AddressListTask and keeps the settlement
 * screen's selected address in step with the server's list. Code 200 chooses, keeps or clears the
 * selection. Code 303 sends the user to login. Any other code, or a failed request, only redraws
 * the address area with the selection already held.
 */
package com.brirero.wxshop.activity.shopcart;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressBean;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressListBean;
import com.brirero.wxshop.login.LoginRedirect;

import java.util.ArrayList;

final class AddressListCallback implements HttpCallback {

	private AddressListTask task;

	AddressListCallback(AddressListTask addressListTask) {
		task = addressListTask;
	}

	@Override
	public final void onSuccess(Object o) {
		SelectedAddressBean resultBean = (SelectedAddressBean) o;
		if (resultBean.getCode() == 200) {
			ArrayList<SelectedAddressListBean> adddressList = resultBean.getResult().getList();
			// The last entry of the list becomes the selection both on first load and when isExist
			// returns false for the held address. For example, with three addresses, index 2 is
			// chosen.
			if (adddressList != null && adddressList.size() > 0) {
				// 第一次获取地址，地址为空，初始化地址
				if (task.activity.selectedAddressListBean == null) {
					task.activity.selectedAddressListBean = adddressList.get(adddressList.size() - 1);
				} else if (!task.activity.isExist(adddressList)) {
					// 添加
					task.activity.selectedAddressListBean = adddressList.get(adddressList.size() - 1);
					task.activity.initAddress();
				} else
					task.activity.dismissLoadingDialog(task.activity.getActivity());
			} else {
				// 删除
				task.activity.selectedAddressListBean = null;
			}
			// 填充地址
			task.activity.initAddress();
		} else if (resultBean.getCode() == 303) {
			Toast.makeText(task.activity.getActivity(), resultBean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(task.activity.getActivity());
		} else {
			task.activity.initAddress();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		// 填充地址
		task.activity.initAddress();
	}
}
