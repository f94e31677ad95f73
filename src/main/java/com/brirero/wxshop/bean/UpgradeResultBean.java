/*
 * Response wrapper extending BaseBean that carries a single UpgradeBean as its result.
 */
package com.brirero.wxshop.bean;

public class UpgradeResultBean extends BaseBean {
	
	private UpgradeBean result;

	public UpgradeBean getResult() {
		return result;
	}

	public void setResult(UpgradeBean result) {
		this.result = result;
	}

}
