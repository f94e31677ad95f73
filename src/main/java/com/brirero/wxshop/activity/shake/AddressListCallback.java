/*
 * Handles the reply to an address-list request for ShakeLineCashWinAwardActivity and writes
 * directly into that activity's list view and adapter fields. A 200 code with a non-empty list
 * builds a new ShakeSelectedAddressAdapter and resizes the list to fit its rows. An empty or null
 * list hides the list and shows a notice. A 303 code shows the server message, opens login and
 * closes the activity, and any other code only shows the message.
 */
package com.brirero.wxshop.activity.shake;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.adapter.ShakeSelectedAddressAdapter;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressBean;
import com.brirero.wxshop.login.LoginRedirect;

final class AddressListCallback implements HttpCallback{

	private ShakeLineCashWinAwardActivity activity;

	AddressListCallback(ShakeLineCashWinAwardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		// The bean and its result are read without a null check, so the request must deliver a
		// non-null SelectedAddressBean whose result is set.
		SelectedAddressBean bean = (SelectedAddressBean) obj;
		if (bean.getCode() == 200) {
			if(bean.getResult().getList() != null && bean.getResult().getList().size() > 0){
				activity.mAdapter = new ShakeSelectedAddressAdapter(activity.mListView,activity.getActivity(),
						bean.getResult().getList());
				activity.mListView.setAdapter(activity.mAdapter);
				// The height is recomputed after setAdapter so that it measures the rows of the
				// new adapter.
				activity.setListViewHeightBasedOnChildren(activity.mListView);
			}else{
				activity.setListViewHeightBasedOnChildren(activity.mListView);
				activity.mListView.setVisibility(View.GONE);
				Toast.makeText(activity.getActivity(), "您暂时还没添加任何地址信息", Toast.LENGTH_SHORT).show();
			}
		} else if(bean.getCode() == 303){
			Toast.makeText(activity.getActivity(),bean.getMsg(),Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
			activity.finish();
		} else {
			Toast.makeText(activity.getActivity(),bean.getMsg(),Toast.LENGTH_SHORT).show();
		}
		// This runs after every code branch, including 303 where finish was already called, so the
		// dialog never stays up after a reply.
		activity.dismissLoadingDialog(activity.getActivity());
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		activity.dismissLoadingDialog(activity.getActivity());
		if(error != null ){
			Toast.makeText(activity.getApplicationContext(), "获取用户地址列表失败", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(activity.getActivity(), "获取用户地址列表失败", Toast.LENGTH_SHORT).show();
		}
		// Any transport failure closes the activity, because without addresses there is nothing to
		// choose from.
		activity.finish();
	}
	
}
