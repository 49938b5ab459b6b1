/*
 * Turns a response into a value of the requested reflective type.
 */
package com.sina.weibo.wcff.network;

import java.lang.reflect.Type;

public interface IResponseHandler<T> {

    T parse(IResponse response, Type type) throws Throwable;

}
