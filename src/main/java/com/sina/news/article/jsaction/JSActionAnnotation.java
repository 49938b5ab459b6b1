/*
 * Marks a method with a JS action name, kept at runtime so the name can be read through
 * reflection.
 */
package com.sina.news.article.jsaction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSActionAnnotation {
    String action();
}
