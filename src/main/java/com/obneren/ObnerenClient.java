/*
 * Three static factories, each returning a new, independent RequestBuilder whose type argument is
 * inferred from the call site.
 */
package com.obneren;

/**
 * 创建请求构建器
 */
public class ObnerenClient extends ObnerenUtils {

    public static <T> RequestBuilder<T> newRequest() {
        return new RequestBuilder<T>();
    }

    public static <T> RequestBuilder<T> newBuilder() {
        return new RequestBuilder<T>();
    }

    public static <T> RequestBuilder<T> request() {
        return new RequestBuilder<T>();
    }
}
