/*
 * Plain holder for the order reply: the order code, the amount to pay and the shipping contact and
 * address fields. Each is a string with its own getter and setter, and the class has no code or
 * message of its own.
 */
package com.brirero.wxshop.bean.activation;

/**
 * 下单返回的订单信息
 */
public class ActivationGoodsResultBean {

    private String orderCode;
    /**
     * The amount due is text, so any arithmetic needs parsing first, e.g. "99.00" must become a
     * number before it can be compared.
     */
    private String needPayPrice;
    private String shippingPerson;
    /**
     * The mobile number is kept as text, so a leading plus sign or zeros survive.
     */
    private String shippingMobile;
    private String shippingProvince;
    private String shippingCity;
    private String shippingCountry;
    private String shippingAddress;
    /**
     * The postcode is kept as text, so leading zeros survive.
     */
    private String shippingPostcode;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getNeedPayPrice() {
        return needPayPrice;
    }

    public void setNeedPayPrice(String needPayPrice) {
        this.needPayPrice = needPayPrice;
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

    public String getShippingPostcode() {
        return shippingPostcode;
    }

    public void setShippingPostcode(String shippingPostcode) {
        this.shippingPostcode = shippingPostcode;
    }
}
