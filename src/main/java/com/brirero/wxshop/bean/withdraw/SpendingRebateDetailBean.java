/*
 * Wraps one SpendingRebateDetailResultBean as the result payload on top of BaseBean, with a plain
 * getter and setter.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;

/**
 *
 * @category 消费返利明细
 */
public class SpendingRebateDetailBean extends BaseBean{
    private SpendingRebateDetailResultBean result;

    public SpendingRebateDetailResultBean getResult() {
        return result;
    }

    public void setResult(SpendingRebateDetailResultBean result) {
        this.result = result;
    }
}
