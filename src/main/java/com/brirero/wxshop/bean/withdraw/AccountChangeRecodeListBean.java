/*
 * One page of account change entries with the current page and the total page count. Both counts
 * are ints that default to 0, and the list stays null until setList is called.
 */
package com.brirero.wxshop.bean.withdraw;

import java.util.ArrayList;

/**
 * 账户变动记录列表
 */
public class AccountChangeRecodeListBean {

    private int page;
    private int totalPage;
    private ArrayList<AccountChangeRecodeBean> list;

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

    public ArrayList<AccountChangeRecodeBean> getList() {
        return list;
    }

    public void setList(ArrayList<AccountChangeRecodeBean> list) {
        this.list = list;
    }
}
