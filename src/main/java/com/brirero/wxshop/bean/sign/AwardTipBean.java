/*
 * Holds an AwardTipResultBean as result next to BaseBean's fields; if it was never set, getResult
 * returns null.
 */
package com.brirero.wxshop.bean.sign;

import com.brirero.wxshop.bean.BaseBean;

public class AwardTipBean extends BaseBean {
	private AwardTipResultBean result;

	public AwardTipResultBean getResult() {
		return result;
	}

	public void setResult(AwardTipResultBean result) {
		this.result = result;
	}
	
	
}
