/*
 * Lists the products used to activate member status. Each time the screen resumes it sets the
 * title, shows a loading dialog and starts ActivationMemberLoadTask. getProductList builds the
 * product list request for a given page, and ActivationMemberCallback receives the reply as
 * ActivationMemberBean.
 */
package com.brirero.wxshop.activity.activation;

import android.os.Bundle;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.adapter.ActivationMemberAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.activation.ActivationMemberBean;
import com.brirero.wxshop.bean.activation.ActivationMemberListBean;
import com.brirero.wxshop.bean.activation.ActivationMemberResultBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

@ContentView(layoutId = R.layout.activity_activation_member)
public class ActivationMemberActivity extends CommonTitleActivity {
	@ViewId(viewId = R.id.product_list)
	XListView mListView;
	ArrayList<ActivationMemberListBean> mList = new ArrayList<ActivationMemberListBean>();
	ActivationMemberBean activationMemberBean;
	ActivationMemberResultBean activationMemberResultBean;
	ActivationMemberAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs in onResume rather than onCreate, so the list is reloaded every time the
		// screen comes back to the front.
		commonTitleBarInit("激活会员资格");
		showLoadingDialog(getActivity());
		new ActivationMemberLoadTask(this).execute();
	}

	/**
	 * @Name: getProductList
	 * @Description: 从服务器获取商品列表
	 */
	final void getProductList(int which) {
		WxshopApp app = (WxshopApp) this.getApplicationContext();
		HttpParameterMap params = new HttpParameterMap(this);
		// which is the page number, sent as text, with 10 products per page. Unlike the requests
		// in the other activities here, no token is added.
		params.put("page", String.valueOf(which));
		params.put("pageSize", "10");
		HttpRequest request = new HttpRequest(app.getBaseUrl() + "/wxshop/product/list/2?", params, false,
				new ActivationMemberCallback(this));
		HttpManager.getInstance(this).get(request, ActivationMemberBean.class);
	}
}
