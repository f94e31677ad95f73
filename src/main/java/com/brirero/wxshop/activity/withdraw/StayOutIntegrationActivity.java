/*
 * Lists pending exchange coins. Each onResume shows the loading dialog and starts
 * StayOutIntegrationTask. getStringExtra is not used; instead getStayGoldInfo builds the paged
 * GET, whose reply is parsed into StayOutIntegrationBean and passed to StayOutIntegrationCallback.
 * The list view, blank layout, adapter and data list are package-visible, and this class does not
 * fill them.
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
import com.brirero.wxshop.adapter.StayOutIntegrationAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.withdraw.StayOutIntegrationBean;
import com.brirero.wxshop.bean.withdraw.StayOutIntegrationListBean;
import com.brirero.wxshop.net.HttpParameterMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 待发放换购币
 */
@ContentView(layoutId = R.layout.activity_stay_out_integration)
public class StayOutIntegrationActivity extends CommonTitleActivity {

    @ViewId(viewId = R.id.stay_out_integration_activity_listView)
    XListView mListView;
    // 空布局
    @ViewId(viewId = R.id.stay_out_integration_activity_blankMsgLayout)
    View mBlankLayout;
    StayOutIntegrationAdapter mAdapter;

    /**
     * Created once for each activity instance; this class never clears or replaces it.
     */
    List<StayOutIntegrationListBean> mList = new ArrayList<StayOutIntegrationListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonTitleBarInit("待发放换购币");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not just on creation, so each resume starts another
        // StayOutIntegrationTask.
        showLoadingDialog(getActivity());
        new StayOutIntegrationTask(this).execute();
    }

    /**
     * 请求待发放换购币列表
     */
    final void getStayGoldInfo(int page, int pageSize) {
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        params.put("token", wxshopApp.getToken().getContent());
        // Page and size are sent as text, e.g. page 1 with size 10 sends "1" and "10"; here the
        // caller chooses the size, while the other request methods in this package fix it at "10".
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        String url = wxshopApp.getBaseUrl() + "/wxshop/integral/wait?";
        HttpManager.getInstance(this).get(new HttpRequest(url, params, true, new StayOutIntegrationCallback(this)),
                StayOutIntegrationBean.class);
    }
}
