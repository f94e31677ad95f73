/*
 * Handles the award tip reply for UserCenterActivity. The loading dialog is closed first. On code
 * 200 it opens ObtainIntegrationTransparentActivity with the stored sign bean, the tip texts and
 * the image URL, but only when the image URL, tipText1 and tipText2 are all non-empty. Code 303
 * shows the server message and opens login, and other codes and failures only show a message.
 */
package com.brirero.wxshop.activity.activation;

import android.content.Intent;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.sign.ObtainIntegrationTransparentActivity;
import com.brirero.wxshop.bean.sign.AwardTipBean;
import com.brirero.wxshop.login.LoginRedirect;

import org.springframework.util.StringUtils;

final class AwardTipCallback implements HttpCallback {
	private UserCenterActivity userCenterActivity;

	AwardTipCallback(UserCenterActivity activity) {
		userCenterActivity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		AwardTipBean awardTipBean = (AwardTipBean) result;
		userCenterActivity.dismissLoadingDialog(userCenterActivity.getActivity());
		if (awardTipBean.getCode() == 200) {
			// Spring's StringUtils.isEmpty is true for null and for "", so a missing or blank
			// field skips the tip screen with no message. tipText0 is not checked and is passed on
			// as it is.
			if (!StringUtils.isEmpty(awardTipBean.getResult().getImageUrl())
					&& !StringUtils.isEmpty(awardTipBean.getResult()
							.getTipText1())
					&& !StringUtils.isEmpty(awardTipBean.getResult()
							.getTipText2())) {
				Intent intent = new Intent(userCenterActivity.getActivity(),
						ObtainIntegrationTransparentActivity.class);
				// mSignBean is the value stored by SignResultCallback.
				intent.putExtra("bean", userCenterActivity.mSignBean);
				intent.putExtra("tipText0", awardTipBean.getResult()
						.getTipText0());
				intent.putExtra("imageUrl", awardTipBean.getResult()
						.getImageUrl());
				intent.putExtra("tipText1", awardTipBean.getResult()
						.getTipText1());
				intent.putExtra("tipText2", awardTipBean.getResult()
						.getTipText2());
				userCenterActivity.startActivity(intent);
			}
		} else if (awardTipBean.getCode() == 303) {
			Toast.makeText(userCenterActivity.getApplicationContext(),
					awardTipBean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(userCenterActivity.getActivity());
		} else {
			Toast.makeText(userCenterActivity.getApplicationContext(),
					awardTipBean.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		userCenterActivity.dismissLoadingDialog(userCenterActivity.getActivity());
		// The same message is shown whether or not error is null.
		if (error != null) {
			Toast.makeText(userCenterActivity.getApplicationContext(),
					"获取信息失败！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(userCenterActivity.getApplicationContext(),
					"获取信息失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
