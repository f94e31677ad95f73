/*
 * Wrapper extending BaseBean that carries one UserInfoPartInfoBean as its result.
 */
package com.brirero.wxshop.bean;

public class UserInfoPartInfoRequestBean extends BaseBean {
	private UserInfoPartInfoBean result;

	public UserInfoPartInfoBean getResult() {
		return result;
	}

	public void setResult(UserInfoPartInfoBean result) {
		this.result = result;
	}
}
