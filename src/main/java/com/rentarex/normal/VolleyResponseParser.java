/*
 * Plain holder of a parsed response: status code, helper bean, network time in milliseconds,
 * not-modified flag.
 */
package com.rentarex.normal;

/**
 * Volley请求解析类
 *
 * @param <T>
 */
public class VolleyResponseParser<T extends BaseNormalHttpRequestHelper> {

    private final String TAG = getClass().getSimpleName();

    public int mStatusCode;
    public T mBean;

    public long mNetworkTimeMs;//请求的耗时

    public boolean mNotModified;
}
