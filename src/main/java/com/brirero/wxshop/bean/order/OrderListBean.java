/*
 * Carries one page of OrderBean entries plus the page number and the total page count.
 */
package com.brirero.wxshop.bean.order;

import java.util.ArrayList;

/**
 * 订单列表
 */
public class OrderListBean {

	/**
	 * Not checked against totalPage; unset ints read 0.
	 */
	private int page;
	private int totalPage;
	/**
	 * Null until set.
	 */
	private ArrayList<OrderBean> list;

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

	public ArrayList<OrderBean> getList() {
		return list;
	}

	public void setList(ArrayList<OrderBean> list) {
		this.list = list;
	}
}
