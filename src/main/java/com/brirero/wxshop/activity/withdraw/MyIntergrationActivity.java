/*
 * Shows the user's exchange-coin balance and the list of coin changes. Each onResume hides the
 * empty layout, works out the current month, shows a loading dialog and starts two tasks. One is
 * for the balance and one is for the list. getIntergration and getMyIngergrationList build
 * token-authenticated GET requests, whose results go to IntegrationCallback and
 * MyIntegrationListCallback. List rows of change type "1" or "2" open a rebate detail screen. The
 * header controls open a rules dialog, the pending-coin screen or the explanation screen.
 */
package com.brirero.wxshop.activity.withdraw;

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
import com.brirero.wxshop.adapter.MyIntergrationAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.withdraw.MyIntergrationBean;
import com.brirero.wxshop.bean.withdraw.MyIntergrationListBean;
import com.brirero.wxshop.bean.withdraw.MyIntergrationListResultBean;
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.wxshop.net.HttpParameterMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.springframework.util.StringUtils;

/**
 * Description: 我的换购币界面
 */

@ContentView(layoutId = R.layout.activity_my_integration)
public class MyIntergrationActivity extends CommonTitleActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewId(viewId = R.id.integration_amount)
    TextView mIntergrationAmount;
    @ViewId(viewId = R.id.can_be_use_intergration)
    TextView mCanBeUseIntergration;
    @ViewId(viewId = R.id.all_gold)
    private TextView mAllGlod;
    @ViewId(viewId = R.id.can_be_use_amount_layout)
    private RelativeLayout mCanBeUseAmountLayout;
    // 换购币说明页入口
    @ViewId(viewId = R.id.integration_explain)
    private TextView mExplain;

    MyIntergrationAdapter mAdapter;
    @ViewId(viewId = R.id.integration_list)
    XListView mListView;
    /**
     * Created empty at construction, so the list is never null for code that fills or reads it.
     */
    ArrayList<MyIntergrationListResultBean> mList = new ArrayList<MyIntergrationListResultBean>(); // 展示所换购物品集合

    @ViewId(viewId = R.id.stay_out_intergration)
    TextView mStayOutIntergration;

    // 空布局
    @ViewId(viewId = R.id.blank_to_get_msg)
    RelativeLayout mBlankLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonTitleBarInit("我的换购币");
        initView();

    }

    /**
     * Holds the current month in "yyyy-MM" form and is recomputed on each resume.
     */
    private String month;

    @Override
    protected void onResume() {
        super.onResume();
        mBlankLayout.setVisibility(View.GONE);
        // A new formatter is made on each resume, using the device's default locale and time zone.
        SimpleDateFormat yMdHms = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(Long.valueOf(System.currentTimeMillis()));

        month = yMdHms.format(date) + "";
        // The loading dialog is shown before both requests start, and the requests run in
        // parallel.
        showLoadingDialog(getActivity());
        // Both tasks run on every resume, so the balance and the list refresh after returning from
        // any screen opened here.
        new IntegrationTask(MyIntergrationActivity.this).execute();
        new IntegrationListTask(MyIntergrationActivity.this).execute();
    }

    private void initView() {
        mListView.setOnItemClickListener(this);
        mAllGlod.setOnClickListener(this);
        mCanBeUseAmountLayout.setOnClickListener(this);
        mExplain.setOnClickListener(this);

    }

    /**
     * 获取我的换购币详情
     */
    final void getIntergration() {
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        params.put("token", wxshopApp.getToken().getContent());
        String url = wxshopApp.getBaseUrl() + "/wxshop/integral/detail?";
        HttpManager.getInstance(this).get(new HttpRequest(url, params, true, new IntegrationCallback(this)),
                MyIntergrationBean.class);
    }

    /**
     * 获取换购币列表
     */
    final void getMyIngergrationList(String page, String pageSize) {
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        params.put("token", wxshopApp.getToken().getContent());
        params.put("page", page);
        params.put("pageSize", pageSize);
        String url = wxshopApp.getBaseUrl() + "/wxshop/integral/change/list?";
        HttpManager.getInstance(this).get(new HttpRequest(url, params, true, new MyIntegrationListCallback(this)),
                MyIntergrationListBean.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The test comes down to changeType being "1" or "2": "1".equals already fails for null or
        // empty, and "2" is checked without the emptiness test. Other types ignore the tap.
        if ((!StringUtils.isEmpty(((MyIntergrationListResultBean) parent.getItemAtPosition(position)).getChangeType())
                && "1".equals(((MyIntergrationListResultBean) parent.getItemAtPosition(position)).getChangeType()))
                || "2".equals(((MyIntergrationListResultBean) parent.getItemAtPosition(position)).getChangeType())) {
            Intent intent = new Intent(getActivity(), SpendingRebateDetailActivity.class);
            // The id is sent as text, for example 17 becomes "17". The type and the change value
            // are forwarded as they are.
            intent.putExtra("id", "" + ((MyIntergrationListResultBean) parent.getItemAtPosition(position)).getId());
            intent.putExtra("type", ((MyIntergrationListResultBean) parent.getItemAtPosition(position)).getChangeType());
            intent.putExtra("change", ((MyIntergrationListResultBean) parent.getItemAtPosition(position)).getChange());
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_gold:
                // Shows the same rule text as the explanation screen, but as a dialog.
                showDialog();
                break;
            case R.id.can_be_use_amount_layout:
                startActivity(new Intent(this, StayOutIntegrationActivity.class));
                break;
            case R.id.integration_explain:
                startActivity(new Intent(this, MyIntegrationExlpainActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a centered, non-cancellable dialog with only a positive button, so the user must
     * press it to close the dialog.
     */
    private void showDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(MyIntergrationActivity.this);
        builder.setMessage("换购币所换购的商品不参与结算、不计算收益，不支持退换货（质量问题可申请换货）。");
        builder.setPositiveButton("我知道了", new DismissDialogListener());
        builder.setNegativeButton(null, null);
        builder.setCancelable(false);
        builder.createCentered().show();
    }
}
