package com.sina.weibo.wcff.network.parser;

import com.sina.weibo.wcff.network.IResultParser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the parser that turns a response body into the annotated result class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Parser {
    Class<? extends IResultParser> value();
}
