/*
 * Runtime-kept method annotation read by BeanTriggerDispatcher: attribute names the bean property,
 * values holds comma-separated accepted values, and mode is base or collection.
 */
package com.brirero.wxshop.trigger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PullTrigger{
	String values() default "";

	String attribute() default "";

	String mode() default "";// base/collection
}
