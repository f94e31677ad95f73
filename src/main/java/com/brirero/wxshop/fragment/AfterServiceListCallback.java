/*
 * Applies one page of the after-service list response to AfterServiceFragment. On code 200 it
 * either shows the empty view or fills the list. It builds the adapter on the first data, then
 * replaces the items for page 1 or appends them for later pages, re-attaches the click, refresh
 * and load-more listeners, and updates the footer from page and totalPage. Code 303 shows the
 * server message and sends the user to login; other codes or a null response show a toast. The
 * loading dialog is dismissed first on both the success and the failure path.
 */
package com.brirero.wxshop.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.adapter.OrderAfterServiceAdapter;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceBean;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceListResponseBean;
import com.brirero.wxshop.login.LoginRedirect;

import java.util.ArrayList;

/**
 * 获取售后订单列表数据回调
 */
final class AfterServiceListCallback implements HttpCallback {

    final AfterServiceListTask task;

    AfterServiceListCallback(AfterServiceListTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Object response) {
        
    	// The cast relies on AfterServiceListTask asking HttpManager to parse the body as
    	// OrderAfterServiceListResponseBean.
    	OrderAfterServiceListResponseBean orderListResponseBean = (OrderAfterServiceListResponseBean)response;
        ((OrderActivity)this.task.fragment.getContext()).dismissLoadingDialog((OrderActivity) this.task.fragment.getContext());
        
    	// The response is kept on the fragment because AfterServiceLoadMoreListener reads its page
    	// to request the next one.
    	this.task.fragment.orderAfterServiceListResponseBean = orderListResponseBean;
        //用户返回的数据
        if (this.task.fragment.orderAfterServiceListResponseBean != null) {
            //返回数据正确
            if (this.task.fragment.orderAfterServiceListResponseBean.getCode() == 200) {
                //如果是0条数据,提示无更多订单
                if ((this.task.fragment.orderAfterServiceListResponseBean.getResult() == null || this.task.fragment.orderAfterServiceListResponseBean
                        .getResult().getList() == null)
                        || this.task.fragment.orderAfterServiceListResponseBean
                                .getResult().getList().size() == 0) {
                    // A null result, a null list or an empty list show the empty view and hide
                    // the list, unless a later page arrives empty while items are already shown.
                    if (this.task.fragment.items == null || this.task.fragment.items.isEmpty()
                            || this.task.fragment.orderAfterServiceListResponseBean.getResult() == null
                            || this.task.fragment.orderAfterServiceListResponseBean.getResult().getPage() == 1) {
                        this.task.fragment.mListEmpty.setVisibility(View.VISIBLE);
                        this.task.fragment.mXListView.setVisibility(View.GONE);
                    }
                } else {
                    //有数据就显示
                    this.task.fragment.mXListView.setVisibility(View.VISIBLE);
                    // Listeners set further down are replaced with new instances on every
                    // non-empty page, and each wraps this callback to reach the fragment.
                    this.task.fragment.mListEmpty.setVisibility(View.GONE);
                    
                    
                    
                    //新数据列表到达
                    ArrayList<OrderAfterServiceBean> list = this.task.fragment.orderAfterServiceListResponseBean
                            .getResult().getList();
                    
                    //适配器未初始化,直接设置订单列表,嵌入适配器
                    if (this.task.fragment.orderAfterServiceAdapter == null) {
                        // On the first non-empty page, the response's list object itself becomes
                        // the fragment's items, and the adapter is built over that same list.
                        this.task.fragment.items = list;
                        this.task.fragment.orderAfterServiceAdapter = new OrderAfterServiceAdapter((Activity)this.task.fragment.getContext(), this.task.fragment.items, this.task.fragment);
                        this.task.fragment.mXListView.setAdapter(this.task.fragment.orderAfterServiceAdapter);
                    } else {
                        //适配器已初始化
                        //第一页的数据,直接设置list,嵌入适配器,通知适配器更新数据
                        if (this.task.fragment.orderAfterServiceListResponseBean
                                .getResult().getPage() == 1) {
                            // Page 1 after the adapter exists, as on a refresh or a resume,
                            // replaces the items instead of appending to them, so rows from
                            // earlier pages are dropped.
                            this.task.fragment.items = list;
                            this.task.fragment.orderAfterServiceAdapter.setItems(this.task.fragment.items, true);
                        } else {
                            //添加数据到list,通知适配器更新数据
                            this.task.fragment.items.addAll(list);
                            // Example: with pageSize 5, after pages 1 and 2 the items hold 10
                            // rows; page 3 adds its rows at the end and the adapter is given the
                            // grown list.
                            this.task.fragment.orderAfterServiceAdapter.setItems(this.task.fragment.items, true);
                        }
                    }
                    
                    //设置订单列表点击事件
                    this.task.fragment.mXListView.setOnItemClickListener(new AfterServiceItemClickListener(this));
                    
                    //刷新监听
                    this.task.fragment.mXListView.setHeaderListener(new AfterServiceRefreshListener(this));
                    //加载跟多监听
                    this.task.fragment.mXListView.setFooterListener(new AfterServiceLoadMoreListener(this));
                    //设置加载跟多显示状态
                    this.task.fragment.mXListView.setMoreText(this.task.fragment.orderAfterServiceListResponseBean
                            .getResult().getPage(), this.task.fragment.orderAfterServiceListResponseBean
                            .getResult().getTotalPage());
                }
            } else if(task.fragment.orderAfterServiceListResponseBean.getCode() == 303){
            	// Code 303 shows the server's message and then hands this fragment to
            	// LoginRedirect so the user signs in again; the list views stay as they were.
            	Toast.makeText(this.task.fragment.getContext(), task.fragment.orderAfterServiceListResponseBean.getMsg(), Toast.LENGTH_SHORT).show();
            	LoginRedirect.loginFromFragment(task.fragment.mThis, task.fragment.getContext());
            }else{//返回错误数据
                // Any other code shows the server's message and leaves the list and items
                // unchanged.
                Toast.makeText(this.task.fragment.getContext(), this.task.fragment.orderAfterServiceListResponseBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {//没有数据提示用户
            // A null response shows a fixed failure message.
            Toast.makeText(this.task.fragment.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
        }
        
    }

    /**
     * Called when the request fails; the items and views are not touched, so any list already
     * shown stays visible.
     */
    @Override
    public final void onFailed(android.support.v7.widget.h.b error) {
        ((OrderActivity)this.task.fragment.getContext()).dismissLoadingDialog((OrderActivity) this.task.fragment.getContext());
        
        // The dialog is closed first. A fixed failure message is then shown whether or not an
        // error object was passed.
        if(error == null){
        	Toast.makeText(this.task.fragment.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
        }else{
        	Toast.makeText(this.task.fragment.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
        }

    }
}
