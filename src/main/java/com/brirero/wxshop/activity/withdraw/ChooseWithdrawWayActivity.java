/*
 * Lets the user choose where to withdraw to. Each onResume shows the loading dialog and runs
 * BindingBankCartListTask, and haveBindingBankCartList sends the request whose answer goes to
 * BindingBankCartListCallback. initAdapter shows mList through ChooseWithdrawWayAdapter, which
 * also gets the list view and the available amount mCtx. The WeChat row opens
 * BalanceWithdrawActivity with only mCtx, and the bind-or-change row opens AddBankCardActivity.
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
import com.brirero.baselib.view.listview.TouchableListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.adapter.ChooseWithdrawWayAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.withdraw.HaveBindingBankCartListBean;
import com.brirero.wxshop.bean.withdraw.HaveBindingBankCartResultBean;
import com.brirero.wxshop.net.HttpParameterMap;

import java.util.ArrayList;

/**
 * Description: 选择提现方式：已绑定的银行卡（点击进入提现）、微信提现、绑定或更换银行卡
 */
@ContentView(layoutId = R.layout.activity_choose_withdraw_way)
public class ChooseWithdrawWayActivity extends CommonTitleActivity implements View.OnClickListener {

    @ViewId(viewId = R.id.choose_withdraw_way_activity_listView)
    TouchableListView mListView;
    @ViewId(viewId = R.id.choose_withdraw_way_activity_weChatLayout)
    private View mWeChatLayout;
    // 绑定/更换银行卡
    @ViewId(viewId = R.id.choose_withdraw_way_activity_newCardWithdraw)
    View mUseNewCard;
    @ViewId(viewId = R.id.choose_withdraw_way_activty_withdrawTex)
    TextView mWithdrawSelect;

    /**
     * Null until the card list is set; onClick checks for null and size before reading it.
     */
    ArrayList<HaveBindingBankCartResultBean> mList;
    // 可提现金额（文本），传给提现页
    private String mCtx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonTitleBarInit("选择提现方式");
        mCtx = getIntent().getStringExtra("Ctx");
        mWeChatLayout.setOnClickListener(this);
        mUseNewCard.setOnClickListener(this);
    }

    /**
     * 每次回到本页都重新获取已绑定的银行卡，绑定或更换后立即显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoadingDialog(getActivity());
        new BindingBankCartListTask(this).execute();
    }

    /**
     * 获取已绑定的银行卡
     */
    final void haveBindingBankCartList() {
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        // The token is the only parameter, with no paging, and the answer is parsed as
        // HaveBindingBankCartListBean.
        params.put("token", wxshopApp.getToken().getContent());
        String url = wxshopApp.getBaseUrl() + "/wxshop/user/banks?";
        HttpManager.getInstance(this).get(new HttpRequest(url, params, true, new BindingBankCartListCallback(this)),
                HaveBindingBankCartListBean.class);
    }

    final void initAdapter() {
        // Each call builds a new adapter from the current mList, replacing any earlier one.
        mListView.setVisibility(View.VISIBLE);
        mListView.setAdapter(new ChooseWithdrawWayAdapter(mListView, this, mList, mCtx));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_withdraw_way_activity_weChatLayout:
                // 不带银行卡即为微信提现
                Intent weChat = new Intent(getActivity(), BalanceWithdrawActivity.class);
                // Only mCtx is passed, and the absent card extra makes the next screen withdraw to
                // WeChat.
                weChat.putExtra("Ctx", mCtx);
                startActivity(weChat);
                break;
            case R.id.choose_withdraw_way_activity_newCardWithdraw:
                Intent intent = new Intent(getActivity(), AddBankCardActivity.class);
                // 已有银行卡时为更换，否则为绑定
                if (mList != null && mList.size() > 0) {
                    // Only the first bound card is passed as the one to change, with isModifi
                    // true; with no cards the screen opens with neither extra.
                    intent.putExtra("HaveBindingBankCartResultBean", mList.get(0));
                    intent.putExtra("isModifi", true);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
