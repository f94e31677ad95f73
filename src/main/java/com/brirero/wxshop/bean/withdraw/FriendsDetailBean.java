/*
 * Holds the friend list as UserCenterResult entries, typed as a plain List. It stays null until
 * setList is called.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.activation.UserCenterResult;

import java.util.List;

/**
 * 好友列表
 */
public class FriendsDetailBean {

    private List<UserCenterResult> list;

    public List<UserCenterResult> getList() {
        return list;
    }

    public void setList(List<UserCenterResult> list) {
        this.list = list;
    }
}
