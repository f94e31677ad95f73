/*
 * Extends BaseBean with a single String result that holds the total as text. It is not parsed
 * here.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 历史结算总额返回对象
 */
public class HistorySettlementTotalPriceBean extends BaseBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
