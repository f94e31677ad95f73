/*
 * Holds the personal-centre profile as plain properties, each read and written only through its
 * own getter and setter, with no validation or derived values. It implements Serializable, and its
 * nested auAccount type does too, so the whole object can go through Java serialization. Fields
 * never set keep Java defaults: null for the Strings and auAccount, 0 for fansCount and isMobile.
 */
package com.brirero.wxshop.bean.activation;

import java.io.Serializable;

/**
 * 个人中心返回对象
 */
public class UserCenterResult implements Serializable{
    public String getContactUsUrl() {
        return contactUsUrl;
    }

    public void setContactUsUrl(String contactUsUrl) {
        this.contactUsUrl = contactUsUrl;
    }

    private String contactUsUrl;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    private String identity;

    public String getIsTx() {
        return isTx;
    }

    public void setIsTx(String isTx) {
        this.isTx = isTx;
    }

    /**
     * Held as a String rather than a boolean; no check is made on which values it takes.
     */
    private String isTx;

    public String getOauserName() {
        return oauserName;
    }

    public void setOauserName(String oauserName) {
        this.oauserName = oauserName;
    }

    private String oauserName;

    public String getProDomain() {
        return proDomain;
    }

    public void setProDomain(String proDomain) {
        this.proDomain = proDomain;
    }

    private String proDomain;

    public String getActivate() {
        return activate;
    }

    public void setActivate(String activate) {
        this.activate = activate;
    }

    private String activate;// 激活状态


    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    private String helpUrl;


    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    private String qrCode;

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    private String sales;

    public UserAccount getAuAccount() {
        return auAccount;
    }

    public void setAuAccount(UserAccount auAccount) {
        this.auAccount = auAccount;
    }

    /**
     * Resolves to com.brirero.wxshop.bean.activation.UserAccount, with float values, not the
     * String-valued Login.UserAccount; no import is needed because it shares this package.
     */
    private UserAccount auAccount;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String mobile;

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    private String unionId;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    private String headImg;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private String nickname;

    public String getOaUser() {
        return oaUser;
    }

    public void setOaUser(String oaUser) {
        this.oaUser = oaUser;
    }

    private String oaUser;

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    /**
     * An unset count reads as 0, which cannot be told apart from a real zero.
     */
    private int fansCount;//粉丝数

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    /**
     * Kept as a String, unlike the float values in auAccount, so it must be parsed before any
     * arithmetic with them.
     */
    private String freeze;//冻结金额

    public int getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(int isMobile) {
        this.isMobile = isMobile;
    }

    /**
     * Any int is accepted, since no range is enforced; it reads 0 when never set.
     */
    private int isMobile;//是否绑定手机

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Kept as a String, so the id is stored exactly as given without numeric parsing.
     */
    private String id;//用户id


}
