/*
 * Holds one ShakeIsWinAwardBean as result alongside BaseBean's fields, returned exactly as stored,
 * or null.
 */
package com.brirero.wxshop.bean.shake;

import com.brirero.wxshop.bean.BaseBean;

public class ShakeIsWinAwardRequestBean extends BaseBean {

	private ShakeIsWinAwardBean result;

	public ShakeIsWinAwardBean getResult() {
		return result;
	}

	public void setResult(ShakeIsWinAwardBean result) {
		this.result = result;
	}
}
