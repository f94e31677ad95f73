/*
 * Adds a single UserCenterResult result to the fields inherited from BaseBean; getResult returns
 * null until setResult stores one.
 */
package com.brirero.wxshop.bean.activation;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 个人中心返回对象
 */
public class UserCenterBean extends BaseBean {

    private UserCenterResult result;

    public UserCenterResult getResult() {
        return result;
    }

    public void setResult(UserCenterResult result) {
        this.result = result;
    }
}
