package com.brirero.wxshop.bean;

/**
 * 用户信息
 */
public class UserInfoBean {
}
