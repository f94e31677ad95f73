/*
 * Handles the reply to the address-list request of the address selection screen, writing straight
 * into that screen's mList, mAdapter and mListView fields. A 200 reply with entries builds an
 * adapter, passes on the preselected id if one was given, and resizes the list to its children. An
 * empty 200 reply hides the list instead. Code 303 starts login and closes the screen, and a
 * request failure also closes it.
 */
package com.brirero.wxshop.activity.addressmanage;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.adapter.SelectedAddressAdapter;
import com.brirero.wxshop.bean.addressmanage.SelectedAddressBean;
import com.brirero.wxshop.login.LoginRedirect;

final class SelectedAddressCallback implements HttpCallback {

    private SelectedAddressActivity activity;

    SelectedAddressCallback(SelectedAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {

        SelectedAddressBean bean = (SelectedAddressBean) result;

        if(bean.getCode() == 200){
            activity.mList = bean.getResult().getList();
            if(activity.mList != null && activity.mList.size() > 0){
                activity.mAdapter = new SelectedAddressAdapter(activity.mListView,activity,activity.mList);
                // An id of -1 means no address was preselected, so setId is skipped.
                if(activity.id != -1)activity.mAdapter.setId(activity.id);
                activity.mListView.setAdapter(activity.mAdapter);
                activity.setListViewHeightBasedOnChildren(activity.mListView);
            }else{
                // The height is still recalculated here for an empty list, before the view is
                // hidden.
                activity.setListViewHeightBasedOnChildren(activity.mListView);
                activity.mListView.setVisibility(View.GONE);
                Toast.makeText(activity.getActivity(),"您暂时还没添加任何地址信息",Toast.LENGTH_SHORT).show();
            }
        }else if(bean.getCode() == 303){
            Toast.makeText(activity.getActivity(),bean.getMsg(),Toast.LENGTH_SHORT).show();
            //未登录
            LoginRedirect.loginFromActivity(activity.getActivity());
            activity.finish();
        }else{
            Toast.makeText(activity.getActivity(),bean.getMsg(),Toast.LENGTH_SHORT).show();
        }
        // On success the loading dialog is closed only after the reply is handled, whereas
        // onFailed closes it first.
        activity.dismissLoadingDialog(activity.getActivity());
    }

    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {

        activity.dismissLoadingDialog(activity.getActivity());
        if(error != null){
            Toast.makeText(activity.getApplicationContext(), "获取用户地址列表失败", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(activity.getActivity(),"获取用户地址列表失败",Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }

}
