/*
 * Pairs a string key with a message; the key codes are text such as "1", not numbers.
 */
package com.brirero.wxshop.bean;

/**
 * 下单需要输入的信息类型
 */
public class UserInfoPartInfoBean {

	private String key;//1店铺号，2推荐人，3提示message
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
