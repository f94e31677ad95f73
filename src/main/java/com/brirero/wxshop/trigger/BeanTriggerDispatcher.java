/*
 * Chooses and calls a handler method on a subclass from PullTrigger annotations.
 * pullAttributeTrigger reads the named property from the wrapped bean through its getter, matches
 * it against each public annotated method's attribute, mode and values, then invokes the chosen
 * method with the model map.
 */
package com.brirero.wxshop.trigger;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public abstract class BeanTriggerDispatcher<E> {

	protected final E bean;

	public BeanTriggerDispatcher(E bean) {
		this.bean = bean;
	}

	// 相同属性同一时刻只有唯一的方法能触发，且要合乎values要求
	public final void pullAttributeTrigger(String attribute, Map<String, Object> model) {
		Method[] methods = getClass().getMethods();
		Method blueprint = null;
		for (Method method : methods) {
			if (method.isAnnotationPresent(PullTrigger.class)) {
				for (Annotation annotation : method.getDeclaredAnnotations()) {
					if (annotation instanceof PullTrigger) {
						PullTrigger trigger = (PullTrigger) annotation;

						String klass = trigger.attribute();
						// The values string is split on commas with no trimming, so "A, B" gives
						// "A" and " B", and the second will not match "B".
						String[] strs = trigger.values().split(",");
						ArrayList<Object> values = new ArrayList<Object>();
						for(String str : strs){
							values.add(str);
						}
						String mode = trigger.mode();

						Class c = bean.getClass();
						// For example "status" becomes getStatus; an empty attribute makes
						// substring throw before any try block catches it.
						String klass_ = attribute.substring(0, 1).toUpperCase() + attribute.substring(1);// 将属性首字符大写方便调用其get方法
						String className_ = null;
						try {
							// A getter that is missing, throws or returns a non-String is caught
							// and leaves the value null, which base mode never matches.
							className_ = (String) c.getMethod("get" + klass_).invoke(bean);// 得到当前要匹配的属性值
						} catch (Exception e) {
							e.printStackTrace();
						}

						if ("base".equals(mode) && klass.equals(attribute) && values.contains(className_)) {
							blueprint = method;
							// The break leaves only the annotation loop; the method loop goes on,
							// so a later matching method replaces this one, and getMethods order
							// is unspecified.
							break;
						} else if ("collection".equals(mode) && klass.equals(attribute)) {
							blueprint = method;
							break;
						}
						
					}
				}
			}
		}

		if (blueprint != null) {
			try {
				// Handlers must be public and take a single Map parameter, or invoke throws
				// IllegalArgumentException, which is only printed.
				blueprint.invoke(this, model);
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("your attribute value has no trigger to pull");
		}
	}
}
