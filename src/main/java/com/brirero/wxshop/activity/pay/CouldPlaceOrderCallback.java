/*
 * Handles the answer to whether orders may be placed. It first dismisses the loading dialog that
 * onClick opened. Only code 200 with result "true" continues, to the task for the tapped provider.
 * Every other answer, and any request failure, shows the same maintenance toast.
 */
package com.brirero.wxshop.activity.pay;

import android.support.v7.widget.h;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.R;
import com.brirero.wxshop.bean.CommonIsCouldPlaceOrderBean;

/**
 * 判断当前是否可以下单
 * */
final class CouldPlaceOrderCallback implements HttpCallback {

	private CheckstandActivity activity;

	private int viewId;

	CouldPlaceOrderCallback(CheckstandActivity ac, int viewId) {
		activity = ac;
		this.viewId = viewId;
	}

	@Override
	public final void onSuccess(Object o) {
		CommonIsCouldPlaceOrderBean orderBean = (CommonIsCouldPlaceOrderBean) o;
		activity.dismissLoadingDialog(activity.getActivity());
		// With code 200 the result must be non-null, or equals throws NullPointerException.
		if (orderBean.getCode() == 200) {
			if (orderBean.getResult().equals("true")) {
				// A viewId matching neither row id does nothing.
				switch (viewId) {
				case R.id.checkstand_union:
					activity.unionTnRequest();
					break;
				case R.id.checkstand_wechat:
					activity.weixinPayRequest();
					break;
				}
			} else if (orderBean.getResult().equals("false")) {
				Toast.makeText(activity.getActivity(), "系统维护，不可下单！", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(activity.getActivity(), "系统维护，不可下单！", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(activity.getActivity(), "系统维护，不可下单！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(h.b error) {
		// The dialog is dismissed before the toast on both the null and the non-null error path.
		activity.dismissLoadingDialog(activity.getActivity());
		if (error == null) {
			Toast.makeText(activity.getActivity(), "系统维护，不可下单！", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity.getActivity(), "系统维护，不可下单！", Toast.LENGTH_SHORT).show();

	}

}
