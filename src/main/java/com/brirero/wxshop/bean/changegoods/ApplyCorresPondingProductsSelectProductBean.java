/*
 * Carries a list of result beans alongside whatever BaseBean holds; getResult returns null until
 * setResult runs, and the list is stored by reference, not copied.
 */
package com.brirero.wxshop.bean.changegoods;

import com.brirero.wxshop.bean.BaseBean;

import java.util.ArrayList;

public class ApplyCorresPondingProductsSelectProductBean extends BaseBean{
	private ArrayList<ApplyCorresPondingProductsSelectProductResultBean> result;

	public ArrayList<ApplyCorresPondingProductsSelectProductResultBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<ApplyCorresPondingProductsSelectProductResultBean> result) {
		this.result = result;
	}
}
