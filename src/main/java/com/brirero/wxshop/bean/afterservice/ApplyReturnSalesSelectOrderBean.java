/*
 * Holds one order line picked for a return: its order, goods and order-goods ids, the quantity,
 * the unit price, an image URL, a type and an integral value. It has no logic, only getters and
 * setters, so every field is stored exactly as given. Prices and integrals stay strings, and no
 * parsing or checking happens here.
 */
package com.brirero.wxshop.bean.afterservice;

import java.io.Serializable;

public class ApplyReturnSalesSelectOrderBean implements Serializable {


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoodsIntegral() {
        return goodsIntegral;
    }

    public void setGoodsIntegral(String goodsIntegral) {
        this.goodsIntegral = goodsIntegral;
    }

    /**
     * The lower-case letter after "get" keeps the JavaBeans property name as oId; renaming to
     * getOId would change the derived property name to OId.
     */
    public String getoId() {
        return oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public String getGoodsInfoId() {
        return goodsInfoId;
    }

    public void setGoodsInfoId(String goodsInfoId) {
        this.goodsInfoId = goodsInfoId;
    }

    /**
     * 订单中的商品Id
     */
    private String orderGoodsId;


    public String getOrderGoodsId() {
        return orderGoodsId;
    }

    public void setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }

    public int getAmount() {
        return amount;
    }


    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * A primitive int, so an unset amount reads as 0, not null.
     */
    private int amount;
    /**
     * 商品的单价
     */
    private String unitPrice ;

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Same naming as getoId: the lower-case letter after "get" gives the bean property pUrl.
     */
    public String getpUrl() {
        return pUrl;
    }

    public void setpUrl(String pUrl) {
        this.pUrl = pUrl;
    }

    private String pUrl;



    private String type;

    private  String goodsInfoId;

    private  String goodsIntegral;

    private String oId;




}
