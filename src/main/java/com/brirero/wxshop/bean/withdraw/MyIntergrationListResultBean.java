/*
 * One points change entry: its id, its time, the changed amount, the change type as both a code
 * and a display name, and the related order code. Every field is a String, and none is parsed or
 * validated.
 */
package com.brirero.wxshop.bean.withdraw;

/**
 * 积分变动记录
 */
public class MyIntergrationListResultBean {

    private String id;
    private String addTime;
    private String change;
    /**
     * changeType and changeTypeName are set independently, so this class does not keep a code and
     * its label in step.
     */
    private String changeType;
    private String changeTypeName;
    /**
     * Stays null when setOrderCode is never called.
     */
    private String orderCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getChangeTypeName() {
        return changeTypeName;
    }

    public void setChangeTypeName(String changeTypeName) {
        this.changeTypeName = changeTypeName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
