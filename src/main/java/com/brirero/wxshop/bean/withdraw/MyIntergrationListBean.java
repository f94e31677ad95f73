/*
 * Wraps one MyIntergrationResultListBean as the result payload on top of BaseBean, with a plain
 * getter and setter.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;

/**
 *
 * @category 我的积分圈List
 */
public class MyIntergrationListBean extends BaseBean{
    private MyIntergrationResultListBean result;

    public MyIntergrationResultListBean getResult() {
        return result;
    }

    public void setResult(MyIntergrationResultListBean result) {
        this.result = result;
    }
}
