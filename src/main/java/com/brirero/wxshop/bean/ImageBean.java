/*
 * Adds the uploaded image's result string to the inherited code and message.
 */
package com.brirero.wxshop.bean;

/**
 * 图片上传返回对象
 */
public class ImageBean extends BaseBean {

	private String result;//上传后的图片地址

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
