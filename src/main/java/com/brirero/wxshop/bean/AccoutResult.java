/*
 * Plain data holder for one user's account record, exposing each field through a getter and setter
 * pair with no validation or logic.
 */
package com.brirero.wxshop.bean;

import com.brirero.wxshop.bean.activation.UserAccount;

/**
 * 成为服务商之前的我
 *
 */
public class AccoutResult {

	/**
	 * Held as a String, not a boolean; the values it may take are not checked here.
	 */
	private String activate;
	private String unionId;     //联合微信ID 
	private String headImg;//headImg
	private String nickname;
	/**
	 * Primitive int, so it reads 0 when never set rather than null.
	 */
	private int fansCount;
	/**
	 * Also a String flag whose allowed values are not checked in this class.
	 */
	private String freeze;
	/**
	 * Nested account object from the activation package, null until set.
	 */
	private UserAccount auAccount;
	/**
	 * Kept as a String, so any numeric amount stays unparsed here.
	 */
	private String sales;
	private String helpUrl;
	private String qrCode;
	private String mobile;
	private String oaUser;
	/**
	 * Record identifier kept as a String, separate from unionId and oaUser.
	 */
	private String id;
	private String proDomain; //推广码
	/**
	 * Kept as an int, while isTx uses the same 1/0 convention but is stored as a String, so the
	 * two must be compared differently.
	 */
	private int isMobile;//1为有，0没有
	/**
	 * Identity value stored as a String with no fixed set of values enforced here.
	 */
	private String identity;
	private String isTx;//1为有，0没有
	private String oauserName;
	
	public String getIdentity() {
		return identity;
	}
	public void setIdentity(String identity) {
		this.identity = identity;
	}
	public String getIsTx() {
		return isTx;
	}
	public void setIsTx(String isTx) {
		this.isTx = isTx;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOaUser() {
		return oaUser;
	}
	public void setOaUser(String oaUser) {
		this.oaUser = oaUser;
	}
	public int getIsMobile() {
		return isMobile;
	}
	public void setIsMobile(int isMobile) {
		this.isMobile = isMobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public String getUnionId() {
		return unionId;
	}
	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public int getFansCount() {
		return fansCount;
	}
	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}
	public UserAccount getAuAccount() {
		return auAccount;
	}
	public void setAuAccount(UserAccount auAccount) {
		this.auAccount = auAccount;
	}
	public String getFreeze() {
		return freeze;
	}
	public void setFreeze(String freeze) {
		this.freeze = freeze;
	}
	public String getSales() {
		return sales;
	}
	public void setSales(String sales) {
		this.sales = sales;
	}
	public String getHelpUrl() {
		return helpUrl;
	}
	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}
	public String getQrCode() {
		return qrCode;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	public String getActivate() {
		return activate;
	}
	public void setActivate(String activate) {
		this.activate = activate;
	}
	public String getProDomain() {
		return proDomain;
	}
	public void setProDomain(String proDomain) {
		this.proDomain = proDomain;
	}
	public String getOauserName() {
		return oauserName;
	}
	public void setOauserName(String oauserName) {
		this.oauserName = oauserName;
	}
	
	
	
}
