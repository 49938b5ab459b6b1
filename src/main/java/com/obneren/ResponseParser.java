/*
 * Converts a raw response body into a T, given cache_prefix_key; may throw any exception.
 */
package com.obneren;

public interface ResponseParser<T> {

    T parse(byte[] data, String cache_prefix_key) throws Exception;
}
