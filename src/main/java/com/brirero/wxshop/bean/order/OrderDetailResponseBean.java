/*
 * Extends BaseBean with an OrderDetailBean result holding one order's detail.
 */
package com.brirero.wxshop.bean.order;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 订单详情返回对象
 */
public class OrderDetailResponseBean extends BaseBean {

	/**
	 * Null until set.
	 */
	private OrderDetailBean result;

	public OrderDetailBean getResult() {
		return result;
	}

	public void setResult(OrderDetailBean result) {
		this.result = result;
	}
}
