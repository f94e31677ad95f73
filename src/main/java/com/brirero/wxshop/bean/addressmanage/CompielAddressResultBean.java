package com.brirero.wxshop.bean.addressmanage;

/**
 * 编辑地址的Bean请求
 */
public class CompielAddressResultBean {
}
