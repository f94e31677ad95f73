/*
 * Pairs BaseBean's fields with a ShopCartInfo result that stays null until setResult stores one.
 */
package com.brirero.wxshop.bean.shopcart;

import com.brirero.wxshop.bean.BaseBean;

public class ShopCartRequestBean extends BaseBean{

	private ShopCartInfo result;

	public ShopCartInfo getResult() {
		return result;
	}

	public void setResult(ShopCartInfo result) {
		this.result = result;
	}
}
