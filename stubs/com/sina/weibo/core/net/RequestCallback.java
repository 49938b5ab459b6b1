// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core.net;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onError(Throwable error);
}
