/*
 * Serializable top of the province, city and district tree, with public fields; only the id also
 * has a getter.
 */
package com.brirero.wxshop.bean.address;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省
 */
public class ProvinceBean implements Serializable {

    public int provinceId;
    public String provinceName;
    public ArrayList<CityBean> citys;

    public int getProvinceId() {
        return provinceId;
    }

}
