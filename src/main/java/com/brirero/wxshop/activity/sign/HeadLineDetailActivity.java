/*
 * Shows one headline article in a web view and lets the user share it. onCreate reads url,
 * messageId, title and imageUrl from the intent, and adds uid and isapp parameters for an
 * activated user. It also registers its handler in the app-wide handler map, so other code can
 * post message 10005. That message shows a loading dialog and runs SignOrShareTask. signOrShare,
 * taskAdvInfo and awardTip send task requests whose responses go to their own callback classes.
 * afterLoadShare opens the given URL, with the stored identity appended, in GoodsdetailActivity.
 */
package com.brirero.wxshop.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebSettings;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleWebActivity;
import com.brirero.wxshop.activity.common.ShareActivity;
import com.brirero.wxshop.activity.goods.GoodsdetailActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.sign.AwardTipBean;
import com.brirero.wxshop.bean.sign.SignAndShareHistoryBean;
import com.brirero.wxshop.bean.sign.SignAndShareHistoryResultBean;
import com.brirero.wxshop.bean.sign.TaskAdvInfoBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

import org.springframework.util.StringUtils;

@ContentView(layoutId = R.layout.activity_headline_detail)
public class HeadLineDetailActivity extends CommonTitleWebActivity {
	String mMessageId;
	String mImageUrl;
	String mTitle;
	String url;
	SignAndShareHistoryResultBean mBean;
	/**
	 * The handler holds the activity only through a weak reference. A message that arrives after
	 * the activity is collected is dropped and does not keep the activity alive.
	 */
	private Handler mHandler = new MessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		PushAgent.getInstance(this).onAppStart();
		WxshopApp app = (WxshopApp) getActivity().getApplicationContext();
		// The key is the class simple name, so a later instance replaces the handler registered by
		// an earlier one.
		app.getHandlers().put(getClass().getSimpleName(), mHandler);
		Intent intent = getIntent();

		// The extras are read only when all four are present; otherwise all four fields stay null.
		if (intent.hasExtra("url") && intent.hasExtra("messageId")
				&& intent.hasExtra("title") && intent.hasExtra("imageUrl")) {
			this.url = intent.getStringExtra("url");
			this.mMessageId = intent.getStringExtra("messageId");
			this.mImageUrl = intent.getStringExtra("imageUrl");
			this.mTitle = intent.getStringExtra("title");

		}

		WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
		String finalUrl = url;
		// Without a logged-in user whose activate value is "1", the plain intent url is loaded.
		if (null != wxshopApp && null != wxshopApp.loadUserInfo(getActivity())) {
			if ("1".equals(wxshopApp.loadUserInfo(getActivity()).getActivate())) {
				// Example: url U and user id 42 give U?uid=42&isapp=true.
				finalUrl = url + "?uid="
						+ wxshopApp.loadUserInfo(getActivity()).getId();

				finalUrl = finalUrl + "&isapp" + "=true";
			}
		}
		WebSettings settings = this.webView.getSettings();

		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(false);
		// Zoom and wide viewport are off, and SINGLE_COLUMN fits content to the screen width.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		initView();
		loadUrl(finalUrl);
	}

	static final class MessageHandler extends Handler {
		private final WeakReference<HeadLineDetailActivity> activityRef;

		MessageHandler(HeadLineDetailActivity activity) {
			activityRef = new WeakReference<HeadLineDetailActivity>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			HeadLineDetailActivity activity = activityRef.get();

			if (activity != null) {
				switch (msg.what) {
				// 10005 is the only message acted on; any other what value is ignored.
				case 10005:

					activity.showLoadingDialog(activity);
					new SignOrShareTask(activity).execute();

					break;

				default:
					break;
				}
			}
		}
	}

	private void initView() {
		setLeftTitle(null, 0, null);
		setMiddleTitle("文章详情");
		setRightTitle(null, R.drawable.upshareicon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ShareActivity.class);
				// The share carries the original intent url, without the uid and isapp parameters
				// added in onCreate.
				intent.putExtra("shareType", 3);
				intent.putExtra("title", mTitle);
				intent.putExtra("imageUrl", mImageUrl);
				intent.putExtra("url", url);
				startActivityForResult(intent, 100);

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * type 0 sends taskType SIGN and 1 sends SHARE; any other value sends no taskType. The parsed
	 * response goes to ShareResultCallback.
	 */
	final void signOrShare(final int type, String messageId) {
		HttpParameterMap p = new HttpParameterMap(this);
		WxshopApp app = (WxshopApp) getApplicationContext();
		p.put("token", app.getToken().getContent());
		if (type == 0) {
			p.put("taskType", "SIGN");
		} else if (type == 1) {
			p.put("taskType", "SHARE");
		}
		p.put("messageId", messageId);
		HttpRequest request = new HttpRequest(app.getBaseUrl()
				+ "/wxshop/task/do?", p, true,
				new ShareResultCallback(this));
		HttpManager.getInstance(this).post(request,
				SignAndShareHistoryBean.class);

	}

	@Override
	protected int getWebViewId() {
		return R.id.headline_detail_webview;
	}

	@Override
	protected String getUrlTag() {
		return "/wxshop/page/product/";
	}

	@Override
	protected void afterLoadSetTitle(String title) {
	}

	@Override
	protected void afterLoadShare(String shareUrl) {
		String userIdentity = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("userIdentity", "");
		// StringUtils.isEmpty is true for null and "", so a missing stored identity leaves
		// shareUrl unchanged. Otherwise the identity is added with "&", after the query the URL
		// already carries.
		if (!StringUtils.isEmpty(userIdentity))
			shareUrl += "&identity=" + userIdentity;
		Intent intent = new Intent();
		intent.setClass(HeadLineDetailActivity.this.getActivity(),
				GoodsdetailActivity.class);

		intent.putExtra("goodsDetailUrl", shareUrl);

		HeadLineDetailActivity.this.startActivity(intent);
	}

	/**
	 * Puts no parameters of its own, not even the token. The TaskAdvInfoBean result goes to
	 * TaskAdvInfoCallback.
	 */
	final void taskAdvInfo() {
		HttpParameterMap p = new HttpParameterMap(this);
		WxshopApp app = (WxshopApp) getApplicationContext();

		HttpRequest request = new HttpRequest(app.getBaseUrl() + "/wxshop/task/ad?",
				p, true, new TaskAdvInfoCallback(this));
		HttpManager.getInstance(this).get(request, TaskAdvInfoBean.class);
	}

	/**
	 * Puts no parameters of its own. The AwardTipBean result goes to DetailAwardTipCallback.
	 */
	final void awardTip() {
		HttpParameterMap p = new HttpParameterMap(this);
		WxshopApp app = (WxshopApp) getApplicationContext();

		HttpRequest request = new HttpRequest(app.getBaseUrl()
				+ "/wxshop/task/award/tip?", p, true,
				new DetailAwardTipCallback(this));
		HttpManager.getInstance(this).get(request, AwardTipBean.class);

	}
}
