/*
 * Holds one TaskAdvInfoResultBean result beside BaseBean's fields, stored by reference and null
 * until set.
 */
package com.brirero.wxshop.bean.sign;

import com.brirero.wxshop.bean.BaseBean;

public class TaskAdvInfoBean extends BaseBean {

	private TaskAdvInfoResultBean result;

	public TaskAdvInfoResultBean getResult() {
		return result;
	}

	public void setResult(TaskAdvInfoResultBean result) {
		this.result = result;
	}
}
