/*
 * Wraps one OrderBuyProductBean as its result next to BaseBean's fields; the result stays null
 * until setResult is called.
 */
package com.brirero.wxshop.bean.goods;

import com.brirero.wxshop.bean.BaseBean;
import com.brirero.wxshop.bean.order.OrderBuyProductBean;

public class GoodsDetailRequestBean extends BaseBean {
	private OrderBuyProductBean result;

	public OrderBuyProductBean getResult() {
		return result;
	}

	public void setResult(OrderBuyProductBean result) {
		this.result = result;
	}

}
