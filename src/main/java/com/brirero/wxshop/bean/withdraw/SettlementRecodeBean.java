/*
 * Wraps one SettlementRecodeResultBean as the result payload on top of BaseBean, with a plain
 * getter and setter.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;

/**
 *
 * @category 结算记录
 */
public class SettlementRecodeBean extends BaseBean{
    private SettlementRecodeResultBean result;

    public SettlementRecodeResultBean getResult() {
        return result;
    }

    public void setResult(SettlementRecodeResultBean result) {
        this.result = result;
    }
}
