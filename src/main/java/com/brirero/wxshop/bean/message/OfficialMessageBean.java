/*
 * Wraps an OfficialMessageResultBean as the result next to BaseBean's fields; getResult hands back
 * whatever setResult last stored, or null.
 */
package com.brirero.wxshop.bean.message;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 
 * @content 公告消息 Bean类
 */
public class OfficialMessageBean extends BaseBean{
	private OfficialMessageResultBean result;

	public OfficialMessageResultBean getResult() {
		return result;
	}

	public void setResult(OfficialMessageResultBean result) {
		this.result = result;
	}
}
