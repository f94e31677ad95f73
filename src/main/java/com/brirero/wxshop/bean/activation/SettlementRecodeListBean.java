/*
 * One settlement entry with its time, amount and state, all as strings, so the state codes listed
 * on the field are matched as text, including the signed "-1".
 */
package com.brirero.wxshop.bean.activation;

/**
 * 结算记录
 */
public class SettlementRecodeListBean {

    private String addTime;
    private String amount;
    private String sendState;//1已发放，0已结算待发放，-1已扣除

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSendState() {
        return sendState;
    }

    public void setSendState(String sendState) {
        this.sendState = sendState;
    }
}
