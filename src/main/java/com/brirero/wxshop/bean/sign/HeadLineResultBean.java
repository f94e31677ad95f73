/*
 * Wraps one page of headline entries with its page number and total page count. Both ints default
 * to 0, and the list stays null until set.
 */
package com.brirero.wxshop.bean.sign;

import java.util.ArrayList;

/**
 * 头条列表
 */
public class HeadLineResultBean {

	private int page;
	private int totalPage;
	private ArrayList<HeadLineListBean> list;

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

	public ArrayList<HeadLineListBean> getList() {
		return list;
	}

	public void setList(ArrayList<HeadLineListBean> list) {
		this.list = list;
	}
}
