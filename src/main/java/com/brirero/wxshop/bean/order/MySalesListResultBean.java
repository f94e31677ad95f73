/*
 * Carries one page of MySalesListResultListBean orders plus the page number and the total page
 * count.
 */
package com.brirero.wxshop.bean.order;

import java.util.ArrayList;

/**
 * 我的销售列表
 */
public class MySalesListResultBean {

	/**
	 * Not checked against totalPage; unset ints read 0.
	 */
	private int page;
	private int totalPage;
	/**
	 * Null until set.
	 */
	private ArrayList<MySalesListResultListBean> list;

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

	public ArrayList<MySalesListResultListBean> getList() {
		return list;
	}

	public void setList(ArrayList<MySalesListResultListBean> list) {
		this.list = list;
	}
}
