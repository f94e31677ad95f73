/*
 * Adds a single AddAddressResultBean result, a class that declares no fields, to BaseBean's
 * fields; null until set.
 */
package com.brirero.wxshop.bean.addressmanage;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 添加地址的Bean
 */
public class AddAddressBean extends BaseBean {

    public AddAddressResultBean getResult() {
        return result;
    }

    public void setResult(AddAddressResultBean result) {
        this.result = result;
    }

    private AddAddressResultBean result;

}
