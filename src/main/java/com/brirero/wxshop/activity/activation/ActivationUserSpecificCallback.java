/*
 * Handles the referrer check made before an activation goods order is placed. A 200 reply with a
 * non-null result starts ActivationReferrerTask, which goes on to payForGoods. A null result or
 * any other code closes the loading dialog and shows the server message, and code 303 also opens
 * login. A failed request closes the dialog and shows a fixed message.
 */
package com.brirero.wxshop.activity.activation;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.activation.UserSpecificBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ActivationUserSpecificCallback implements HttpCallback {
	/**
	 * This field is package-private so ActivationReferrerTask can reach the detail activity
	 * through this callback.
	 */
	final ActivationGoodsDetailActivity detailActivity;

	ActivationUserSpecificCallback(ActivationGoodsDetailActivity activity) {
		detailActivity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		UserSpecificBean userSpecificBean = (UserSpecificBean) result;
		if (userSpecificBean.getCode() == 200) {
			if (userSpecificBean.getResult() != null) {
				// This is the only path that leaves the loading dialog open, since the order
				// request follows; every other branch dismisses it. The task ignores the empty
				// parameter array.
				new ActivationReferrerTask(this).execute(new Integer[0]);
			} else {
				detailActivity.dismissLoadingDialog(detailActivity.getActivity());
				Toast.makeText(detailActivity.getActivity(),
						userSpecificBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else if (userSpecificBean.getCode() == 303) {
			detailActivity.dismissLoadingDialog(detailActivity.getActivity());
			Toast.makeText(detailActivity.getActivity(),
					userSpecificBean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(detailActivity.getActivity());
		} else {
			detailActivity.dismissLoadingDialog(detailActivity.getActivity());
			Toast.makeText(detailActivity.getApplicationContext(),
					userSpecificBean.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		detailActivity.dismissLoadingDialog(detailActivity.getActivity());
		if (error != null) {
			Toast.makeText(detailActivity.getApplicationContext(),
					"推荐人id验证失败，请重试！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(detailActivity.getApplicationContext(), "推荐人id验证失败，请重试！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
