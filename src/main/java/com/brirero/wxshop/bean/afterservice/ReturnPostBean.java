package com.brirero.wxshop.bean.afterservice;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 退货寄回返回对象
 */
public class ReturnPostBean extends BaseBean {
}
