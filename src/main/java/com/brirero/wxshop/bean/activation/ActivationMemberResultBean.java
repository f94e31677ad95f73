/*
 * One page of goods items, with the current page number and the total page count; the list stays
 * null until it is set.
 */
package com.brirero.wxshop.bean.activation;

import java.util.ArrayList;

/**
 * 激活会员商品列表
 */
public class ActivationMemberResultBean {

    private int page;
    /**
     * Comparing page with totalPage tells a caller whether more pages remain, e.g. page 2 of 2
     * means none.
     */
    private int totalPage;
    private ArrayList<ActivationMemberListBean> list;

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

    public ArrayList<ActivationMemberListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ActivationMemberListBean> list) {
        this.list = list;
    }
}
