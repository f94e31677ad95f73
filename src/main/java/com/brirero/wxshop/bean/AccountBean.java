/*
 * Response wrapper extending BaseBean whose result is a list of AccoutResult records.
 */
package com.brirero.wxshop.bean;

import java.util.ArrayList;

/**
 * 成为服务商之前的我
 *
 */
public class AccountBean extends BaseBean{

	private ArrayList<AccoutResult> result;
	
	public ArrayList<AccoutResult> getResult() {
		return result;
	}

	public void setResult(ArrayList<AccoutResult> result) {
		this.result = result;
	}
}
