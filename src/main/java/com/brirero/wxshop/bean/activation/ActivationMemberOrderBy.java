package com.brirero.wxshop.bean.activation;

import java.io.Serializable;

/**
 * 激活指定会员orderBy对象
 */
public class ActivationMemberOrderBy implements Serializable{
}
