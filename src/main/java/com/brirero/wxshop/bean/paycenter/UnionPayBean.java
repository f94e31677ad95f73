/*
 * Holds a UnionPay payment response: a result code, an error message and the tn value, all
 * Strings.
 */
package com.brirero.wxshop.bean.paycenter;

/**
 * 银联支付返回对象
 */
public class UnionPayBean {

	/**
	 * Not tied to errorMsg or tn; any of the three may be null.
	 */
	private String result;
	private String errorMsg;
	private String tn;//银联交易流水号

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}
}
