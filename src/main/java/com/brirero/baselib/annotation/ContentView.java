/*
 * Runtime class annotation read in BaseLibActivity.onCreate; a positive layoutId becomes the
 * content view.
 */
package com.brirero.baselib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解类型
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE) public @interface ContentView {
  int layoutId() default -1;
}
