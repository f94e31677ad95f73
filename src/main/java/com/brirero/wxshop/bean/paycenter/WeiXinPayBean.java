/*
 * Holds a WeChat Pay response: a result code and an error message plus seven payment parameters.
 * Every field is a String with a plain accessor and no checks.
 */
package com.brirero.wxshop.bean.paycenter;

/**
 * 微信支付返回对象
 */
public class WeiXinPayBean {

	/**
	 * Nothing ties result or errorMsg to the parameter fields, so each may be null on its own.
	 */
	private String result;
	private String errorMsg;
	/**
	 * Each parameter is held separately; nothing here builds a request from them.
	 */
	private String appId;
	private String partnerId;
	private String prepayId;
	private String nonceStr;
	/**
	 * A String, so the text is kept exactly as received with no numeric conversion.
	 */
	private String timeStamp;
	private String packages;
	/**
	 * Stored as given; nothing here computes or checks it.
	 */
	private String sign;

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

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getPackages() {
		return packages;
	}

	public void setPackages(String packages) {
		this.packages = packages;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
