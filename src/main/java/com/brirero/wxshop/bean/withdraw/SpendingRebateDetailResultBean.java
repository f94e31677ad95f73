/*
 * Holds one order's spending or rebate detail: the order code, time and change type, plus two
 * separate lists of MyIntegrationDetailsBean. It also carries page and totalPage, so the same bean
 * can hold a paged result.
 */
package com.brirero.wxshop.bean.withdraw;

import java.util.ArrayList;

/**
 * 消费/返利详情
 */
public class SpendingRebateDetailResultBean {

    private String orderCode;
    private String addTime;
    private String changeType;
    /**
     * details and list share an element type but are independent fields. Setting one leaves the
     * other untouched, and either may be null.
     */
    private ArrayList<MyIntegrationDetailsBean> details;
    /**
     * Unlike the String header fields above, the page counters are ints that default to 0.
     */
    private int page;
    private int totalPage;
    private ArrayList<MyIntegrationDetailsBean> list;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public ArrayList<MyIntegrationDetailsBean> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<MyIntegrationDetailsBean> details) {
        this.details = details;
    }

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

    public ArrayList<MyIntegrationDetailsBean> getList() {
        return list;
    }

    public void setList(ArrayList<MyIntegrationDetailsBean> list) {
        this.list = list;
    }
}
