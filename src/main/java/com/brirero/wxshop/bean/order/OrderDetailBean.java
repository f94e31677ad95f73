/*
 * Holds the full detail of one order: identifiers, creation time, status and payment codes,
 * amounts due, a shop number, several flags, a nickname, a logistics link, the shipping address
 * and the OrderBeanItem lines. Unlike OrderBean it is not Serializable, keeps id as a String and
 * holds isReturn as a String. Values therefore can't move between the two classes without
 * conversion.
 */
package com.brirero.wxshop.bean.order;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderDetailBean {

	/**
	 * A String here, while OrderBean.id is an int; copying between them needs parsing.
	 */
	private String id;
	private String orderCode;
	/**
	 * Kept as the text received; no date parsing happens here.
	 */
	private String createTime;
	/**
	 * status, orderStatus and payStatus are independent codes; nothing here keeps them consistent.
	 */
	private String status;
	private String orderStatus;
	private String payStatus;
	private String orderType;
	/**
	 * OrderBean documents codes 0, 1 and 2 for its own orderMtype; this field stores any String,
	 * so compare it with equals, and null matches no code.
	 */
	private String orderMtype;
	/**
	 * Amounts due are text; parse before arithmetic, since null or empty input fails to parse.
	 */
	private String needPayPrice;
	private String needPayIntegral;
	private String orderPv;
	private String oaShopNo;//店铺号
	private String identity;
	/**
	 * isChange, isReturn and isOrderBack are Strings, not booleans, so a check must compare text
	 * such as "1" with equals; an absent flag is null, not false.
	 */
	private String isChange;
	private String isReturn;
	private String isOrderBack;
	private String nickName;
	private String deliveryUrl;
	/**
	 * The shipping fields are separate and optional; the caller joins a full address from
	 * province, city, country and address.
	 */
	private String shippingPerson;
	private String shippingMobile;
	private String shippingProvince;
	private String shippingCity;
	private String shippingCountry;
	private String shippingAddress;
	private ArrayList<OrderBeanItem> orderItems;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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

	public String getOaShopNo() {
		return oaShopNo;
	}

	public void setOaShopNo(String oaShopNo) {
		this.oaShopNo = oaShopNo;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getIsChange() {
		return isChange;
	}

	public void setIsChange(String isChange) {
		this.isChange = isChange;
	}

	public String getIsReturn() {
		return isReturn;
	}

	public void setIsReturn(String isReturn) {
		this.isReturn = isReturn;
	}

	public String getIsOrderBack() {
		return isOrderBack;
	}

	public void setIsOrderBack(String isOrderBack) {
		this.isOrderBack = isOrderBack;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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
	 * Stores the caller's list reference without copying, so later edits to that list show through
	 * getOrderItems.
	 */
	public void setOrderItems(ArrayList<OrderBeanItem> orderItems) {
		this.orderItems = orderItems;
	}
}
