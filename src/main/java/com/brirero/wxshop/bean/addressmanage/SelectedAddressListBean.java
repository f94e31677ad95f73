/*
 * Serializable shipping address, so it can travel in an Intent extra or a Bundle. It holds an int
 * id, then the receiver, phone, the province, city and country ids and names, the detail and the
 * zip code, all as strings.
 */
package com.brirero.wxshop.bean.addressmanage;

import java.io.Serializable;

/**
 * 收货地址
 */
public class SelectedAddressListBean implements Serializable {

    /**
     * The record id is an int, while the region ids below are strings, so comparing them with
     * ProvinceBean's int ids needs conversion, e.g. "11" against 11.
     */
    private int id;
    private String receiver;//收货人
    /**
     * The phone is stored as text, not as a number.
     */
    private String phone;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    /**
     * Paired with countryName in the same way as the province and city fields.
     */
    private String countryId;
    private String countryName;
    private String detail;//详细地址
    /**
     * The zip code is kept as text, so leading zeros survive.
     */
    private String zipCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
