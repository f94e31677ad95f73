/*
 * Handles the award-tip response for SignCommonTransparentActivity. After hiding the dialog, code
 * 200 opens ObtainIntegrationTransparentActivity with mAwardBean and the tip's image and texts.
 * Code 303 toasts and redirects to login, and other codes only toast.
 */
package com.brirero.wxshop.activity.sign;

import android.content.Intent;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.sign.AwardTipBean;
import com.brirero.wxshop.login.LoginRedirect;

import org.springframework.util.StringUtils;

final class SignAwardTipCallback implements HttpCallback {
	private SignCommonTransparentActivity activity;
	SignAwardTipCallback(SignCommonTransparentActivity activity){this.activity = activity;}
	@Override
	public void onSuccess(Object response) {
		AwardTipBean bean = (AwardTipBean) response;
		activity.dismissLoadingDialog(activity.getActivity());
		if (bean.getCode() == 200) {
			// If the image URL, tipText1 or tipText2 is null or empty, it returns silently.
			// tipText0 is not checked.
			if (StringUtils.isEmpty(bean.getResult().getImageUrl()) 
					|| StringUtils.isEmpty(bean.getResult().getTipText1()) 
					|| StringUtils.isEmpty(bean.getResult().getTipText2())) {
				return;
			}

			Intent intent = new Intent(activity.getActivity(), ObtainIntegrationTransparentActivity.class);
			// mAwardBean is the sign result SignResultCallback stored just before calling
			// awardTip.
			intent.putExtra("bean", activity.mAwardBean);
			intent.putExtra("imageUrl", bean.getResult().getImageUrl());
			intent.putExtra("tipText0", bean.getResult().getTipText0());
			intent.putExtra("tipText1", bean.getResult().getTipText1());
			intent.putExtra("tipText2", bean.getResult().getTipText2());
			activity.startActivity(intent);
		} else if (bean.getCode() == 303) {
			Toast.makeText(activity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
		} else {
			Toast.makeText(activity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onFailed(android.support.v7.widget.h.b error) {
		// Network failure only hides the dialog and toasts; no page opens.
		activity.dismissLoadingDialog(activity.getActivity());
		if (error != null) {
			Toast.makeText(activity.getApplicationContext(), "获取信息失败！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), "获取信息失败！", Toast.LENGTH_SHORT).show();
		}
	}

}
