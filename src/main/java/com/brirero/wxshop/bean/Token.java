/*
 * Pairs the token text with a Date and has no setters, so both references stay fixed after the
 * constructor runs.
 */
package com.brirero.wxshop.bean;

import java.util.Date;

/**
 * 登录token及其获取时间
 */
public class Token {

	private String content;
	private Date date;

	public Token(String content, Date date) {
		this.content = content;
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public Date getDate() {
		return date;
	}

}
