/*
 * Data for one withdrawal record: amount, type, status, apply time and a refusal reason. These
 * values are only stored and returned, never checked.
 */
package com.brirero.wxshop.bean.withdraw;

/**
 *
 * @category 提现结算记录数据
 */
public class WithdrawRecodeListBean {
    private String amount;
    private String txType;
    /**
     * Apply time is the only numeric field; as a primitive long it reads as 0 when never set, and
     * this class does not define its unit.
     */
    private long applyTime;
    private String txStatus;
    //拒绝理由
    private String refuseReason;

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getTxStatus() {
        return txStatus;
    }

    public void setTxStatus(String txStatus) {
        this.txStatus = txStatus;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public String getTxType() {
        return txType;
    }

    public void setTxType(String txType) {
        this.txType = txType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
