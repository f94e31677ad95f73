/*
 * Wraps a ShakeWinAwardListBean result on top of BaseBean, returned by reference exactly as last
 * set.
 */
package com.brirero.wxshop.bean.shake;

import com.brirero.wxshop.bean.BaseBean;

public class ShakeWinAwardListRequestBean extends BaseBean {

	private ShakeWinAwardListBean result;

	public ShakeWinAwardListBean getResult() {
		return result;
	}

	public void setResult(ShakeWinAwardListBean result) {
		this.result = result;
	}
}
