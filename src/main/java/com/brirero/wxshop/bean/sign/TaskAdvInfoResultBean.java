/*
 * Holds one task advertisement: an image, two tip lines, a link and a title. All five are Strings
 * that stay null until set.
 */
package com.brirero.wxshop.bean.sign;

/**
 * 任务广告
 */
public class TaskAdvInfoResultBean {

	private String image;
	private String taskTip1;
	private String taskTip2;
	/**
	 * Stored as given; this class does not parse or check the URL.
	 */
	private String url;
	private String title;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTaskTip1() {
		return taskTip1;
	}

	public void setTaskTip1(String taskTip1) {
		this.taskTip1 = taskTip1;
	}

	public String getTaskTip2() {
		return taskTip2;
	}

	public void setTaskTip2(String taskTip2) {
		this.taskTip2 = taskTip2;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
