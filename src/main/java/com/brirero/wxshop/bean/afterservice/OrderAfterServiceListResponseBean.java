/*
 * Extends BaseBean with a single result field of type OrderAfterServiceListBean, which is read and
 * replaced through its getter and setter.
 */
package com.brirero.wxshop.bean.afterservice;

import com.brirero.wxshop.bean.BaseBean;

public class OrderAfterServiceListResponseBean extends BaseBean {
	private OrderAfterServiceListBean result;

	public OrderAfterServiceListBean getResult() {
		return result;
	}

	public void setResult(OrderAfterServiceListBean result) {
		this.result = result;
	}
}
