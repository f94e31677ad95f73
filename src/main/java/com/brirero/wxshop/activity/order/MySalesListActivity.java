/*
 * Lists the user's sales orders and opens MySalesDetailActivity for a tapped row, passing its id
 * as "orderId". Each onResume hides the message layout, shows the loading dialog and starts
 * MySalesListTask with this activity. salesList(page) sends a paged GET for the user's orders,
 * with the token, the page number and a fixed page size of 5, and passes the response to a
 * MySalesListCallback bound to this activity. The list, adapter and response beans are
 * package-visible fields that other classes in this package can reach.
 */
package com.brirero.wxshop.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.adapter.MySalesListAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.order.MySalesListBean;
import com.brirero.wxshop.bean.order.MySalesListResultBean;
import com.brirero.wxshop.bean.order.MySalesListResultListBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 我的销售单活动类
 */
@ContentView(layoutId = R.layout.activity_mysales_list)
public class MySalesListActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {
    @ViewId(viewId = R.id.listview)
    XListView mListView;
    @ViewId(viewId = R.id.message_layout)
    RelativeLayout mMsgLayout;
    @ViewId(viewId = R.id.imformation)
    private TextView mMessage;
    MySalesListAdapter mAdapter;
    MySalesListBean mFirstBean;
    MySalesListResultBean mSecondBean;
    /**
     * Rows for the adapter; it starts empty when the activity is created.
     */
    ArrayList<MySalesListResultListBean> mList = new ArrayList<>();

    /**
     * 加载界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoadingDialog(getActivity());
        mMsgLayout.setVisibility(View.GONE);
        new MySalesListTask(this).execute();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        commonTitleBarInit("我的销售单");
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the parent's adapter rather than from mList, so the position
        // accounts for any header views on the list.
        MySalesListResultListBean mySalesListResultListBean = (MySalesListResultListBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, MySalesDetailActivity.class);
        intent.putExtra("orderId", mySalesListResultListBean.getId());
        startActivity(intent);
    }

    final void salesList(final int page) {
        // Disables clicks on the list while this page request is pending.
        mListView.setClickable(false);
        WxshopApp appWxshop = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(MySalesListActivity.this);
        params.put("token", appWxshop.getToken().getContent());
        params.put("page", String.valueOf(page));
        // Each request asks for a fixed 5 orders, whatever page is asked for.
        params.put("pageSize", "5");
        HttpRequest request = new HttpRequest(appWxshop.getBaseUrl() + "/wxshop/user/order?", params, true, new MySalesListCallback(this));
        // The response body is parsed into MySalesListBean and passed to the MySalesListCallback
        // created above.
        HttpManager.getInstance(this).get(request, MySalesListBean.class);
    }
}
