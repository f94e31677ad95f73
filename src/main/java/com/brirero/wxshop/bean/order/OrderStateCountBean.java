/*
 * Five per-state order figures held as strings, not numbers, so callers must parse them before
 * doing arithmetic; each is null until its setter runs.
 */
package com.brirero.wxshop.bean.order;

public class OrderStateCountBean {
	/**
	 * No invariant ties the five values together; nothing checks that they are non-negative or
	 * that they add up to any total.
	 */
	private String waitPay;
	private String waitShipments;
	private String waitReceive;
	private String signFor;
	private String finish;
	public String getWaitPay() {
		return waitPay;
	}
	public void setWaitPay(String waitPay) {
		this.waitPay = waitPay;
	}
	public String getWaitShipments() {
		return waitShipments;
	}
	public void setWaitShipments(String waitShipments) {
		this.waitShipments = waitShipments;
	}
	public String getWaitReceive() {
		return waitReceive;
	}
	public void setWaitReceive(String waitReceive) {
		this.waitReceive = waitReceive;
	}
	public String getSignFor() {
		return signFor;
	}
	public void setSignFor(String signFor) {
		this.signFor = signFor;
	}
	public String getFinish() {
		return finish;
	}
	public void setFinish(String finish) {
		this.finish = finish;
	}
	
}
