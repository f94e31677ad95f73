/*
 * Describes one product line in an order: a product id, title, image, unit price and points, the
 * ordered amount, and the sendNum, backNum and changeNum counts. Counts are ints and prices are
 * Strings, and nothing here checks that the counts agree with each other.
 */
package com.brirero.wxshop.bean.order;

import java.io.Serializable;

/**
 * 订单商品
 */
public class OrderBeanItem implements Serializable {

	private String id;
	/**
	 * getpId and setpId keep a lowercase p after get and set, so JavaBeans introspection derives
	 * the property name pId; a getter named getPId would derive PId.
	 */
	private String pId;//商品ID
	private String title;
	private String listImage;
	/**
	 * Price and points are text and need parsing before arithmetic.
	 */
	private String unitPrice;
	private String goodsIntegral;
	/**
	 * amount, sendNum, backNum and changeNum read 0 when absent; for example amount 3 with sendNum
	 * 5 is stored as is, with no check that sendNum stays within amount.
	 */
	private int amount;
	private String sendStatus;
	private int sendNum;
	private int backNum;
	private int changeNum;
	private String pUrl;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getListImage() {
		return listImage;
	}

	public void setListImage(String listImage) {
		this.listImage = listImage;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getGoodsIntegral() {
		return goodsIntegral;
	}

	public void setGoodsIntegral(String goodsIntegral) {
		this.goodsIntegral = goodsIntegral;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}

	public int getSendNum() {
		return sendNum;
	}

	public void setSendNum(int sendNum) {
		this.sendNum = sendNum;
	}

	public int getBackNum() {
		return backNum;
	}

	public void setBackNum(int backNum) {
		this.backNum = backNum;
	}

	public int getChangeNum() {
		return changeNum;
	}

	public void setChangeNum(int changeNum) {
		this.changeNum = changeNum;
	}

	public String getpUrl() {
		return pUrl;
	}

	public void setpUrl(String pUrl) {
		this.pUrl = pUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
