/*
 * Adds a single ActivationGoodsResultBean result to the fields inherited from BaseBean; getResult
 * returns null until setResult stores one.
 */
package com.brirero.wxshop.bean.activation;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 激活商品订单付款返回对象
 */
public class ActivationGoodsPayBean extends BaseBean {

    private ActivationGoodsResultBean result;

    public ActivationGoodsResultBean getResult() {
        return result;
    }

    public void setResult(ActivationGoodsResultBean result) {
        this.result = result;
    }
}
