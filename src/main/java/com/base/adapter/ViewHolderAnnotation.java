/*
 * Marks a config field as one holder entry; an empty className means the field's String value
 * names the class.
 */
package com.base.adapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewHolderAnnotation {
    String className() default "";

    String[] tag() default {};
}
