/*
 * One pending points entry tied to an order: the customer id, the points, the order's creation
 * time, its code and its status. All five fields are Strings stored as set, with no parsing or
 * validation.
 */
package com.brirero.wxshop.bean.withdraw;

/**
 * 待发放积分
 */
public class StayOutIntegrationListBean {

    private String customerId;
    private String integral;
    private String createOrderTime;
    private String orderCode;
    /**
     * Raw status text; any comparison against particular values happens outside this class.
     */
    private String orderStatus;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
