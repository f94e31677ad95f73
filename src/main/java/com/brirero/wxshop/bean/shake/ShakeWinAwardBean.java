/*
 * Holds one prize record from the shake draw: ids, the prize as a nested Prize object, draw and
 * gain times, a gain status, an order code, and a shipping address with a postcode. Prize is a
 * static nested class that holds only a name. A record with no prize set returns null from
 * getPrize, so callers must check it before reading the name.
 */
package com.brirero.wxshop.bean.shake;

/**
 * 中奖记录
 */
public class ShakeWinAwardBean {

	private String id;
	private String lotteryId;
	/**
	 * Null until set; calling getPrize().getName() on an unset record throws NullPointerException.
	 */
	private Prize prize;
	/**
	 * Times are kept as the text received, with no parsing.
	 */
	private String drawTime;
	private String gainTime;
	/**
	 * Stored as text, so compare codes such as "-2" with equals; null matches none of them.
	 */
	private String gainStatus;//-1未中奖，0未兑奖，1现场兑奖，2线上兑奖，-2已过期
	private String orderCode;
	/**
	 * The shipping fields are separate and optional, and this class also carries a postcode that
	 * the order beans do not.
	 */
	private String shippingPerson;
	private String shippingMobile;
	private String shippingProvince;
	private String shippingCity;
	private String shippingCountry;
	private String shippingAddress;
	private String shippingPostcode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public Prize getPrize() {
		return prize;
	}

	public void setPrize(Prize prize) {
		this.prize = prize;
	}

	public String getDrawTime() {
		return drawTime;
	}

	public void setDrawTime(String drawTime) {
		this.drawTime = drawTime;
	}

	public String getGainTime() {
		return gainTime;
	}

	public void setGainTime(String gainTime) {
		this.gainTime = gainTime;
	}

	public String getGainStatus() {
		return gainStatus;
	}

	public void setGainStatus(String gainStatus) {
		this.gainStatus = gainStatus;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getShippingPerson() {
		return shippingPerson;
	}

	public void setShippingPerson(String shippingPerson) {
		this.shippingPerson = shippingPerson;
	}

	public String getShippingMobile() {
		return shippingMobile;
	}

	public void setShippingMobile(String shippingMobile) {
		this.shippingMobile = shippingMobile;
	}

	public String getShippingProvince() {
		return shippingProvince;
	}

	public void setShippingProvince(String shippingProvince) {
		this.shippingProvince = shippingProvince;
	}

	public String getShippingCity() {
		return shippingCity;
	}

	public void setShippingCity(String shippingCity) {
		this.shippingCity = shippingCity;
	}

	public String getShippingCountry() {
		return shippingCountry;
	}

	public void setShippingCountry(String shippingCountry) {
		this.shippingCountry = shippingCountry;
	}

	public String getShippingAddress() {
		return shippingAddress;
	}

	public void setShippingAddress(String shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	public String getShippingPostcode() {
		return shippingPostcode;
	}

	public void setShippingPostcode(String shippingPostcode) {
		this.shippingPostcode = shippingPostcode;
	}

	/**
	 * 奖品
	 */
	public static class Prize {

		/**
		 * The only field on Prize; null until set.
		 */
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
