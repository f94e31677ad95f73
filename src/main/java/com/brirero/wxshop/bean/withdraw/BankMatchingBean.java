/*
 * Carries an array of bank names; the getter and setter pass the same array reference without
 * copying it.
 */
package com.brirero.wxshop.bean.withdraw;

/**
 *
 * @category 银行卡数据
 */
public class BankMatchingBean {
    private String[] bankNameList;

    public String[] getBankNameList() {
        return bankNameList;
    }

    public void setBankNameList(String[] bankNameList) {
        this.bankNameList = bankNameList;
    }
}
