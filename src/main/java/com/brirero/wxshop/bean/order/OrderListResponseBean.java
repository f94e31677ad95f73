/*
 * Holds one OrderListBean as result on top of BaseBean; the result is null until setResult runs.
 */
package com.brirero.wxshop.bean.order;

import com.brirero.wxshop.bean.BaseBean;

public class OrderListResponseBean extends BaseBean{
	private OrderListBean result;

	public OrderListBean getResult() {
		return result;
	}

	public void setResult(OrderListBean result) {
		this.result = result;
	}

	
}
