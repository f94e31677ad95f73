/*
 * Wraps a SignAndShareHistoryResultBean as result on top of BaseBean; getResult returns null until
 * it is set.
 */
package com.brirero.wxshop.bean.sign;

import com.brirero.wxshop.bean.BaseBean;

public class SignAndShareHistoryBean extends BaseBean{
	private SignAndShareHistoryResultBean result;

	public SignAndShareHistoryResultBean getResult() {
		return result;
	}

	public void setResult(SignAndShareHistoryResultBean result) {
		this.result = result;
	}
}
