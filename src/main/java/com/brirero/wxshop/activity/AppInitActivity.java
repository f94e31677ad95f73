/*
 * Shows the animated launch screen, gates on storage permissions, then asks the server for the
 * latest version and moves on to the user center, an upgrade download, or app exit. The helper
 * classes in this package do the HTTP and download work, and they reach back through the
 * package-visible mProgressDialog, mHandler and showWaitDialog. mHandler steers the later steps by
 * message code: 2000 is progress, 2001 is download failure, 2002 is exit, and any other code opens
 * the user center.
 */
package com.brirero.wxshop.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.brirero.baselib.activity.BaseLibActivity;
import com.brirero.baselib.app.App;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.util.AppUpdater;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.UpgradeResultBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.utils.FrameAnimator;
import com.brirero.wxshop.utils.PermissionChecker;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * App启动时，进程初始化页面
 */
public class AppInitActivity extends BaseLibActivity implements
		Handler.Callback {

	ProgressDialog mProgressDialog;

	private PermissionChecker checkPermission;
	private String[] permisisons;

	/**
	 * Holds the activity only weakly, so delayed messages do nothing once it has been collected.
	 */
	final Handler mHandler = new UpgradeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PushAgent.getInstance(this).enable();
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();

		setContentView(R.layout.activity_init);

		FrameAnimator
				.loadFrames((ImageView) findViewById(R.id.iv_logo), new EmptyRunnable(), new NoopRunnable());

		// Must be set before upgradeApp, which reads it.
		checkPermission = new PermissionChecker(this);
		upgradeApp();
	}

	/**
	 * 检查App的版本
	 */
	private void upgradeApp() {
		// On Android 6.0 and later, missing storage permission stops the check here; only
		// onActivityResult with request 100 and result 102 runs it again.
		if (AppUpdater.isMarshmallowOrLater()) {
			if (!checkPermission.hasPermissions(
					"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
				CommonUtils.requestPermissions(checkPermission, AppInitActivity.this);
				return;
			}
		}

		WxshopApp httpApp = (WxshopApp) getApplicationContext();

		final HttpParameterMap parameterMap = new HttpParameterMap(this);

		String url = httpApp.getBaseUrl() + "/wxshop/version?";

		HttpManager
				.getInstance(this)
				.get(new HttpRequest(url, parameterMap,
                true, new UpgradeCheckCallback(this)), UpgradeResultBean.class);
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * Run by the upgrade listeners before a download task starts; the field is set even when the
	 * activity is finishing, so the task's cancel call and the progress updates still find a
	 * dialog.
	 */
	final void showWaitDialog() {
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setMessage("正在下载安装包，请稍等...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(false);
		if (!isFinishing())
			mProgressDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100
				&& resultCode == 102) {
			upgradeApp();
		}
	}

	static final class UpgradeHandler extends Handler {
		private final WeakReference<AppInitActivity> activityRef;

		UpgradeHandler(final AppInitActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			AppInitActivity activity = activityRef.get();
			if (activity == null) return;
			if (msg.what == 2000) {// 版本更新的进度条
				activity.mProgressDialog.setMax(100);
				// Integer percent of arg1 over arg2, e.g. 30 of 120 gives 3000 / 120 = 25; arg2
				// must not be zero.
				activity.mProgressDialog.setProgress(msg.arg1 * 100 / msg.arg2);
			} else if (msg.what == 2001) {//apk下载失败 退出应用
				Toast.makeText(activity.getActivity(), "网络连接失败，请重启应用", Toast.LENGTH_SHORT).show();
				activity.mHandler.sendEmptyMessageDelayed(2002, 3000);
			} else if (msg.what == 2002) {
				//通知app退出
				for (Activity a : ((App) activity.getApplicationContext()).getActivitySet()) {
					if (a != null)
						a.finish();
				}
				System.exit(0);
			} else {
				// Any other code, including the 0 the upgrade check sends, opens the user center
				// and closes this screen.
				activity.startActivity(new Intent(activity.getActivity(), UserCenterActivity.class));
				activity.finish();
			}
		}
	}
}
