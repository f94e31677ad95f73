/*
 * Wraps one FriendsDetailBean as the result payload on top of BaseBean, with a plain getter and
 * setter.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;

/**
 *
 * @category 朋友信息
 */
public class FriendsBean extends BaseBean{
    private FriendsDetailBean result;

    public FriendsDetailBean getResult() {
        return result;
    }

    public void setResult(FriendsDetailBean result) {
        this.result = result;
    }
}
