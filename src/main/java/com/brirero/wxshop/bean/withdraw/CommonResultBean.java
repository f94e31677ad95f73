package com.brirero.wxshop.bean.withdraw;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 通用返回对象
 */
public class CommonResultBean extends BaseBean {
}
