package com.brirero.wxshop.bean.addressmanage;

/**
 * 删除地址的Bean
 */
public class DeleteAddressResultBean {
}
