/*
 * Wraps a single ShakeWinAwardBean as result beside BaseBean's fields; it is null until setResult
 * is called.
 */
package com.brirero.wxshop.bean.shake;

import com.brirero.wxshop.bean.BaseBean;

public class ShakeWinAwardDetailRequestBean extends BaseBean {

	private ShakeWinAwardBean result;

	public ShakeWinAwardBean getResult() {
		return result;
	}

	public void setResult(ShakeWinAwardBean result) {
		this.result = result;
	}
}
