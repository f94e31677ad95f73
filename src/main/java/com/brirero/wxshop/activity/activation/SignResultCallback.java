/*
 * Handles the server's reply to a sign-in request made from UserCenterActivity. On code 200 it
 * stores the result in the activity and branches on its sign flag and share count: signed but not
 * shared starts TaskAdvInfoTask; not signed shows a failure toast; signed and shared marks the
 * sign button done and shows the award tip. Code 303 shows the server's message and opens the
 * log-in screen, and any other code just shows the message. The TaskAdvInfoTask branch leaves the
 * loading dialog open.
 */
package com.brirero.wxshop.activity.activation;

import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.R;
import com.brirero.wxshop.bean.sign.SignAndShareHistoryBean;
import com.brirero.wxshop.login.LoginRedirect;

final class SignResultCallback implements HttpCallback {
	final UserCenterActivity userCenterActivity;
	
	SignResultCallback(UserCenterActivity activity) {
		userCenterActivity = activity;
	}
	
	@Override
	public final void onSuccess(Object result) {
		SignAndShareHistoryBean signAndShareHistoryBean = (SignAndShareHistoryBean) result;
		if (signAndShareHistoryBean.getCode() == 200) {
			// Kept on the activity whichever branch below runs, including the one that only shows
			// a toast.
			userCenterActivity.mSignBean = signAndShareHistoryBean.getResult();
			if ("true".equals(signAndShareHistoryBean.getResult().getSign())
					&& signAndShareHistoryBean.getResult().getShare() == 0) {
				// Runs only when the share count is exactly 0.
				new TaskAdvInfoTask(this).execute(new Integer[0]);
			} else if ("false".equals(signAndShareHistoryBean.getResult()
					.getSign())) {
				userCenterActivity.dismissLoadingDialog(userCenterActivity.getActivity());
				Toast.makeText(userCenterActivity.getActivity(),
						"签到未成功！", Toast.LENGTH_SHORT).show();
			} else if ("true".equals(signAndShareHistoryBean.getResult()
					.getSign())
					&& signAndShareHistoryBean.getResult().getShare() > 0) {
				userCenterActivity.mSignLayout
						.setBackgroundResource(R.drawable.bottom_icon_dd_qian);
				userCenterActivity.mSignTex.setText("已签到");
				// The four zeros clear the label's left, top, right and bottom icons.
				userCenterActivity.mSignTex.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
						0);
				// Once signed, taps on the label no longer trigger anything.
				userCenterActivity.mSignTex.setClickable(false);
				userCenterActivity.dismissLoadingDialog(userCenterActivity.getActivity());
				// 签到且已分享：获得奖励，显示奖励提示
				userCenterActivity.awardTip();
			}
		} else if (signAndShareHistoryBean.getCode() == 303) {
			userCenterActivity.dismissLoadingDialog(userCenterActivity.getActivity());
			Toast.makeText(userCenterActivity.getApplicationContext(),
					signAndShareHistoryBean.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(userCenterActivity.getActivity());
		} else {
			userCenterActivity.dismissLoadingDialog(userCenterActivity.getActivity());
			Toast.makeText(userCenterActivity.getApplicationContext(),
					signAndShareHistoryBean.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		// Closed before the toast, whether or not an error object came in.
		userCenterActivity.dismissLoadingDialog(userCenterActivity.getActivity());
		if (error != null) {
			Toast.makeText(userCenterActivity.getApplicationContext(),
					"签到失败！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(userCenterActivity.getApplicationContext(), "签到失败！",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
}
