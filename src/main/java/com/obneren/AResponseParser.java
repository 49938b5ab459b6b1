/*
 * Parser that turns raw response bytes in a given charset into a T.
 */
package com.obneren;

/**
 * @Description 解析接口实现类
 */
public interface AResponseParser<T> extends ResponseParser<T> {
    T parse(byte[] data, String charset) throws Exception;
}
