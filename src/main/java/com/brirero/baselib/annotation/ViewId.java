package com.brirero.baselib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD) public @interface ViewId {
  /**
   * The default -1 fails the positive check in BaseLibActivity, so the field stays unset.
   */
  int viewId() default -1;
}
