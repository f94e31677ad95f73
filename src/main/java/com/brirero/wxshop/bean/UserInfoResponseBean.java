/*
 * Wrapper extending BaseBean whose result holds one UserInfoBean.
 */
package com.brirero.wxshop.bean;

/**
 * 用户的信息
 *
 */
public class UserInfoResponseBean extends BaseBean {

	private UserInfoBean result;

	public UserInfoBean getResult() {
		return result;
	}

	public void setResult(UserInfoBean result) {
		this.result = result;
	}
	
	
}
