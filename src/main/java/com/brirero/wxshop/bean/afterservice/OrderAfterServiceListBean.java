/*
 * Carries one page of OrderAfterServiceBean entries together with the current page number and the
 * total page count.
 */
package com.brirero.wxshop.bean.afterservice;

import java.util.ArrayList;

/**
 * 售后列表
 */
public class OrderAfterServiceListBean {

    /**
     * Not checked against totalPage or the list size; an unset int reads 0.
     */
    private int page;
    private int totalPage;
    private ArrayList<OrderAfterServiceBean> list;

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

    public ArrayList<OrderAfterServiceBean> getList() {
        return list;
    }

    public void setList(ArrayList<OrderAfterServiceBean> list) {
        this.list = list;
    }
}
