/*
 * One page of settlement records: page and totalPage default to 0, and the list is null until set.
 * Its element type, SettlementRecodeListBean, is imported from the activation package, not from
 * this one.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.activation.SettlementRecodeListBean;

import java.util.ArrayList;

/**
 * 结算记录列表
 */
public class SettlementRecodeResultBean {

    private int page;
    private int totalPage;
    private ArrayList<SettlementRecodeListBean> list;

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

    public ArrayList<SettlementRecodeListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SettlementRecodeListBean> list) {
        this.list = list;
    }
}
