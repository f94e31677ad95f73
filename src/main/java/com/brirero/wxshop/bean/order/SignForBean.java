package com.brirero.wxshop.bean.order;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 签收/取消订单返回对象
 */
public class SignForBean extends BaseBean {
}
