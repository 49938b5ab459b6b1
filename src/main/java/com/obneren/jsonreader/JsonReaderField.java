/*
 * Runtime-visible marker for fields read by reflection; TableSqlBuilder turns only fields carrying
 * it into columns and values.
 */
package com.obneren.jsonreader;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface JsonReaderField {
    // The key defaults to an empty string; TableSqlBuilder does not read it.
    String key() default "";
}
