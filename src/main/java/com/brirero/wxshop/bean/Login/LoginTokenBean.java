/*
 * Plain holder for the login reply's token, user id, identity and key, all strings. It extends no
 * base class, so it carries no code or message of its own.
 */
package com.brirero.wxshop.bean.Login;

/**
 * 登录返回的token信息
 */
public class LoginTokenBean {

    private String token;
    private String uId;//用户ID
    private String identity;//用户身份
    private String key;//微信未绑定时的key

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
