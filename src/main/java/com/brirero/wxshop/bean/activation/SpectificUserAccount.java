/*
 * Holds three float values, wtx, ctx and atx, each 0.0f until set and kept only to float
 * precision; unlike activation.UserAccount it does not implement Serializable.
 */
package com.brirero.wxshop.bean.activation;

/**
 * 指定好友信息
 */
public class SpectificUserAccount {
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
