/*
 * Pairs BaseBean's fields with one MySalesListResultBean result, stored by reference and null
 * until set.
 */
package com.brirero.wxshop.bean.order;

import com.brirero.wxshop.bean.BaseBean;

public class MySalesListBean extends BaseBean{
	private MySalesListResultBean result;

	public MySalesListResultBean getResult() {
		return result;
	}

	public void setResult(MySalesListResultBean result) {
		this.result = result;
	}
}
