/*
 * Holds three String values, wtx, ctx and atx, each null until set; the activation package has a
 * UserAccount with the same names that stores floats instead.
 */
package com.brirero.wxshop.bean.Login;

/**
 * 个人帐号信息
 */
public class UserAccount {
    private String wtx;

    public String getWtx() {
        return wtx;
    }

    public void setWtx(String wtx) {
        this.wtx = wtx;
    }

    public String getCtx() {
        return ctx;
    }

    public void setCtx(String ctx) {
        this.ctx = ctx;
    }

    private String ctx;

    public String getAtx() {
        return atx;
    }

    public void setAtx(String atx) {
        this.atx = atx;
    }

    private String atx;
}
