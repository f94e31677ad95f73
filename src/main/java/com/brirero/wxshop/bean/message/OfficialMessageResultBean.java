/*
 * Carries one page of OfficialMessageListBean entries plus the page number and the total page
 * count.
 */
package com.brirero.wxshop.bean.message;

import java.util.ArrayList;

/**
 * 官方消息列表
 */
public class OfficialMessageResultBean {

	/**
	 * Not checked against totalPage; an unset value reads 0.
	 */
	private int page;
	private int totalPage;
	/**
	 * Null until set.
	 */
	private ArrayList<OfficialMessageListBean> list;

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

	public ArrayList<OfficialMessageListBean> getList() {
		return list;
	}

	public void setList(ArrayList<OfficialMessageListBean> list) {
		this.list = list;
	}
}
