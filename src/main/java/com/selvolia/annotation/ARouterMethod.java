/*
 * Marks a method with a routing uri. CLASS retention keeps it in class files but not at run time,
 * so it is read at build time only.
 */
package com.selvolia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法路由注解，ARouterProcessor 据此生成 ARouterConfigFile 的 methodInit
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ARouterMethod {
    /**
     * Defaults to an empty uri when none is given.
     */
    String uri() default "";
}
