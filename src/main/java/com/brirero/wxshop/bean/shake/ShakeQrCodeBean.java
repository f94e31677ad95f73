/*
 * Holds a QR code check result for the shake draw: a status and a lottery id, both Strings with no
 * checks.
 */
package com.brirero.wxshop.bean.shake;

/**
 * 摇一摇二维码校验结果
 */
public class ShakeQrCodeBean {

	private String status;
	private String lotteryId;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}
}
