package com.brirero.wxshop.bean.setting;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 解绑手机号返回对象
 */
public class ReleasePhoneBean extends BaseBean {
}
