/*
 * Holds a CompielAddressResultBean, imported from the address-management package, as its result on
 * top of BaseBean, with a plain getter and setter.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;
import com.brirero.wxshop.bean.addressmanage.CompielAddressResultBean;

/**
 *
 * @category 可体现余额获取银行卡
 */
public class BalanceWithdrawBankBean extends BaseBean {
    private CompielAddressResultBean result;

    public CompielAddressResultBean getResult() {
        return result;
    }

    public void setResult(CompielAddressResultBean result) {
        this.result = result;
    }
}
