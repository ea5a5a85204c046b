/*
 * Retained at runtime so that ServiceUtils can read, by reflection, the address of each service
 * method.
 */
package com.beldetor.library.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口地址：相对R.string.host的地址，或以http开头的完整地址
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Api {
    /**
     * Passed unchanged to Networks.send as the request address.
     */
    String value();
}
