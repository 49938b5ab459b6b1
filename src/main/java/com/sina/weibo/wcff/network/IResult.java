package com.sina.weibo.wcff.network;

/**
 * Callback of an asynchronous request. The result type is read from the implementing class's
 * type argument.
 */
public interface IResult<T> {
    void onResponse(T result);

    void onFailure(Throwable throwable);
}
