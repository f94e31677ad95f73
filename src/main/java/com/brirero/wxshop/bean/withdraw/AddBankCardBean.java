/*
 * Holds an AddAddressResultBean as its result on top of BaseBean; the result type is borrowed from
 * the address-management package, and ModifiBankBean uses it too.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;
import com.brirero.wxshop.bean.addressmanage.AddAddressResultBean;

/**
 *
 * @category 添加银行卡
 */
public class AddBankCardBean extends BaseBean{
    private AddAddressResultBean result;

    public AddAddressResultBean getResult() {
        return result;
    }

    public void setResult(AddAddressResultBean result) {
        this.result = result;
    }
}
