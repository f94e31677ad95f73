/*
 * Wraps one WithdrawRecodeResultBean as the result payload on top of BaseBean, with a plain getter
 * and setter.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;

/**
 *
 * @category 提现结算记录
 */
public class WithdrawRecodeBean extends BaseBean{
    private WithdrawRecodeResultBean result;

    public WithdrawRecodeResultBean getResult() {
        return result;
    }

    public void setResult(WithdrawRecodeResultBean result) {
        this.result = result;
    }
}
