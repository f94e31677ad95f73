/*
 * Carries a cart snapshot: the product count, the total price and total points as text, and the
 * item list. Nothing here recomputes the totals from the items, so they hold whatever was set.
 */
package com.brirero.wxshop.bean.shopcart;

import java.util.ArrayList;

/**
 * 购物车
 */
public class ShopCartBean {

	/**
	 * Defaults to 0 until set and is not derived from the size of cartItems.
	 */
	private int totalProducts;
	/**
	 * Kept as a String, so the caller parses or formats the amount.
	 */
	private String productTotalPrice;
	private String productTotalIntegral;
	private ArrayList<ShopCartItem> cartItems;

	public int getTotalProducts() {
		return totalProducts;
	}

	public void setTotalProducts(int totalProducts) {
		this.totalProducts = totalProducts;
	}

	public String getProductTotalPrice() {
		return productTotalPrice;
	}

	public void setProductTotalPrice(String productTotalPrice) {
		this.productTotalPrice = productTotalPrice;
	}

	public String getProductTotalIntegral() {
		return productTotalIntegral;
	}

	public void setProductTotalIntegral(String productTotalIntegral) {
		this.productTotalIntegral = productTotalIntegral;
	}

	public ArrayList<ShopCartItem> getCartItems() {
		return cartItems;
	}

	public void setCartItems(ArrayList<ShopCartItem> cartItems) {
		this.cartItems = cartItems;
	}
}
