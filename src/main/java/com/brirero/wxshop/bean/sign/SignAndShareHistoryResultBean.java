/*
 * Holds today's sign-in and share state, an award text and several day counts. Implementing
 * Serializable lets Java serialization write the whole object, so every field type must stay
 * serializable.
 */
package com.brirero.wxshop.bean.sign;

import java.io.Serializable;

/**
 * 今日签到和分享情况
 */
public class SignAndShareHistoryResultBean implements Serializable {

	/**
	 * This is text, not a boolean: compare it with equals, and a null value matches neither.
	 */
	private String sign;//"true"/"false"
	private int share;
	private String award;
	/**
	 * signDays and shareDays are Strings while completeDays is an int, so the first two need
	 * parsing before any arithmetic.
	 */
	private String signDays;
	private String shareDays;
	private int completeDays;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getShare() {
		return share;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public String getSignDays() {
		return signDays;
	}

	public void setSignDays(String signDays) {
		this.signDays = signDays;
	}

	public String getShareDays() {
		return shareDays;
	}

	public void setShareDays(String shareDays) {
		this.shareDays = shareDays;
	}

	public int getCompleteDays() {
		return completeDays;
	}

	public void setCompleteDays(int completeDays) {
		this.completeDays = completeDays;
	}
}
