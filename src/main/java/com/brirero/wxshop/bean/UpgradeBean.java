/*
 * Plain holder for upgrade information that does not extend BaseBean. Every field is a string, so
 * the version and the enforce flag are compared as text, e.g. the enforce value "0" rather than
 * the number 0.
 */
package com.brirero.wxshop.bean;

/**
 * 版本升级信息
 */
public class UpgradeBean {

	private String version;//版本号
	private String enforce;//0为强制升级
	private String description;//更新说明
	private String downloadUrl;//下载地址

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getEnforce() {
		return enforce;
	}

	public void setEnforce(String enforce) {
		this.enforce = enforce;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
