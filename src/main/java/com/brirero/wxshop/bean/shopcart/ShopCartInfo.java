/*
 * Pairs the user's point balance, held as text, with the cart it belongs to. Both stay null until
 * set.
 */
package com.brirero.wxshop.bean.shopcart;

/**
 * 购物车信息
 */
public class ShopCartInfo {

	private String integral;//用户积分余额
	private ShopCartBean cart;

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public ShopCartBean getCart() {
		return cart;
	}

	public void setCart(ShopCartBean cart) {
		this.cart = cart;
	}
}
