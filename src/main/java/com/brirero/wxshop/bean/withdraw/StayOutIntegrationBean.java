/*
 * Wraps one StayOutIntegrationResultBean as the result payload on top of BaseBean, with a plain
 * getter and setter.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;

/**
 *
 * @category 申请提现
 */
public class StayOutIntegrationBean extends BaseBean{
    private StayOutIntegrationResultBean result;

    public StayOutIntegrationResultBean getResult() {
        return result;
    }

    public void setResult(StayOutIntegrationResultBean result) {
        this.result = result;
    }
}
