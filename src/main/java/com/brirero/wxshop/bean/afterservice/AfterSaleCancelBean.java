/*
 * Declares a subclass of BaseBean that adds no fields or methods of its own.
 */
package com.brirero.wxshop.bean.afterservice;

import com.brirero.wxshop.bean.BaseBean;

public class AfterSaleCancelBean extends BaseBean {

}
