/*
 * Holds a province list alongside two int fields; it extends no BaseBean and carries its own ret.
 */
package com.brirero.wxshop.bean.address;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 区域列表的Bean的对象
 */
public class AreaListBean implements Serializable{

    /**
     * Both ints read 0 when never set.
     */
    private int ret;
    private int totalRec;
    /**
     * Public as well as having accessors, so code can replace or change the list directly without
     * setProvinces.
     */
    public ArrayList<ProvinceBean> provinces;


    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getTotalRec() {
        return totalRec;
    }

    public void setTotalRec(int totalRec) {
        this.totalRec = totalRec;
    }

    public ArrayList<ProvinceBean> getProvinces() {
        return provinces;
    }

    public void setProvinces(ArrayList<ProvinceBean> provinces) {
        this.provinces = provinces;
    }

}
