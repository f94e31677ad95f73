/*
 * Shows a logistics tracking page in a web view. onCreate builds a query string from the token and
 * the signed request parameters, appends it to the URL passed in the "flowUrl" extra and loads it.
 * The back button steps through the web view's history before closing the activity. onDestroy
 * removes all views from the window before normal teardown.
 */
package com.brirero.wxshop.activity.order;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleWebActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 物流信息网页
 */
@ContentView(layoutId=R.layout.activity_flow_webview)
public class FlowWebViewActivity extends CommonTitleWebActivity{
	@Override
	protected int getWebViewId() {
		return R.id.flow_webview;
	}

	@Override
	protected String getUrlTag() {
		return null;
	}

	@Override
	protected void afterLoadShare(String shareUrl) {
		
	}

	@Override
	protected void afterLoadSetTitle(String title) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		commonTitleBarInit("物流信息");
		HttpParameterMap params = new HttpParameterMap(getActivity());
		WxshopApp wxshop = ((WxshopApp)getActivity().getApplicationContext());
		params.put("token", wxshop.getToken().getContent());
		// Runs before the loop, so whatever entries it adds to params are written into the query
		// string.
		CommonUtils.addSignature(params);
		String paramsStr = "";
		for(Map.Entry<String, String> param : params.entrySet()){
			String key = param.getKey();
			String value = param.getValue();
			// Only the signature value is URL-encoded; all others are appended as they are. Each
			// pair ends with "&", so the query keeps a trailing "&". Example: signature "s+" is
			// written as signature=s%2B&.
			if("signature".equals(key)){
				try {
					value = URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// Every Java platform must support UTF-8, so this catch is not reached in
					// practice.
					e.printStackTrace();
				}
			}
			paramsStr += key + "=" + value + "&";
		}
		
			// Assigns the inherited url field that loadUrl is given below, with the query string
			// appended.
			url = getIntent().getStringExtra("flowUrl");
		
		setLeftTitle(null,R.drawable.btn_common_back,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back steps through pages visited inside the web view first and closes the
				// activity only when there is no history left.
				if(webView.canGoBack()){
					webView.goBack();
				}else{
					finish();
				}
			}
		});
		loadUrl(url+"?"+paramsStr);
	}
	
	@Override
	protected void onDestroy() {
		// Clears the decor view, which detaches the web view from the window before the superclass
		// teardown runs.
		ViewGroup mViewGroup = (ViewGroup) this.getWindow().getDecorView();  
        mViewGroup.removeAllViews();  
		super.onDestroy();
	}
}
