/*
 * Serializable district entry that exposes its integer id and name as public fields.
 */
package com.brirero.wxshop.bean.address;

import java.io.Serializable;

/**
 * 区/县
 */
public class AreaBean implements Serializable {

    public int areaId;
    public String areaName;

}
