/*
 * Adds a single FriendDetailResult result to the fields inherited from BaseBean, declared below
 * its accessors; getResult returns null until set.
 */
package com.brirero.wxshop.bean.activation;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 用户激活好友信息详情头部的bean（朋友的信息）
 */
public class FriendDetailBean extends BaseBean {

    public FriendDetailResult getResult() {
        return result;
    }

    public void setResult(FriendDetailResult result) {
        this.result = result;
    }

    private FriendDetailResult result;
}
