/*
 * Extends BaseBean with a single String result field.
 */
package com.brirero.wxshop.bean.order;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 用户积分余额返回对象
 */
public class UserTotalIntegralRequestBean extends BaseBean {

	/**
	 * Text, so parse it before arithmetic.
	 */
	private String result;//积分余额

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
