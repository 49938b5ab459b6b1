/*
 * Builds a typed result from a response for a given type.
 */
package com.sina.weibo.wcff.network;

import java.lang.reflect.Type;

public interface IResultParser<T> {

    T parse(IResponse response, Type type) throws Throwable;

}
