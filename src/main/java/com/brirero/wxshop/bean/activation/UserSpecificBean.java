/*
 * Adds a single UserSpectificResult result to the fields inherited from BaseBean, declared below
 * its accessors; getResult returns null until set.
 */
package com.brirero.wxshop.bean.activation;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 指定用户信息bean
 */
public class UserSpecificBean extends BaseBean {

    public UserSpectificResult getResult() {
        return result;
    }

    public void setResult(UserSpectificResult result) {
        this.result = result;
    }

    private UserSpectificResult result;
}
