/*
 * Adds a single DeleteAddressResultBean result, a class that declares no fields, to BaseBean's
 * fields; null until set.
 */
package com.brirero.wxshop.bean.addressmanage;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 删除地址的Bean
 */
public class DeleteAddressBean extends BaseBean {

    public DeleteAddressResultBean getResult() {
        return result;
    }

    public void setResult(DeleteAddressResultBean result) {
        this.result = result;
    }

    private DeleteAddressResultBean result;

}
