/*
 * Wraps a SystemMessageResultBean as the result beside BaseBean's fields; the getter returns the
 * last stored reference, or null.
 */
package com.brirero.wxshop.bean.message;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 
 * @content 系统消息 Bean类
 */
public class SystemMessageBean extends BaseBean{
	private SystemMessageResultBean result;

	public SystemMessageResultBean getResult() {
		return result;
	}

	public void setResult(SystemMessageResultBean result) {
		this.result = result;
	}
}
