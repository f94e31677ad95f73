/*
 * Extends BaseBean and carries a DifferenceBackApplyBean as result, which stays null until
 * setResult is called.
 */
package com.brirero.wxshop.bean.order;

import com.brirero.wxshop.bean.BaseBean;

public class DifferenceBackApplyResultBean extends BaseBean{
	private DifferenceBackApplyBean result;

	public DifferenceBackApplyBean getResult() {
		return result;
	}

	public void setResult(DifferenceBackApplyBean result) {
		this.result = result;
	}
}
