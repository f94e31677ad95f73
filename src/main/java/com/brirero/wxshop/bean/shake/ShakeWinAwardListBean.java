/*
 * Holds one page of winning records: the current page number, the total page count and that page's
 * entries, stored exactly as the setters receive them.
 */
package com.brirero.wxshop.bean.shake;

import java.util.ArrayList;

/**
 * 中奖记录列表
 */
public class ShakeWinAwardListBean {

	private int page;
	private int totalPage;
	/**
	 * Stays null until setList is called.
	 */
	private ArrayList<ShakeWinAwardBean> list;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public ArrayList<ShakeWinAwardBean> getList() {
		return list;
	}

	public void setList(ArrayList<ShakeWinAwardBean> list) {
		this.list = list;
	}
}
