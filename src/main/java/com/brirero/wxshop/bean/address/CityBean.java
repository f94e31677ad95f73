/*
 * Serializable city entry whose public areas list holds the districts beneath it.
 */
package com.brirero.wxshop.bean.address;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 市
 */
public class CityBean implements Serializable {

    public int cityId;
    public String cityName;
    public ArrayList<AreaBean> areas;

}
