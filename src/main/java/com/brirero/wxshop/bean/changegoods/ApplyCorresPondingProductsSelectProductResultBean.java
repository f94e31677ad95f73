/*
 * Describes one product offered for an exchange, with cash and points price fields kept as text.
 */
package com.brirero.wxshop.bean.changegoods;

/**
 * 可换商品
 */
public class ApplyCorresPondingProductsSelectProductResultBean {

	private String id;
	/**
	 * Reads 0 when absent, so a test for the points value fails quietly rather than erroring.
	 */
	private int type;//4为积分商品
	private String title;
	private String listImage;
	/**
	 * Prices and points are Strings, so arithmetic needs parsing first, and a null value fails
	 * there; for example Integer.parseInt(null) throws NumberFormatException.
	 */
	private String preferPrice;
	private String integralMoney;
	private String saleIntegral;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public String getPreferPrice() {
		return preferPrice;
	}

	public void setPreferPrice(String preferPrice) {
		this.preferPrice = preferPrice;
	}

	public String getIntegralMoney() {
		return integralMoney;
	}

	public void setIntegralMoney(String integralMoney) {
		this.integralMoney = integralMoney;
	}

	public String getSaleIntegral() {
		return saleIntegral;
	}

	public void setSaleIntegral(String saleIntegral) {
		this.saleIntegral = saleIntegral;
	}
}
