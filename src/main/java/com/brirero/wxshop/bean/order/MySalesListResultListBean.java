/*
 * Holds one order in a sales list: id, creation time, status and payment fields, a nickname, and
 * the line items as OrderBeanItem entries. Every scalar field is a String with a plain getter and
 * setter.
 */
package com.brirero.wxshop.bean.order;

import java.util.ArrayList;

/**
 * 我的销售订单
 */
public class MySalesListResultListBean {

	private String id;
	private String createTime;
	/**
	 * Held as a String, so a check must compare with "1" using equals; a null or other value
	 * matches neither 0 nor 1.
	 */
	private String isOrderBack;//0/1
	private String orderStatus;
	private String orderMtype;
	/**
	 * Amounts are text; parse them before arithmetic, and expect null if the field was absent.
	 */
	private String needPayPrice;
	private String needPayIntegral;
	private String nickName;
	/**
	 * setOrderItems keeps the caller's list itself, not a copy.
	 */
	private ArrayList<OrderBeanItem> orderItems;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getIsOrderBack() {
		return isOrderBack;
	}

	public void setIsOrderBack(String isOrderBack) {
		this.isOrderBack = isOrderBack;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public ArrayList<OrderBeanItem> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(ArrayList<OrderBeanItem> orderItems) {
		this.orderItems = orderItems;
	}
}
