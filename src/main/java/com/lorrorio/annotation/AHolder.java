/*
 * Kept in class files but not visible through reflection at run time; each annotated type may list
 * several tags, none by default.
 */
package com.lorrorio.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ViewHolder 模板注解：tag 为模板名，生成的 AHolderConfigFile 把每个 tag 对应到被注解的类
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AHolder {
    String[] tag() default {};
}
