package com.brirero.wxshop.bean.afterservice;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 申请退款返回对象
 */
public class ApplyRefundBean extends BaseBean {
}
