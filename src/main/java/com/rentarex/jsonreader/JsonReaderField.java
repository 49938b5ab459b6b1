package com.rentarex.jsonreader;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that JsonReaderTool fills.<br/>
 * The key is the JSON name; an empty key means the field name, and "[]" marks the list
 * filled from a top-level JSON array.<br/>
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface JsonReaderField {
    // Compared with String.equals, so case matters; the first matching field in getFields() order
    // wins.
    public String key() default "";
}
