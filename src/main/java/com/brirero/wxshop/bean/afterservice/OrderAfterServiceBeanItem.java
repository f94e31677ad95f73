/*
 * Describes one returned line of an after-service record: the product detail, the returned
 * quantity, the refund price and integral, and the order-goods id it refers to. The list of these
 * items lives in the itemList of both after-service beans.
 */
package com.brirero.wxshop.bean.afterservice;

import java.io.Serializable;

public class OrderAfterServiceBeanItem implements Serializable {
	/**
	 * Held by reference and null until set.
	 */
	private ProductDetail productDetail;

	public String getBackIntegral() {
		return backIntegral;
	}

	public void setBackIntegral(String backIntegral) {
		this.backIntegral = backIntegral;
	}

	private String backIntegral;

	public int getBackNum() {
		return backNum;
	}

	public void setBackNum(int backNum) {
		this.backNum = backNum;
	}

	public ProductDetail getProductDetail() {
		return productDetail;
	}

	public void setProductDetail(ProductDetail productDetail) {
		this.productDetail = productDetail;
	}

	/**
	 * An int, so an unset quantity reads as 0, while the price and integral fields default to
	 * null.
	 */
	private int backNum;

	/**
	 * 获取订单商品的ID
	 */
	public String getOrderGoodsId() {
		return orderGoodsId;
	}

	public void setOrderGoodsId(String orderGoodsId) {
		this.orderGoodsId = orderGoodsId;
	}

	public String getBackPrice() {
		return backPrice;
	}

	public void setBackPrice(String backPrice) {
		this.backPrice = backPrice;
	}

	private String orderGoodsId;
	private String backPrice;

}
