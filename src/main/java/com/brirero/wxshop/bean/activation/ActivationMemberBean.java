/*
 * Adds a single ActivationMemberResultBean result to the fields inherited from BaseBean; getResult
 * returns null until setResult stores one.
 */
package com.brirero.wxshop.bean.activation;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 激活指定会员返回对象
 */
public class ActivationMemberBean extends BaseBean {

    private ActivationMemberResultBean result;

    public ActivationMemberResultBean getResult() {
        return result;
    }

    public void setResult(ActivationMemberResultBean result) {
        this.result = result;
    }
}
