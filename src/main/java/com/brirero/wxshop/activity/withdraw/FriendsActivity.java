/*
 * Shows the user's fans. onCreate displays the total passed in by the caller, shows a loading
 * dialog and starts FriendsListTask, which calls getFriendsList off the main thread once the token
 * check passes. The reply goes to FriendsListCallback, which fills mListView or shows mBlankLayout
 * through these package-visible fields. Tapping a row opens FriendsDetailActivity with that row's
 * UserCenterResult.
 */
package com.brirero.wxshop.activity.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.activation.UserCenterResult;
import com.brirero.wxshop.bean.withdraw.FriendsBean;
import com.brirero.wxshop.net.HttpParameterMap;

/**
 * Description: 我的粉丝，点击进入粉丝详情
 */
@ContentView(layoutId = R.layout.activity_friends)
public class FriendsActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {

    @ViewId(viewId = R.id.friends_activity_totalAmount)
    private TextView mTotalAmount;
    @ViewId(viewId = R.id.friends_activity_listView)
    ListView mListView;
    // 空布局
    @ViewId(viewId = R.id.friends_activity_blankMsgLayout)
    View mBlankLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonTitleBarInit("我的粉丝");
        // The caller must pass the count as a String extra, because getStringExtra returns null
        // when the extra is missing or has another type.
        mTotalAmount.setText("粉丝总数：" + getIntent().getStringExtra("friendsCount"));
        mListView.setOnItemClickListener(this);
        showLoadingDialog(getActivity());
        new FriendsListTask(this).execute();
    }

    /**
     * 获取粉丝列表
     */
    final void getFriendsList() {
        WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(this);
        params.put("token", wxshopApp.getToken().getContent());
        String url = wxshopApp.getBaseUrl() + "/wxshop/user/friend/list?";
        HttpManager.getInstance(this).get(new HttpRequest(url, params, true, new FriendsListCallback(this)),
                FriendsBean.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), FriendsDetailActivity.class);
        // The adapter's items must be UserCenterResult objects, or this cast throws; the object
        // goes into the Intent as an extra, so it must be Parcelable or Serializable.
        intent.putExtra("item", (UserCenterResult) parent.getItemAtPosition(position));
        startActivity(intent);
    }
}
