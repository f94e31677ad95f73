/*
 * Extends BaseBean with a single int result field.
 */
package com.brirero.wxshop.bean.goods;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 购物车数量返回对象
 */
public class ShopCartCountBean extends BaseBean {

	/**
	 * An absent count reads 0, the same as an empty cart.
	 */
	private int result;//购物车商品数量

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
