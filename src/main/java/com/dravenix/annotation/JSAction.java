/*
 * Marks a type with JS action names that JSActionProcessor maps to the type's binary name.
 */
package com.dravenix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义JS接口的注释
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface JSAction {
    String[] action() default {};
}
