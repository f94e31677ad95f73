/*
 * Holds an AddAddressResultBean as its result on top of BaseBean, the same result type that
 * AddBankCardBean uses.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;
import com.brirero.wxshop.bean.addressmanage.AddAddressResultBean;

/**
 *
 * @category 修改银行卡
 */
public class ModifiBankBean extends BaseBean{
    private AddAddressResultBean result;

    public AddAddressResultBean getResult() {
        return result;
    }

    public void setResult(AddAddressResultBean result) {
        this.result = result;
    }
}
