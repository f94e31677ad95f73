/*
 * Extends BaseBean with a single result field that holds one OrderAfterServiceDetailBean.
 */
package com.brirero.wxshop.bean.afterservice;

import com.brirero.wxshop.bean.BaseBean;

public class OrderAfterServiceDetailResponseBean extends BaseBean {
    /**
     * Null until setResult is called, and held by reference.
     */
    private OrderAfterServiceDetailBean result;

    public OrderAfterServiceDetailBean getResult() {
        return result;
    }

    public void setResult(OrderAfterServiceDetailBean result) {
        this.result = result;
    }
}
