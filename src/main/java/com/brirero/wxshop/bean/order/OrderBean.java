/*
 * Represents one order in an order list: identifiers, status and payment codes, amounts due in
 * cash and points, a return flag, a logistics link, the shipping address and the line items. It is
 * Serializable, and the item list is an ArrayList of Serializable OrderBeanItem, so the whole
 * order with its items can be serialized.
 */
package com.brirero.wxshop.bean.order;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单
 */
public class OrderBean implements Serializable {

	/**
	 * id is an int while ordersId and orderCode are Strings; an unset id reads 0.
	 */
	private int id;
	private String ordersId;
	private String orderCode;
	/**
	 * status, orderStatus and payStatus are separate String codes; nothing here ties them
	 * together.
	 */
	private String status;
	private String orderStatus;
	private String payStatus;
	private String orderType;
	/**
	 * Stored as a String, so compare against "0", "1" or "2" with equals rather than parsing; null
	 * matches none of them.
	 */
	private String orderMtype;//0现金，1积分，2现金+积分
	/**
	 * Amounts due are text; parse before arithmetic, since a null or empty value fails to parse.
	 */
	private String needPayPrice;
	private String needPayIntegral;
	private String orderPv;
	private String identity;
	/**
	 * A primitive boolean, so an absent value reads false; OrderDetailBean keeps its isReturn as a
	 * String instead.
	 */
	private boolean isReturn;
	private String deliveryUrl;//物流地址
	/**
	 * The shipping fields are separate Strings; the caller joins province, city, country and
	 * address for a full address.
	 */
	private String shippingPerson;
	private String shippingMobile;
	private String shippingProvince;
	private String shippingCity;
	private String shippingCountry;
	private String shippingAddress;
	private ArrayList<OrderBeanItem> orderItems;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrdersId() {
		return ordersId;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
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

	public String getNeedPayPrice() {
		return needPayPrice;
	}

	public void setNeedPayPrice(String needPayPrice) {
		this.needPayPrice = needPayPrice;
	}

	public String getNeedPayIntegral() {
		return needPayIntegral;
	}

	public void setNeedPayIntegral(String needPayIntegral) {
		this.needPayIntegral = needPayIntegral;
	}

	public String getOrderPv() {
		return orderPv;
	}

	public void setOrderPv(String orderPv) {
		this.orderPv = orderPv;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	/**
	 * Naming this getIsReturn gives the JavaBeans property the name isReturn, matching the field;
	 * a getter named isReturn() would yield the property name return.
	 */
	public boolean getIsReturn() {
		return isReturn;
	}

	public void setIsReturn(boolean isReturn) {
		this.isReturn = isReturn;
	}

	public String getDeliveryUrl() {
		return deliveryUrl;
	}

	public void setDeliveryUrl(String deliveryUrl) {
		this.deliveryUrl = deliveryUrl;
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

	public ArrayList<OrderBeanItem> getOrderItems() {
		return orderItems;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through
	 * getOrderItems.
	 */
	public void setOrderItems(ArrayList<OrderBeanItem> orderItems) {
		this.orderItems = orderItems;
	}
}
