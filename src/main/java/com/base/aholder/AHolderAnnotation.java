/*
 * Kept at runtime and allowed only on fields, so the marked fields and their tags can be read by
 * reflection while the app runs.
 */
package com.base.aholder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a holder-config field that holds a holder class name, with the tags that select it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AHolderAnnotation {
    /**
     * No tags unless some are given.
     */
    String[] tag() default {};
}
