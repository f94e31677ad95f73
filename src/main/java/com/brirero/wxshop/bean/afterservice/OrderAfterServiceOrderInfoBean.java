/*
 * Holds order data for an after-sales record: creation time, status and type codes, a shop number,
 * and the shipping contact and address. Every field is a String with a plain getter and setter and
 * no checks. The class is Serializable, so it can go through Java serialization.
 */
package com.brirero.wxshop.bean.afterservice;

import java.io.Serializable;

/**
 * 售后对应的订单信息
 */
public class OrderAfterServiceOrderInfoBean implements Serializable {

    /**
     * Kept as the text received; no date parsing happens here.
     */
    private String createTime;
    /**
     * Status and type codes are Strings, so comparisons against a code must use equals rather than
     * ==.
     */
    private String orderStatus;
    private String orderType;
    /**
     * OrderBean notes a code set for its own orderMtype field; this class stores whatever String
     * it is given and checks nothing.
     */
    private String orderMtype;
    private String oaShopNo;
    /**
     * The shipping fields from here down are independent; none is required and any may be null.
     */
    private String shippingPerson;
    private String shippingMobile;
    /**
     * Province, city and country are stored apart from shippingAddress, so a full address has to
     * be joined by the caller.
     */
    private String shippingProvince;
    private String shippingCity;
    private String shippingCountry;
    private String shippingAddress;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderMtype() {
        return orderMtype;
    }

    public void setOrderMtype(String orderMtype) {
        this.orderMtype = orderMtype;
    }

    public String getOaShopNo() {
        return oaShopNo;
    }

    public void setOaShopNo(String oaShopNo) {
        this.oaShopNo = oaShopNo;
    }

    public String getShippingPerson() {
        return shippingPerson;
    }

    public void setShippingPerson(String shippingPerson) {
        this.shippingPerson = shippingPerson;
    }

    public String getShippingMobile() {
        return shippingMobile;
    }

    public void setShippingMobile(String shippingMobile) {
        this.shippingMobile = shippingMobile;
    }

    public String getShippingProvince() {
        return shippingProvince;
    }

    public void setShippingProvince(String shippingProvince) {
        this.shippingProvince = shippingProvince;
    }

    public String getShippingCity() {
        return shippingCity;
    }

    public void setShippingCity(String shippingCity) {
        this.shippingCity = shippingCity;
    }

    public String getShippingCountry() {
        return shippingCountry;
    }

    public void setShippingCountry(String shippingCountry) {
        this.shippingCountry = shippingCountry;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }
}
