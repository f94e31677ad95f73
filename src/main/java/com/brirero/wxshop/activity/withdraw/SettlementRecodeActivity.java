/*
 * Shows the total settled amount and a paged history of settlements, with a link to the
 * account-change records. onCreate sets the title and the click listener. Each onResume shows the
 * empty layout and a loading dialog, then starts two tasks, one for the total and one for the
 * history. historySettleRecode asks for a given page of 5 records. historySettlementTotalPrice
 * asks for the total. Both send the login token, and their results go to SettlementRecodeCallback
 * and SettlementTotalPriceCallback.
 */
package com.brirero.wxshop.activity.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.adapter.SettlementRecodeAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.activation.SettlementRecodeListBean;
import com.brirero.wxshop.bean.withdraw.HistorySettlementTotalPriceBean;
import com.brirero.wxshop.bean.withdraw.SettlementRecodeBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

@ContentView(layoutId = R.layout.activity_settlement_recode)
public class SettlementRecodeActivity extends CommonTitleActivity implements View.OnClickListener {

    @ViewId(viewId = R.id.settlement_price)
    TextView mSettlementPrice;
    @ViewId(viewId = R.id.amount_change_layout)
    private LinearLayout mAmountChangeLayout;
    // 空布局
    @ViewId(viewId = R.id.settlement_recode_activity_blankMsg)
    LinearLayout mBlankMsg;
    @ViewId(viewId = R.id.settlement_recode_list)
    XListView mListView;
    SettlementRecodeAdapter mAdapter;

    /**
     * Created empty at construction, so it is never null.
     */
    List<SettlementRecodeListBean> mList = new ArrayList<SettlementRecodeListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        initView();
        mAmountChangeLayout.setOnClickListener(this);

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The empty-state layout is made visible at the start of each resume, before any data has
        // arrived.
        mBlankMsg.setVisibility(View.VISIBLE);
        showLoadingDialog(getActivity());
        // Both requests start on every resume, so the total and the list refresh after returning
        // from the account-change screen.
        new SettlementTotalPriceTask(this).execute();

        new SettlementRecodeTask(this).execute();
    }

    private void initView()
    {

        commonTitleBarInit("结算记录");
    }

    /**
     * 结算记录
     */
    final void historySettleRecode(int pageNo)
    {
        HttpParameterMap params = new HttpParameterMap(this);
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        params.put("page", String.valueOf(pageNo));
        params.put("pageSize", "5");
        params.put("token", wxshopApp.getToken().getContent());

        String url = wxshopApp.getBaseUrl() + "/wxshop/settle/history?";
        HttpManager.getInstance(this).get(new HttpRequest(url, params, true, new SettlementRecodeCallback(this)),
                SettlementRecodeBean.class);
    }

    /**
     * 获取结算总额
     */
    final void historySettlementTotalPrice()
    {
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        params.put("token", wxshopApp.getToken().getContent());

        // The total request sends only the token, with no paging.
        String url = wxshopApp.getBaseUrl() + "/wxshop/settle/finance?";
        HttpManager.getInstance(this).get(
                new HttpRequest(url, params, true, new SettlementTotalPriceCallback(this)),
                HistorySettlementTotalPriceBean.class);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.amount_change_layout:
            // The target is set with setClass, which has the same effect as passing the class to
            // the Intent constructor.
            Intent intent = new Intent();
            intent.setClass(getActivity(), AccountChangeRecodeActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

}
