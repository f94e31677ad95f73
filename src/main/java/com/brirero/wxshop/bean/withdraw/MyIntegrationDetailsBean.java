/*
 * Flat data holder for one order's points record: buyer, order code, points, creation time,
 * product image and name, and several totals. Every field is a String and is set and read only
 * through its own getter and setter, with no checks or conversion. It implements Serializable, and
 * because all fields are Strings the whole object can go through Java serialization with no extra
 * handling.
 */
package com.brirero.wxshop.bean.withdraw;

import java.io.Serializable;

/**
 *
 * @category 我的积分Detail
 */
public class MyIntegrationDetailsBean implements Serializable {
    //购买者ID
    private String buyerId;
    //订单号
    private String orderCode;
    //订单积分
    private String integral;
    //订单创建时间
    private String orderCrateTime;
    //商品图片
    private String productImg;
    //商品总价
    private String amount;
    //商品总积分
    private String sumIntegral;
    //总付款
    private String sumPrice;
    //商品名称
    private String productName;


    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    /**
     * The creation time is kept as a raw String, so this class fixes no format; any parsing or
     * comparison of dates happens outside it.
     */
    public String getOrderCrateTime() {
        return orderCrateTime;
    }

    public void setOrderCrateTime(String orderCrateTime) {
        this.orderCrateTime = orderCrateTime;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    /**
     * Amounts and totals are Strings, so callers must parse them before doing any arithmetic; a
     * null or non-numeric value stays as it is here.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSumIntegral() {
        return sumIntegral;
    }

    public void setSumIntegral(String sumIntegral) {
        this.sumIntegral = sumIntegral;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
