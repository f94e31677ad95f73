/*
 * Describes one bank card already bound to the account: its id, the bank name and short code, the
 * branch, the holder name, the card number, and its province and city. Because the class
 * implements Serializable, every field must stay serializable for the object to be written out
 * whole.
 */
package com.brirero.wxshop.bean.withdraw;

import java.io.Serializable;

/**
 * 已绑定的银行卡
 */
public class HaveBindingBankCartResultBean implements Serializable {

    private String id;
    private String bankName;
    private String obName;//开户支行
    private String realName;
    /**
     * Kept as a String, so leading zeros and long digit runs come through unchanged, which a
     * numeric type would not preserve.
     */
    private String bankNo;
    private String shortCode;//银行简称
    /**
     * Each region is stored as an int id plus a display name. The two are set separately, and
     * nothing here keeps them matching.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getObName() {
        return obName;
    }

    public void setObName(String obName) {
        this.obName = obName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
