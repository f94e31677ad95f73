/*
 * Adds the refreshed token string as a result to the inherited code and message.
 */
package com.brirero.wxshop.bean;

/**
 * 刷新token的返回对象
 */
public class TokenRefreshResponseBean extends BaseBean {

	private String result;//新的token

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
