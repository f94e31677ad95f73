/*
 * Extends BaseBean with a single String result. The count arrives as text and is not parsed here.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 好友数量返回对象
 */
public class FriendsCountBean extends BaseBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
