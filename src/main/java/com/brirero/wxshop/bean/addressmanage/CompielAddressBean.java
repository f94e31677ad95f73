/*
 * Adds a result field typed as this same class to BaseBean's fields, so each result can hold a
 * result; null until set.
 */
package com.brirero.wxshop.bean.addressmanage;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 编辑地址的Bean请求
 */
public class CompielAddressBean extends BaseBean {


    public CompielAddressBean getResult() {
        return result;
    }

    public void setResult(CompielAddressBean result) {
        this.result = result;
    }

    private CompielAddressBean result;
}
