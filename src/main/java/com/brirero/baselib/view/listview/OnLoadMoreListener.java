/*
 * Callback run when the footer asks for the next page of data.
 */
package com.brirero.baselib.view.listview;

/**
 * 加载更多事件监听
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
