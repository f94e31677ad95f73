/*
 * Wraps one MyIntergrationResultBean as the result payload on top of BaseBean, with a plain getter
 * and setter.
 */
package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;

/**
 *
 * @category 我的积分
 */
public class MyIntergrationBean extends BaseBean{
    private MyIntergrationResultBean result;

    public MyIntergrationResultBean getResult() {
        return result;
    }

    public void setResult(MyIntergrationResultBean result) {
        this.result = result;
    }
}
