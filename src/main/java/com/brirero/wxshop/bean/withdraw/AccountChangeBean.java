/*
 * Extends BaseBean with one String result field, read and written through plain accessors.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 切换账号返回对象：result为新的token
 */
public class AccountChangeBean extends BaseBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
