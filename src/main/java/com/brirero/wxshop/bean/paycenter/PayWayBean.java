/*
 * Holds one payment provider code as a String.
 */
package com.brirero.wxshop.bean.paycenter;

/**
 * 支付方式
 */
public class PayWayBean {

	/**
	 * Compare with equals; null matches neither code.
	 */
	private String provider;//UNION/WEIXIN

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}
}
