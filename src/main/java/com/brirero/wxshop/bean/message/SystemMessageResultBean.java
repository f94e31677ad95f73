/*
 * Carries one page of SystemMessageListBean entries plus the page number and the total page count.
 */
package com.brirero.wxshop.bean.message;

import java.util.ArrayList;

/**
 * 系统消息列表
 */
public class SystemMessageResultBean {

	/**
	 * Not checked against totalPage; an unset value reads 0.
	 */
	private int page;
	private int totalPage;
	/**
	 * Null until set.
	 */
	private ArrayList<SystemMessageListBean> list;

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

	public ArrayList<SystemMessageListBean> getList() {
		return list;
	}

	public void setList(ArrayList<SystemMessageListBean> list) {
		this.list = list;
	}
}
