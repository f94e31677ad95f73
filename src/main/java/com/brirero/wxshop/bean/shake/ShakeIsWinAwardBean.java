/*
 * Holds a shake draw result: a status, a lottery result id, a product name and a remaining count.
 */
package com.brirero.wxshop.bean.shake;

/**
 * 摇一摇抽奖结果
 */
public class ShakeIsWinAwardBean {

	/**
	 * A String, so compare with "1" using equals; null or any other value is not a win.
	 */
	private String status;//1为中奖
	private String lotteryResultId;
	private String productName;
	/**
	 * Reads 0 when absent.
	 */
	private int count;//剩余次数

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLotteryResultId() {
		return lotteryResultId;
	}

	public void setLotteryResultId(String lotteryResultId) {
		this.lotteryResultId = lotteryResultId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
