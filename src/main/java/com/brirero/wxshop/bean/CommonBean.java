/*
 * Adds one string result to the inherited code and message.
 */
package com.brirero.wxshop.bean;

/**
 * 通用返回对象：result为字符串（如摇一摇剩余次数）
 */
public class CommonBean extends BaseBean {

	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
