/*
 * One page of withdrawal records. page and totalPage default to 0, and the list stays null until
 * setList is called.
 */
package com.brirero.wxshop.bean.withdraw;

import java.util.ArrayList;

/**
 * 提现记录列表
 */
public class WithdrawRecodeResultBean {

    private int page;
    private int totalPage;
    private ArrayList<WithdrawRecodeListBean> list;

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

    public ArrayList<WithdrawRecodeListBean> getList() {
        return list;
    }

    public void setList(ArrayList<WithdrawRecodeListBean> list) {
        this.list = list;
    }
}
