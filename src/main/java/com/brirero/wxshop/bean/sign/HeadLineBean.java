/*
 * Wraps a HeadLineResultBean as result beside BaseBean's fields; it is null until setResult runs.
 */
package com.brirero.wxshop.bean.sign;

import com.brirero.wxshop.bean.BaseBean;

public class HeadLineBean extends BaseBean{
	private HeadLineResultBean result;

	public HeadLineResultBean getResult() {
		return result;
	}

	public void setResult(HeadLineResultBean result) {
		this.result = result;
	}
}
