/*
 * Describes one after-service (return or exchange) record as a flat set of string fields: refund
 * price, integral and pv, status, apply type, return shipping details, the address to return to,
 * and a refusal reason. It nests a MailInfo, an OrderAfterServiceOrderInfoBean and a list of
 * OrderAfterServiceBeanItem lines. There is no logic beyond getters and setters, and fields are
 * declared out of order among their accessors. OrderAfterServiceDetailBean repeats every field
 * here as a separate class, so a field added to one is not seen in the other.
 */
package com.brirero.wxshop.bean.afterservice;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderAfterServiceBean implements Serializable {
/**
 * Plain string with no checked values; it is unset, and so null, until setIdentity is called.
 */
private String identity;

    public String getBackPv() {
        return backPv;
    }

    public void setBackPv(String backPv) {
        this.backPv = backPv;
    }

    private String backPv;
    public String getIdentity() {
        return identity;
    }

    /** 退货商品所在订单的物流公司 */
    private String expressCompany;
    /** 订单运单号 */
    private String expressNo;
    /** 兑换积分数量 */
    private String backIntegral;

    /**
     * Nested mail order, held by reference; it stays null unless set.
     */
    private MailInfo mailOrder;

    private String mailPayStatus;


    private String backReason;
    /**
     * A single string, not a list; any splitting into separate images is left to callers.
     */
    private String images;

    public void setIdentity(String identity) {
        this.identity = identity;
    }
    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getBackIntegral() {
        return backIntegral;
    }

    public void setBackIntegral(String backIntegral) {
        this.backIntegral = backIntegral;
    }

    public MailInfo getMailOrder() {
        return mailOrder;
    }

    public void setMailOrder(MailInfo mailOrder) {
        this.mailOrder = mailOrder;
    }

    public String getMailPayStatus() {
        return mailPayStatus;
    }

    public void setMailPayStatus(String mailPayStatus) {
        this.mailPayStatus = mailPayStatus;
    }

    public String getBackReason() {
        return backReason;
    }

    public void setBackReason(String backReason) {
        this.backReason = backReason;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getDenyOrder() {
        return denyOrder;
    }

    public void setDenyOrder(String denyOrder) {
        this.denyOrder = denyOrder;
    }

    /**
     * Stored as a raw string; nothing here reads or interprets it.
     */
    private String denyOrder;

    public OrderAfterServiceOrderInfoBean getOrder() {
        return order;
    }

    public void setOrder(OrderAfterServiceOrderInfoBean order) {
        this.order = order;
    }

    /**
     * Order information is a separate bean held by reference, so changes made through getOrder()
     * show in this record.
     */
    private OrderAfterServiceOrderInfoBean order;

    public ArrayList<OrderAfterServiceBeanItem> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<OrderAfterServiceBeanItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * The setter stores the given list itself, and the getter hands back that same list, so adding
     * to or removing from it changes this bean's contents.
     */
    private ArrayList<OrderAfterServiceBeanItem> itemList;

    public String getBackOrderStatus() {
        return backOrderStatus;
    }

    public void setBackOrderStatus(String backOrderStatus) {
        this.backOrderStatus = backOrderStatus;
    }

    public String getBackPrice() {
        return backPrice;
    }

    public void setBackPrice(String backPrice) {
        this.backPrice = backPrice;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    /**
     * Status, refund price and apply type are all strings; callers compare or parse them, and
     * nothing here checks their values.
     */
    private String backOrderStatus;
    private String backPrice;
    private String applyType;
    public String getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public String getReturnPerson() {
        return returnPerson;
    }

    public void setReturnPerson(String returnPerson) {
        this.returnPerson = returnPerson;
    }

    public String getReturnMobile() {
        return returnMobile;
    }

    public void setReturnMobile(String returnMobile) {
        this.returnMobile = returnMobile;
    }

    /**
     * Contact details for where the goods go back to, set separately from expressCompany and
     * expressNo, which describe the shipment.
     */
    private String returnAddress;
    private String returnPerson;
    private String returnMobile;




    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * orderCode, backOrderId and applyId are three separate identifiers; nothing here keeps them
     * consistent with one another.
     */
    private String orderCode;

    /**
     * 获取订单的ID
     */
    public String getBackOrderId() {
        return backOrderId;
    }

    public void setBackOrderId(String backOrderId) {
        this.backOrderId = backOrderId;
    }

    private String backOrderId;



    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    private String applyId;

    /** 退换货经销商的备注原因 */
    public String getRefuseReturnReason() {
        return refuseReturnReason;
    }

    public void setRefuseReturnReason(String refuseReturnReason) {
        this.refuseReturnReason = refuseReturnReason;
    }

    /**
     *
     * 退换货经销商的备注原因
     */
    private String refuseReturnReason;

    /**
     * Shipping type and price, both kept as strings like the other amounts.
     */
    private String expressType;


    public String getExpressType() {
        return expressType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public String getExpressPrice() {
        return expressPrice;
    }

    public void setExpressPrice(String expressPrice) {
        this.expressPrice = expressPrice;
    }

    private String expressPrice;




}
