/*
 * Describes one cart line: ids, title, image, unit price and unit point price as text, the
 * quantity, the selection and stock flags, and a link. No method checks or converts any value.
 */
package com.brirero.wxshop.bean.shopcart;

/**
 * 购物车商品
 */
public class ShopCartItem {

	private String id;
	private String pId;
	private String pAddType;
	private String title;
	private String listImage;
	/**
	 * Unit prices are Strings, so a line total means parsing them and multiplying by amount
	 * outside this class.
	 */
	private String unitPrice;
	private String unitIntegralPrice;
	/**
	 * Defaults to 0 until set, and setAmount accepts any int, including negative values.
	 */
	private int amount;
	/**
	 * This flag is text, not a boolean, so code that reads it must compare the String with equals.
	 */
	private String isCheck;//1选中，0未选中
	private String stock;//0为无货
	private String pUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The accessor names keep the field's lower-case p (getpId, not getPId), and the same holds
	 * for pAddType and pUrl.
	 */
	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getpAddType() {
		return pAddType;
	}

	public void setpAddType(String pAddType) {
		this.pAddType = pAddType;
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

	public String getUnitIntegralPrice() {
		return unitIntegralPrice;
	}

	public void setUnitIntegralPrice(String unitIntegralPrice) {
		this.unitIntegralPrice = unitIntegralPrice;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getpUrl() {
		return pUrl;
	}

	public void setpUrl(String pUrl) {
		this.pUrl = pUrl;
	}
}
