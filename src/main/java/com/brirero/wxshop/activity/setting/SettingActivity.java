/*
 * Settings screen that shows the bound phone (masked when 11 digits long), the WeChat binding and
 * the app version. Taps on its rows lead to phone binding, WeChat binding, password change or
 * logout. User info is reloaded from the application on each resume, and the screen closes when
 * none is found. Logout posts a request whose LogoutCallback clears the token and finishes this
 * activity. A Handler registered with the application also finishes it when it receives a message.
 */
package com.brirero.wxshop.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.util.AppUpdater;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.TokenRefreshResponseBean;
import com.brirero.wxshop.bean.activation.UserCenterResult;
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

import org.springframework.util.StringUtils;

@ContentView(layoutId = R.layout.activity_setting)
public class SettingActivity extends CommonTitleActivity implements View.OnClickListener {

	@ViewId(viewId = R.id.binding_phone_layout)
	private LinearLayout mBindingPhoneLayout;
	@ViewId(viewId = R.id.binding_phone_num)
	private TextView mBindingPhone;
	@ViewId(viewId = R.id.binding_wexin_layout)
	private LinearLayout mBindingWinXinLayout;
	@ViewId(viewId = R.id.binding_wexin)
	private TextView mBindingWinXin;
	@ViewId(viewId = R.id.binding_wx_arrow)
	private ImageView mWXarrow;

	@ViewId(viewId = R.id.binding_chang_password_layout)
	private LinearLayout mBindingChangePassWordLayout;
	@ViewId(viewId = R.id.exit_btn)
	private TextView mExit;

	@ViewId(viewId = R.id.version_name)
	private TextView mVersionName;

	/**
	 * Set in onResume, which finishes the screen instead of setting up views when it is null;
	 * initData and onClick read it without a null check.
	 */
	private UserCenterResult userCenterResult;

	private Handler mHandler = new FinishHandler(this);

	/**
	 * Finishes the activity for any message, whatever its contents; the WeakReference lets the
	 * activity be collected while the application still holds this handler.
	 */
	static final class FinishHandler extends Handler {
		private final WeakReference<SettingActivity> activityRef;

		FinishHandler(SettingActivity activity) {
			activityRef = new WeakReference<SettingActivity>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			SettingActivity activity = activityRef.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		WxshopApp application = (WxshopApp) getActivity().getApplicationContext();
		// Keyed by the simple class name, so other code holding the application's map can find
		// this handler by that name and close the screen.
		application.getHandlers().put(getClass().getSimpleName(), mHandler);

	}

	@Override
	protected void onResume() {
		super.onResume();
		WxshopApp application = (WxshopApp) getActivity().getApplicationContext();
		// Read on every resume rather than once in onCreate, so changes saved by other screens
		// while this one was paused appear when the user returns.
		userCenterResult = application.loadUserInfo(getActivity());
		if (userCenterResult == null) {
			Toast.makeText(getActivity(), "未获取到用户信息", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			commonTitleBarInit("设置");
			initView();
			initData();
		}
	}

	private void initView() {
		mBindingPhoneLayout.setOnClickListener(this);
		mBindingWinXinLayout.setOnClickListener(this);
		mBindingChangePassWordLayout.setOnClickListener(this);
		mExit.setOnClickListener(this);
		mVersionName.setText("版本号：" + AppUpdater.getVersionName(this));
	}

	private void initData() {
		if (userCenterResult.getIsMobile() == 1) {
			// For 13812345678, the first three characters 138, then ****, then the characters from
			// index 7, 5678, give 138****5678; numbers of any other length are shown unmasked.
			if (userCenterResult.getMobile().length() == 11) {
				// 隐藏手机号中间四位
				mBindingPhone.setText(userCenterResult.getMobile().substring(0, 3) + "****"
						+ userCenterResult.getMobile().substring(7));
			} else {
				mBindingPhone.setText(userCenterResult.getMobile());
			}
		} else {
			mBindingPhone.setText("未绑定");
		}
		// A null or empty unionId counts as unbound; when bound, the nickname is shown and the
		// arrow hidden, matching onClick, which then does nothing for this row.
		if (userCenterResult.getUnionId() != null && userCenterResult.getUnionId().length() > 0) {
			mBindingWinXin.setText(userCenterResult.getNickname());
			mWXarrow.setVisibility(View.INVISIBLE);
		} else {
			mBindingWinXin.setText("未绑定");
			mWXarrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent serves all branches; only the phone row attaches the user info as an extra.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.binding_phone_layout: // 手机号
				intent.putExtra("userCenterResult", userCenterResult);
				intent.setClass(getActivity(), BindingPhoneActivity.class);
				startActivity(intent);
				break;
			case R.id.binding_wexin_layout: // 微信

				if (StringUtils.isEmpty(userCenterResult.getUnionId())) {
					isBindWeChat();
				}
				break;
			case R.id.binding_chang_password_layout:// 修改密码
				// Only an isMobile value of exactly 0 blocks the change-password screen, while
				// initData treats only 1 as bound.
				if (userCenterResult.getIsMobile() == 0) {
					Toast.makeText(getActivity(), "请先绑定手机", Toast.LENGTH_SHORT).show();
				} else {
					intent.setClass(getActivity(), ChangePasswordActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.exit_btn:// 退出
				showDialog();
				break;
			default:
				break;
		}
	}

	private void showDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setMessage("确认退出登录？");
		builder.setPositiveButton("确定", new ExitAppClickListener(this));

		builder.setNegativeButton("取消", new CancelClickListener());
		builder.setCancelable(false);
		if (isValidContext(getActivity())) {
			builder.create().show();
		}
	}

	/**
	 * Package-visible so helpers in this package can start logout. It posts the stored token
	 * directly, without the ensureValidToken check the background tasks use. The loading dialog
	 * shown first is dismissed by LogoutCallback on each outcome.
	 */
	final void exitApp() {
		showLoadingDialog(getActivity());
		WxshopApp application = (WxshopApp) getApplicationContext();
		// token
		HttpParameterMap parameterMap = new HttpParameterMap(this);
		parameterMap.put("token", application.getToken().getContent());
		HttpRequest httpRequest = new HttpRequest(application.getBaseUrl() + "/wxshop/user/loginout?", parameterMap, true,  new LogoutCallback(this, application));
		HttpManager.getInstance(this).post(httpRequest, TokenRefreshResponseBean.class);
	}

	/**
	 * Shows a non-cancelable confirmation whose positive button is handled by
	 * WechatShareClickListener with this activity; nothing is shown when isValidContext rejects
	 * the activity.
	 */
	private void isBindWeChat() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setMessage("绑定微信后不可以修改");
		builder.setPositiveButton("继续绑定", new WechatShareClickListener(this));
		builder.setNegativeButton("取消", new CloseClickListener());
		builder.setCancelable(false);
		if (isValidContext(getActivity())) {
			builder.create().show();
		}

	}
}
