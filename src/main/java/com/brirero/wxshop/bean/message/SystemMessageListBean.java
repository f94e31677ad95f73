/*
 * Holds one system message as a template title, subtitle, detail text and send time, all Strings
 * with no checks.
 */
package com.brirero.wxshop.bean.message;

/**
 * 系统消息
 */
public class SystemMessageListBean {

	/**
	 * Any of the four fields may be null if it was never set.
	 */
	private String templateTitle;
	private String templateSubtitle;
	private String templateDetail;
	/**
	 * Kept as the text received; no date parsing or time zone handling happens here.
	 */
	private String sendTime;

	public String getTemplateTitle() {
		return templateTitle;
	}

	public void setTemplateTitle(String templateTitle) {
		this.templateTitle = templateTitle;
	}

	public String getTemplateSubtitle() {
		return templateSubtitle;
	}

	public void setTemplateSubtitle(String templateSubtitle) {
		this.templateSubtitle = templateSubtitle;
	}

	public String getTemplateDetail() {
		return templateDetail;
	}

	public void setTemplateDetail(String templateDetail) {
		this.templateDetail = templateDetail;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
