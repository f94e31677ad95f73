/*
 * Carries a specified user's profile with the same nineteen property names as UserCenterResult,
 * but auAccount is a SpectificUserAccount and the class does not implement Serializable, so
 * writing it with ObjectOutputStream throws NotSerializableException. Every member is a getter, a
 * setter or a backing field; nothing is validated or computed. Fields never set keep Java
 * defaults: null for the Strings and auAccount, 0 for isMobile and fansCount.
 */
package com.brirero.wxshop.bean.activation;

/**
 * 指定用户信息
 */
public class UserSpectificResult {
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

    public String getOauserName() {
        return oauserName;
    }

    public void setOauserName(String oauserName) {
        this.oauserName = oauserName;
    }

    private String oauserName;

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
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Kept as a String, so the id is stored exactly as given without numeric parsing.
     */
    private String id;

    public String getOaUser() {
        return oaUser;
    }

    public void setOaUser(String oaUser) {
        this.oaUser = oaUser;
    }

    private String oaUser;

    public int getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(int isMobile) {
        this.isMobile = isMobile;
    }

    /**
     * Any int is accepted, since no range is enforced; it reads 0 when never set.
     */
    private int isMobile;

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

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    /**
     * An unset count reads as 0, which cannot be told apart from a real zero.
     */
    private int fansCount;

    public SpectificUserAccount getAuAccount() {
        return auAccount;
    }

    public void setAuAccount(SpectificUserAccount auAccount) {
        this.auAccount = auAccount;
    }

    /**
     * Typed as SpectificUserAccount, not UserAccount, so code that copies between this class and
     * UserCenterResult must convert the account object.
     */
    private SpectificUserAccount auAccount;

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
    private String freeze;

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    private String sales;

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

    public String getActivate() {
        return activate;
    }

    public void setActivate(String activate) {
        this.activate = activate;
    }

    /**
     * Status is kept as a String and stored as given.
     */
    private String activate;

    public String getProDomain() {
        return proDomain;
    }

    public void setProDomain(String proDomain) {
        this.proDomain = proDomain;
    }

    private String proDomain;
}
