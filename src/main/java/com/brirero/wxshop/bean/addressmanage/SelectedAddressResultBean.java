/*
 * Wraps a single list of SelectedAddressListBean entries for the delivery address list.
 */
package com.brirero.wxshop.bean.addressmanage;

import java.util.ArrayList;

/**
 * 收货地址列表
 */
public class SelectedAddressResultBean {

    /**
     * Null until setList is called.
     */
    private ArrayList<SelectedAddressListBean> list;

    public ArrayList<SelectedAddressListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SelectedAddressListBean> list) {
        this.list = list;
    }
}
