package com.selvolia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面路由注解，ARouterProcessor 据此生成 ARouterConfigFile 的 uriInit 与 activityInit
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ARouter {
    /**
     * 页面的 uri，可以有多个
     */
    String[] uri() default {};

    /**
     * Fragment 的宿主 Activity 类名，为空时使用 FragmentLoadActivity
     */
    String activity() default "";
}
