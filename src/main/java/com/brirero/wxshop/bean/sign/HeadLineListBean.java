/*
 * Flat holder for one message record with twenty String fields, each with a getter and setter and
 * no logic or validation. Every field reads null until set, including messageId, which here is a
 * String rather than the int used by OfficialMessageListBean. The accessor pairs follow the field
 * order except for shareNum, whose pair sits at the end.
 */
package com.brirero.wxshop.bean.sign;

public class HeadLineListBean {
	private String sendUser;
	/**
	 * Kept as text; nothing here parses it as a number or checks its range.
	 */
	private String shareNum;
	/**
	 * As a String, the id can be null, empty or non-numeric; nothing here parses or checks it.
	 */
	private String messageId;//消息ID
	private String messageTitle;//消息标题
	private String messageSubtitle;//消息副标题
	private String messageType;//消息类型
	private String materialUrl;
	private String messageText;//消息内容
	/**
	 * The image and material addresses are unchecked strings, and whoever uses them must handle
	 * malformed values.
	 */
	private String imgUrl;//图片地址
	private String sendCustomerType;//发送的用户类别
	/**
	 * A single string holds the id list; this class does not split or validate it.
	 */
	private String sendCustomerids;//发送的用户Ids号
	private String sendTime;//消息发送时间
	private String isSendSuccess;//是否发送成功
	/**
	 * Flags such as isPush, isRead and isDel stay strings, so callers must compare them against
	 * the exact text supplied.
	 */
	private String isPush;//是否推送
	private String pushTitle;
	private String pushDetail;
	private String customerId;
	private String isRead;//是否已读
	private String isDel;//消息是否已从手机中删除
	/**
	 * Times are plain strings, with no parsing, time zone handling or ordering check against
	 * sendTime.
	 */
	private String receiveTime;//手机接收消息时间
	public String getSendUser() {
		return sendUser;
	}
	public void setSendUser(String sendUser) {
		this.sendUser = sendUser;
	}
	public String getMessageId() {
		return messageId;
	}
	/**
	 * Any string is accepted, including null, so a caller that needs a numeric id must parse it
	 * and handle failures itself.
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getMessageTitle() {
		return messageTitle;
	}
	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}
	public String getMessageSubtitle() {
		return messageSubtitle;
	}
	public void setMessageSubtitle(String messageSubtitle) {
		this.messageSubtitle = messageSubtitle;
	}
	public String getMessageType() {
		return messageType;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	public String getMaterialUrl() {
		return materialUrl;
	}
	public void setMaterialUrl(String materialUrl) {
		this.materialUrl = materialUrl;
	}
	public String getMessageText() {
		return messageText;
	}
	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getSendCustomerType() {
		return sendCustomerType;
	}
	public void setSendCustomerType(String sendCustomerType) {
		this.sendCustomerType = sendCustomerType;
	}
	public String getSendCustomerids() {
		return sendCustomerids;
	}
	public void setSendCustomerids(String sendCustomerids) {
		this.sendCustomerids = sendCustomerids;
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public String getIsSendSuccess() {
		return isSendSuccess;
	}
	public void setIsSendSuccess(String isSendSuccess) {
		this.isSendSuccess = isSendSuccess;
	}
	public String getIsPush() {
		return isPush;
	}
	public void setIsPush(String isPush) {
		this.isPush = isPush;
	}
	public String getPushTitle() {
		return pushTitle;
	}
	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}
	public String getPushDetail() {
		return pushDetail;
	}
	public void setPushDetail(String pushDetail) {
		this.pushDetail = pushDetail;
	}
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getIsRead() {
		return isRead;
	}
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
	public String getIsDel() {
		return isDel;
	}
	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}
	public String getReceiveTime() {
		return receiveTime;
	}
	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}
	public String getShareNum() {
		return shareNum;
	}
	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}
}
