/*
 * Shows the withdrawal record. onCreate displays the withdrawn total passed as the "ATX" extra,
 * and each onResume shows the loading dialog and starts WithdrawRecodeLoadTask. mSendHttpRequest
 * asks for one ten-entry page and passes the parsed WithdrawRecodeBean to WithdrawRecodeCallback.
 * The bean, paging result, adapter and record list are package-visible state that lasts as long as
 * the activity.
 */
package com.brirero.wxshop.activity.withdraw;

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
import com.brirero.wxshop.adapter.WithdrawRecodeAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.withdraw.WithdrawRecodeBean;
import com.brirero.wxshop.bean.withdraw.WithdrawRecodeListBean;
import com.brirero.wxshop.bean.withdraw.WithdrawRecodeResultBean;
import com.brirero.wxshop.net.HttpParameterMap;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;

/**
 * Description: 提现记录
 */
@ContentView(layoutId = R.layout.activity_withdraw_recode)
public class WithdrawRecodeActivity extends CommonTitleActivity {

    @ViewId(viewId = R.id.withdraw_recode_activity_withdrawalAmount)
    private TextView mWithdrawalAmount;
    // 空布局
    @ViewId(viewId = R.id.withdraw_recode_activity_blankMsg)
    View mBlankMsg;
    @ViewId(viewId = R.id.withdraw_recode_activity_listView)
    XListView mListView;
    WithdrawRecodeAdapter mAdapter;

    WithdrawRecodeBean mBean;
    // 最后一次有数据的分页结果，加载更多从它的页码继续
    WithdrawRecodeResultBean mResultBean;
    /**
     * Created once with the activity and never replaced in this class.
     */
    List<WithdrawRecodeListBean> mDataList = new ArrayList<WithdrawRecodeListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonTitleBarInit("提现记录");
        // MyIncomeActivity 传入的金额是文本，未传金额时为 "null"
        String atx = getIntent().getStringExtra("ATX");
        // An empty extra, a missing extra and the literal text "null" all show as zero, e.g. an
        // ATX of "null" displays "¥0"; other text such as "12.5" appears unchanged as "¥12.5".
        if (StringUtils.isEmpty(atx) || "null".equals(atx)) {
            atx = "0";
        }
        mWithdrawalAmount.setText("¥" + atx);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on each resume, coming back to the screen starts another load task.
        showLoadingDialog(getActivity());
        new WithdrawRecodeLoadTask(this).execute();
    }

    /**
     * 请求提现记录
     *
     * @param page 页码，1 为刷新
     */
    final void mSendHttpRequest(int page) {
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        params.put("token", wxshopApp.getToken().getContent());
        // The page goes out as text with a fixed pageSize of "10", e.g. page 3 sends page=3.
        params.put("page", String.valueOf(page));
        params.put("pageSize", "10");
        String url = wxshopApp.getBaseUrl() + "/wxshop/withdraw/list?";
        HttpManager.getInstance(this).get(new HttpRequest(url, params, true, new WithdrawRecodeCallback(this)),
                WithdrawRecodeBean.class);
    }
}
