/*
 * Describes one replacement line of an exchange: which return order and goods it belongs to, how
 * many are given, their price and integral, a type, a third-party id and the product detail.
 * OrderAfterServiceDetailBean holds a list of these in changeItemList, separate from the returned
 * lines in itemList.
 */
package com.brirero.wxshop.bean.afterservice;

import java.io.Serializable;

public class OrderAfterServiceChangesBeanItem implements Serializable {

    public String getChangeItemId() {
        return changeItemId;
    }

    public void setChangeItemId(String changeItemId) {
        this.changeItemId = changeItemId;
    }

    private String changeItemId;

    public String getBackOrderId() {
        return backOrderId;
    }

    public void setBackOrderId(String backOrderId) {
        this.backOrderId = backOrderId;
    }

    /**
     * Each item carries its own return order id, so it can be tied to a return order even when
     * read apart from its parent bean.
     */
    private String  backOrderId;

    public String getGoodsInfoId() {
        return goodsInfoId;
    }

    public void setGoodsInfoId(String goodsInfoId) {
        this.goodsInfoId = goodsInfoId;
    }

    private String goodsInfoId;

    public int getChangeNum() {
        return changeNum;
    }

    public void setChangeNum(int changeNum) {
        this.changeNum = changeNum;
    }


    /**
     * An int, so an unset count reads as 0.
     */
    private int changeNum;

    public String getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(String changePrice) {
        this.changePrice = changePrice;
    }

    /**
     * Price and integral are strings like in the returned-line item, so callers must parse them
     * before doing any arithmetic.
     */
    private String changePrice;

    public String getChangeIntegral() {
        return changeIntegral;
    }

    public void setChangeIntegral(String changeIntegral) {
        this.changeIntegral = changeIntegral;
    }

    private String changeIntegral;




    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    /**
     * 当前替换商品的ID
     */
    public int getThirdId() {
        return thirdId;
    }

    public void setThirdId(int thirdId) {
        this.thirdId = thirdId;
    }

    /**
     * Unlike the string ids in this class, this one is an int and reads as 0 when unset.
     */
    private int thirdId;

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    private ProductDetail productDetail;
}
