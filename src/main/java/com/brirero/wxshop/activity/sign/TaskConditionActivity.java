/*
 * Shows the user's task history page in a web view, at the base URL plus
 * /wxshop/page/task/history/ and the user id. Without a loaded user or a non-empty id, it shows an
 * error toast and finishes.
 */
package com.brirero.wxshop.activity.sign;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleWebActivity;
import com.brirero.wxshop.app.WxshopApp;

import org.springframework.util.StringUtils;

@ContentView(layoutId = R.layout.activity_task_condition)
public class TaskConditionActivity extends CommonTitleWebActivity {
	

	private String mUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		commonTitleBarInit("任务记录");
		WxshopApp app = (WxshopApp) getApplicationContext();
		if (null != app && null != app.loadUserInfo(getActivity())
				&& !StringUtils.isEmpty(app.loadUserInfo(getActivity()).getId())) {
			mUrl = app.getBaseUrl() + "/wxshop/page/task/history/"
					+ app.loadUserInfo(getActivity()).getId();
		} else {
			Toast.makeText(this, "获取数据出错，请重试！", Toast.LENGTH_SHORT).show();
			this.finish();
			// The return ends onCreate, so the web view is neither set up nor loaded for a
			// finishing activity.
			return;
		}

		WebSettings settings = this.webView.getSettings();

		// Zoom and wide viewport are turned off before the page loads.
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(false);
		this.webView.loadUrl(mUrl);
		
	}



	@Override
	protected int getWebViewId() {
		return R.id.task_condition_webview;
	}

	@Override
	protected String getUrlTag() {
		// Returns the four-letter text null, not a null reference.
		return "null";
	}

	@Override
	protected void afterLoadSetTitle(String title) {
	}

	@Override
	protected void afterLoadShare(String shareUrl) {

	}


 

}
