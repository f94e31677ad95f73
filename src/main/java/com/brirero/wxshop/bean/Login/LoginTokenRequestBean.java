/*
 * Adds a single LoginTokenBean result to the fields inherited from BaseBean; getResult returns
 * null until setResult stores one.
 */
package com.brirero.wxshop.bean.Login;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 登录token对象
 */
public class LoginTokenRequestBean extends BaseBean {

    private LoginTokenBean result;

    public LoginTokenBean getResult() {
        return result;
    }

    public void setResult(LoginTokenBean result) {
        this.result = result;
    }
}
