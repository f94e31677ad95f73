/*
 * Holds a single MessageCenterResultBean as result beside BaseBean's fields, null until set, with
 * no checks made on it.
 */
package com.brirero.wxshop.bean.message;

import com.brirero.wxshop.bean.BaseBean;

public class MessageCenterBean extends BaseBean {
	private MessageCenterResultBean result;

	public MessageCenterResultBean getResult() {
		return result;
	}

	public void setResult(MessageCenterResultBean result) {
		this.result = result;
	}
}
