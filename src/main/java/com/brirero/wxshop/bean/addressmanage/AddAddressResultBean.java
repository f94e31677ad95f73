package com.brirero.wxshop.bean.addressmanage;

/**
 * 添加地址and编辑地址的Bean
 */
public class AddAddressResultBean {
}
