package com.brirero.wxshop.activity.login;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.util.Shell;

import org.springframework.util.StringUtils;

final class CreateNewUserTask extends AsyncTask<Integer, Void, Void> {
	private ConfirmCreateUserListener listener;

	CreateNewUserTask(ConfirmCreateUserListener listener) {
		this.listener = listener;
	}

	/**
	 * wxCreateNewUser runs on this background thread. Spring's isEmpty treats null and "" alike,
	 * so either one skips user creation, closes the loading dialog and shows the error toast.
	 */
	@Override
	protected final Void doInBackground(Integer... params) {
		String wxKey = CommonUtils.getWxKey(this.listener.activity
				.getActivity());
		if (!StringUtils.isEmpty(wxKey))
			this.listener.activity.wxCreateNewUser(wxKey,
					Shell.getDeviceId(this.listener.activity.getActivity()));
		else {
			final LoginActivity activity = this.listener.activity;
			// a Toast can only be shown from the main thread
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.dismissLoadingDialog(activity.getActivity());
					Toast.makeText(activity.getActivity(), "获取用户数据出错！", Toast.LENGTH_SHORT)
							.show();
				}
			});
		}
		return null;
	}
}
