/*
 * One account change entry: when it happened and the amount. Both are kept as unparsed Strings
 * that stay null until set.
 */
package com.brirero.wxshop.bean.withdraw;

/**
 * 账户变动记录
 */
public class AccountChangeRecodeBean {

    private String addTime;
    private String amount;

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
}
