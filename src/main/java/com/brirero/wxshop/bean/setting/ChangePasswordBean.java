package com.brirero.wxshop.bean.setting;

import com.brirero.wxshop.bean.BaseBean;

/**
 * 修改密码返回对象
 */
public class ChangePasswordBean extends BaseBean {
}
