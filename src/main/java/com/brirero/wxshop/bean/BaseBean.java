/*
 * Holds the status code and message shared by server replies; subclasses add their own result
 * field, and callers branch on getCode.
 */
package com.brirero.wxshop.bean;

/**
 * 服务器返回对象的基类：code为200成功，303登录过期，其他提示msg
 */
public class BaseBean {

	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
