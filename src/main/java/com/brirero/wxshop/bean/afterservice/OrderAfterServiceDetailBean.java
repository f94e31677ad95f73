/*
 * Holds the detailed view of one after-service record. It has every field of OrderAfterServiceBean
 * and adds the replacement lines (changeItemList), zeroOrderId, the order creation time, a create
 * time, a description and an address. It is a separate class, not a subclass, so a change to a
 * shared field must be made in both. It has only getters and setters, and nested beans and lists
 * are stored by reference.
 */
package com.brirero.wxshop.bean.afterservice;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderAfterServiceDetailBean implements Serializable {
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

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until setChangeItemList is called.
     */
    public ArrayList<OrderAfterServiceChangesBeanItem> getChangeItemList() {
        return changeItemList;
    }

    public void setChangeItemList(ArrayList<OrderAfterServiceChangesBeanItem> changeItemList) {
        this.changeItemList = changeItemList;
    }

    /**
     * Replacement lines of an exchange, kept apart from itemList, which holds the returned lines
     * with their backNum and backPrice.
     */
    private ArrayList<OrderAfterServiceChangesBeanItem> changeItemList;

    public String getZeroOrderId() {
        return zeroOrderId;
    }

    public void setZeroOrderId(String zeroOrderId) {
        this.zeroOrderId = zeroOrderId;
    }

    /**
     * Another order identifier alongside orderCode, backOrderId and applyId; nothing here links or
     * checks them against each other.
     */
    private String zeroOrderId;


    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public MailInfo getMailOrder() {
        return mailOrder;
    }

    public void setMailOrder(MailInfo mailOrder) {
        this.mailOrder = mailOrder;
    }

    public String getBackIntegral() {
        return backIntegral;
    }

    public void setBackIntegral(String backIntegral) {
        this.backIntegral = backIntegral;
    }


    private String expressCompany;


    private String backIntegral;


    /**
     * Nested mail order shared by reference with whoever set it.
     */
    private MailInfo mailOrder;




    private String mailPayStatus;

    public String getMailPayStatus() {
        return mailPayStatus;
    }

    public void setMailPayStatus(String mailPayStatus) {
        this.mailPayStatus = mailPayStatus;
    }
    /**因为应用审核结果*/
    private String denyOrder;

    public String getDenyOrder() {
        return denyOrder;
    }

    public void setDenyOrder(String denyOrder) {
        this.denyOrder = denyOrder;
    }

    public OrderAfterServiceOrderInfoBean getOrder() {
        return order;
    }

    public void setOrder(OrderAfterServiceOrderInfoBean order) {
        this.order = order;
    }

    /**
     * Order information is held by reference, so changes made through getOrder() are seen by every
     * holder of this bean.
     */
    private OrderAfterServiceOrderInfoBean order;

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }


    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }
    /**物流单号*/
    private String expressNo;

    /**订单创建时间*/
    private String orderCreateTime;

    /**
     * A single string, not a list of images.
     */
    private String images;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getRefuseReturnReason() {
        return refuseReturnReason;
    }

    public void setRefuseReturnReason(String refuseReturnReason) {
        this.refuseReturnReason = refuseReturnReason;
    }

    /** 退换货经销商的备注原因 */
    private String refuseReturnReason;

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

    private String expressType;
    /**
     * Kept as a string like the other amounts; no numeric parsing happens here.
     */
    private String expressPrice;

    public String getBackOrderId() {
        return backOrderId;
    }

    public void setBackOrderId(String backOrderId) {
        this.backOrderId = backOrderId;
    }

    private String backOrderId;
    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    private String orderCode;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    private String applyId;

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

    /**
     * Reason, status and price are free-form strings with no checked values.
     */
    private String  backReason;
    private String  backOrderStatus;
    private String backPrice;


    public String getBackReason() {
        return backReason;
    }

    public void setBackReason(String backReason) {
        this.backReason = backReason;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A field found only in this detail view, not in OrderAfterServiceBean.
     */
    private String description;


    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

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
     * Contact details for where goods are sent back to, separate from the address field below.
     */
    private String returnAddress;
    private String returnPerson;
    private String returnMobile;


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Kept apart from orderCreateTime, and, like it, stored as an unparsed string.
     */
    private String createTime;



    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Set independently of returnAddress; this bean does not relate the two.
     */
    private String address;

    public ArrayList<OrderAfterServiceBeanItem> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<OrderAfterServiceBeanItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * Returned lines, which use OrderAfterServiceBeanItem, unlike changeItemList; the setter keeps
     * the caller's list instance.
     */
    private ArrayList<OrderAfterServiceBeanItem> itemList;
}
