/*
 * Shows the history of balance changes. Each onResume shows the loading dialog and runs
 * AccountChangeRecodeTask, which calls accountChange(1) once the token is valid. The request's
 * answer is parsed as AccountChangeRecodeRequestBean and handed to AccountChangeRecodeCallback
 * with this activity. mListView, mListEmpty, mAdapter and mList are package-visible, so classes in
 * this package can fill them.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.Bundle;
import android.view.View;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.view.listview.XListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.adapter.AccountChangeRecodeAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.withdraw.AccountChangeRecodeBean;
import com.brirero.wxshop.bean.withdraw.AccountChangeRecodeRequestBean;
import com.brirero.wxshop.net.HttpParameterMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 金额变动记录
 */
@ContentView(layoutId = R.layout.activity_account_change_recode)
public class AccountChangeRecodeActivity extends CommonTitleActivity {

    @ViewId(viewId = R.id.activity_account_change_listview)
    XListView mListView;
    // 空布局
    @ViewId(viewId = R.id.activity_account_change_listview_empty)
    View mListEmpty;
    AccountChangeRecodeAdapter mAdapter;

    List<AccountChangeRecodeBean> mList = new ArrayList<AccountChangeRecodeBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonTitleBarInit("金额变动记录");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so coming back to this screen refreshes the first
        // page.
        showLoadingDialog(getActivity());
        new AccountChangeRecodeTask(this).execute();
    }

    /**
     * 请求金额变动记录
     *
     * @param page 页码，1 为刷新
     */
    final void accountChange(int page) {
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        params.put("token", wxshopApp.getToken().getContent());
        params.put("page", String.valueOf(page));
        // Pages hold 10 records, so page 2 covers records 11 to 20.
        params.put("pageSize", "10");
        String url = wxshopApp.getBaseUrl() + "/wxshop/settle/change?";
        HttpManager.getInstance(this).get(new HttpRequest(url, params, true, new AccountChangeRecodeCallback(this)),
                AccountChangeRecodeRequestBean.class);
    }
}
