/*
 * One page of pending points entries. page and totalPage are ints that default to 0, and the list
 * stays null until setList is called.
 */
package com.brirero.wxshop.bean.withdraw;

import java.util.ArrayList;

/**
 * 待发放积分列表
 */
public class StayOutIntegrationResultBean {

    private int page;
    private int totalPage;
    private ArrayList<StayOutIntegrationListBean> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public ArrayList<StayOutIntegrationListBean> getList() {
        return list;
    }

    public void setList(ArrayList<StayOutIntegrationListBean> list) {
        this.list = list;
    }
}
