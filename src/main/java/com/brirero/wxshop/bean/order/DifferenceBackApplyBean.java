/*
 * Pairs a key with a message as the result of an after-sales application check.
 */
package com.brirero.wxshop.bean.order;

/**
 * 售后申请校验结果
 */
public class DifferenceBackApplyBean {

	/**
	 * Both fields are null until set.
	 */
	private String key;
	private String message;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
