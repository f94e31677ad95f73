/*
 * Holds three float values, wtx, ctx and atx, each 0.0f until set, and implements Serializable so
 * it can be serialized as part of UserCenterResult; Login.UserAccount keeps the same names as
 * Strings.
 */
package com.brirero.wxshop.bean.activation;

import java.io.Serializable;

/**
 * 个人账户信息
 */
public class UserAccount implements Serializable{
    public float getWtx() {
        return wtx;
    }

    public void setWtx(float wtx) {
        this.wtx = wtx;
    }

    private float wtx;

    public float getCtx() {
        return ctx;
    }

    public void setCtx(float ctx) {
        this.ctx = ctx;
    }

    private float ctx;

    public float getAtx() {
        return atx;
    }

    public void setAtx(float atx) {
        this.atx = atx;
    }

    private float atx;
}
