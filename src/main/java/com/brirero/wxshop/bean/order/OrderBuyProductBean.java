/*
 * Holds the product data for an immediate purchase: title, image, a cash price and several other
 * values, all Strings with plain accessors.
 */
package com.brirero.wxshop.bean.order;

/**
 * 商品详情（立即购买）
 */
public class OrderBuyProductBean {

	private String title;
	private String listImage;
	/**
	 * Every price field is text; parse it before arithmetic, and expect null for any field the
	 * source left out.
	 */
	private String preferPrice;
	/**
	 * Stored as given; nothing here reads or checks it.
	 */
	private String redemption;
	private String saleIntegral;
	private String integralMoney;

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

	public String getRedemption() {
		return redemption;
	}

	public void setRedemption(String redemption) {
		this.redemption = redemption;
	}

	public String getSaleIntegral() {
		return saleIntegral;
	}

	public void setSaleIntegral(String saleIntegral) {
		this.saleIntegral = saleIntegral;
	}

	public String getIntegralMoney() {
		return integralMoney;
	}

	public void setIntegralMoney(String integralMoney) {
		this.integralMoney = integralMoney;
	}
}
