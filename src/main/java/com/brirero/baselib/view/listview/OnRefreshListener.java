/*
 * Callback run when a header pull is released past the refresh threshold.
 */
package com.brirero.baselib.view.listview;

/**
 * 下拉刷新事件监听
 */
public interface OnRefreshListener {
    void onRefresh();
}
