/*
 * Keeps the yes/no answer as text, so callers compare strings, not booleans.
 */
package com.brirero.wxshop.bean;

/**
 * 是否可下单/可提现的返回对象
 */
public class CommonIsCouldPlaceOrderBean extends BaseBean {

	private String result;//"true"/"false"

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
