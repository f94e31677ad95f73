/*
 * Shows one exchange-coin change. onCreate reads the record id, change type and amount from the
 * intent and labels the header as spending or rebate, and each onResume shows the loading dialog
 * and starts SpendingRebateDetailTask. Two requests are keyed by a record id: expenditureGlod
 * fetches one order's detail for SpendingRebateDetailCallback, and rebateGlod fetches one page of
 * rebate entries for SpendingRebateListCallback.
 */
package com.brirero.wxshop.activity.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.adapter.SpendingRebateDetailAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.withdraw.MyIntegrationDetailsBean;
import com.brirero.wxshop.bean.withdraw.SpendingRebateDetailBean;
import com.brirero.wxshop.net.HttpParameterMap;

import java.util.ArrayList;

/**
 * Description: 换购币变动详情。变动类型 "1" 为消费（一个订单的明细），"2" 为返利（分页列表）
 */
@ContentView(layoutId = R.layout.activity_spending_rebate_detail)
public class SpendingRebateDetailActivity extends CommonTitleActivity {

    @ViewId(viewId = R.id.stay_out_detail_activity_spendingOrRebateTex)
    private TextView mSpendingOrRebateTex;
    @ViewId(viewId = R.id.stay_out_detail_activity_spendingOrRebate)
    private TextView mSpendingOrRebate;
    // 订单信息（消费时显示）
    @ViewId(viewId = R.id.stay_out_detail_activity_orderMsg)
    View mOrderMsg;
    @ViewId(viewId = R.id.stay_out_detail_activity_orderCode)
    TextView mOrderCode;
    @ViewId(viewId = R.id.stay_out_detail_activity_orderTime)
    TextView mOrderTime;
    @ViewId(viewId = R.id.stay_out_detail_activity_orderTimeCopy)
    TextView mOrderTimeCopy;
    @ViewId(viewId = R.id.stay_out_detail_activity_mListView)
    XListView mListView;
    // 空布局
    @ViewId(viewId = R.id.stay_out_activity_blankMsgLayout)
    View mBlankLayout;

    SpendingRebateDetailAdapter mAdapter;
    ArrayList<MyIntegrationDetailsBean> mList = new ArrayList<MyIntegrationDetailsBean>();

    /**
     * Record id read from the "id" extra; the request methods take their id as a parameter instead
     * of reading this field.
     */
    String mId;
    /**
     * Change type from the "type" extra; only "1" selects the spending label, and any other value,
     * including a missing extra, selects the rebate label.
     */
    String mChangeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonTitleBarInit("换购币明细");
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mChangeType = intent.getStringExtra("type");
        if ("1".equals(mChangeType)) {
            mSpendingOrRebateTex.setText("消费换购币");
        } else {
            mSpendingOrRebateTex.setText("返利换购币");
        }
        mSpendingOrRebate.setText(intent.getStringExtra("change"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from another screen shows the dialog and starts
        // a fresh task.
        showLoadingDialog(getActivity());
        new SpendingRebateDetailTask(this).execute();
    }

    /**
     * 消费明细：一个订单所用的换购币
     */
    final void expenditureGlod(String id) {
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        params.put("token", wxshopApp.getToken().getContent());
        // The id becomes a path segment, e.g. id "35" gives the expenditure path ending in "/35?".
        String url = wxshopApp.getBaseUrl() + "/wxshop/integral/expenditure/" + id + "?";
        HttpManager.getInstance(this).get(new HttpRequest(url, params, true, new SpendingRebateDetailCallback(this)),
                SpendingRebateDetailBean.class);
    }

    /**
     * 返利明细列表
     *
     * @param page 页码，1 为刷新
     */
    final void rebateGlod(String id, int page) {
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        params.put("token", wxshopApp.getToken().getContent());
        // The page goes out as text, e.g. 2 becomes "2", next to a fixed pageSize of "10".
        params.put("page", String.valueOf(page));
        params.put("pageSize", "10");
        String url = wxshopApp.getBaseUrl() + "/wxshop/integral/rebate/" + id + "?";
        // Both request methods decode into SpendingRebateDetailBean but pass the reply to
        // different callbacks, so the callback decides how it is shown.
        HttpManager.getInstance(this).get(new HttpRequest(url, params, true, new SpendingRebateListCallback(this)),
                SpendingRebateDetailBean.class);
    }
}
