/*
 * Result sink for HttpUtils.get. isOnCallback is true when onSuccess itself threw, and false when
 * the request failed.
 */
package com.sina.sinavideo.coreplayer.simplehttp.http.common;

/**
 * The answer of a request: the body, or the error.
 */
public abstract class DefaultCallback {
    public abstract void onSuccess(String result);

    public abstract void onError(Throwable error, boolean isOnCallback);
}
