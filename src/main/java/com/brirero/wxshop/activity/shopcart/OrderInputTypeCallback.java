/*
 * Reads the reply of OrderInputTypeTask and sets up SettlementActivity's extra order inputs from
 * the returned key. It dismisses the loading dialog first. On code 200 it hides both the shop
 * number and recommend id layouts, shows at most one of them according to the key, and records the
 * choice in identityKey. Code 303 redirects to login, and other codes only toast the server
 * message.
 */
package com.brirero.wxshop.activity.shopcart;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.UserInfoPartInfoRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

final class OrderInputTypeCallback implements HttpCallback {
	
	private OrderInputTypeTask task;

	OrderInputTypeCallback(final OrderInputTypeTask task) {
		this.task = task;
	}
	
	@Override
	public final void onSuccess(final Object obj) {
		UserInfoPartInfoRequestBean userInfoPartInfoRequestBean = (UserInfoPartInfoRequestBean) obj;
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		if (userInfoPartInfoRequestBean != null) {
			if (userInfoPartInfoRequestBean.getCode() == 200) {
				// Both layouts are hidden first, so a key other than 1 or 2 leaves neither
				// visible.
				task.activity.mRecommendIdLayout.setVisibility(View.GONE);
				task.activity.mShopNumLayout.setVisibility(View.GONE);

				// Key mapping: 1 shows the shop number field, 2 shows the recommend id field, 3
				// shows the server message in a tip dialog, and anything else, including a null
				// key, sets identityKey to 4.
				if ("1".equals(userInfoPartInfoRequestBean.getResult().getKey())) {
					task.activity.identityKey = 1;
					task.activity.mShopNumLayout.setVisibility(View.VISIBLE);
				} else if ("2".equals(userInfoPartInfoRequestBean.getResult().getKey())) {
					task.activity.identityKey = 2;
					task.activity.mRecommendIdLayout.setVisibility(View.VISIBLE);
				} else if ("3".equals(userInfoPartInfoRequestBean.getResult().getKey())) {
					task.activity.identityKey = 3;
					task.activity.showTipDialog(userInfoPartInfoRequestBean.getResult().getMessage());
				} else {
					task.activity.identityKey = 4;
				}
			} else if (userInfoPartInfoRequestBean.getCode() == 303) {
				Toast.makeText(task.activity.getActivity(),
						userInfoPartInfoRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
				LoginRedirect.loginFromActivity(task.activity.getActivity());
			} else {
				Toast.makeText(task.activity.getActivity(),
						userInfoPartInfoRequestBean.getMsg(), Toast.LENGTH_SHORT).show();
			}

		} else {
			// A null bean is treated like a failed fetch.
			Toast.makeText(task.activity.getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(final android.support.v7.widget.h.b error) {
		task.activity.dismissLoadingDialog(task.activity.getActivity());
		if (error == null) {
			Toast.makeText(task.activity.getActivity(), "获取数据失败", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(task.activity.getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
		}
	}
}
