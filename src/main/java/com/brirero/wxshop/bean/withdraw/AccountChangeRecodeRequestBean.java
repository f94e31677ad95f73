/*
 * Wraps one AccountChangeRecodeListBean as the result payload on top of BaseBean, exposed through
 * a plain getter and setter.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;

/**
 *
 * @category 可提现余额变更记录
 */
public class AccountChangeRecodeRequestBean extends BaseBean{
    private AccountChangeRecodeListBean result;

    public AccountChangeRecodeListBean getResult() {
        return result;
    }

    public void setResult(AccountChangeRecodeListBean result) {
        this.result = result;
    }
}
