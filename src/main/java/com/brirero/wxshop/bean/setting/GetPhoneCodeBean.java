package com.brirero.wxshop.bean.setting;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 获取短信验证码返回对象
 */
public class GetPhoneCodeBean extends BaseBean {
}
