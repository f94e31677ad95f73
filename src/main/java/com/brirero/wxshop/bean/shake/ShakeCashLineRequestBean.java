/*
 * Extends BaseBean with a single int result field.
 */
package com.brirero.wxshop.bean.shake;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 线上兑奖返回对象
 */
public class ShakeCashLineRequestBean extends BaseBean {

	/**
	 * Reads 0 when absent.
	 */
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
