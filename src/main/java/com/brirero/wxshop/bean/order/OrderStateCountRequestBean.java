/*
 * Wraps an OrderStateCountBean as result beside BaseBean's fields; getResult yields null if
 * nothing was set.
 */
package com.brirero.wxshop.bean.order;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 
 * @content  订单各状态的订单数Bean
 */
public class OrderStateCountRequestBean extends BaseBean{
	private OrderStateCountBean result;

	public OrderStateCountBean getResult() {
		return result;
	}

	public void setResult(OrderStateCountBean result) {
		this.result = result;
	}
	
}
