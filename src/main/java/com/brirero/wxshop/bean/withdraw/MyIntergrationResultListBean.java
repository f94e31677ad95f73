/*
 * One page of points change entries. page and totalPage are ints that default to 0, and the list
 * stays null until setList is called.
 */
package com.brirero.wxshop.bean.withdraw;

import java.util.ArrayList;

/**
 * 积分变动记录列表
 */
public class MyIntergrationResultListBean {

    private int page;
    private int totalPage;
    private ArrayList<MyIntergrationListResultBean> list;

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

    public ArrayList<MyIntergrationListResultBean> getList() {
        return list;
    }

    public void setList(ArrayList<MyIntergrationListResultBean> list) {
        this.list = list;
    }
}
