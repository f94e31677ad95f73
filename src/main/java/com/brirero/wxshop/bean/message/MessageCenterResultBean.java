/*
 * Plain holder for two message strings, one system and one official, with no BaseBean parent; both
 * start null and the setters store values unchecked.
 */
package com.brirero.wxshop.bean.message;

public class MessageCenterResultBean {
	private String systemMessage;
	private String officialMessage;

	public String getSystemMessage() {
		return systemMessage;
	}

	public void setSystemMessage(String systemMessage) {
		this.systemMessage = systemMessage;
	}

	public String getOfficialMessage() {
		return officialMessage;
	}

	public void setOfficialMessage(String officialMessage) {
		this.officialMessage = officialMessage;
	}
}
