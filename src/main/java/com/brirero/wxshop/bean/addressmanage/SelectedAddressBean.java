/*
 * Adds a single SelectedAddressResultBean result to the fields inherited from BaseBean; getResult
 * returns null until setResult stores one.
 */
package com.brirero.wxshop.bean.addressmanage;

import com.brirero.wxshop.bean.BaseBean;

/**
 * (添加 编辑 的选择地址的Bean)
 */
public class SelectedAddressBean extends BaseBean {


    public SelectedAddressResultBean getResult() {
        return result;
    }

    public void setResult(SelectedAddressResultBean result) {
        this.result = result;
    }

    private SelectedAddressResultBean result;//解析json
}
