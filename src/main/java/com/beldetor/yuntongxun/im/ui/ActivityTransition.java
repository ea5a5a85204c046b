/*
 * Runtime-retained annotation for types that carries a single int value, which can be read by
 * reflection.
 */
package com.beldetor.yuntongxun.im.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityTransition {
	int value();
}
