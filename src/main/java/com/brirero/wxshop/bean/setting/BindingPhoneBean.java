package com.brirero.wxshop.bean.setting;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 绑定手机号返回对象
 */
public class BindingPhoneBean extends BaseBean {
}
