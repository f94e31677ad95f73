package com.brirero.wxshop.bean.afterservice;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 退货/换货申请返回对象
 */
public class ReturnProductBean extends BaseBean {
}
