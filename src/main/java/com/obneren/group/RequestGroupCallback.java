/*
 * RequestGroup.add adapts this callback into the listener that RequestBatch drives.
 */
package com.obneren.group;

import com.android.volley.Request;

/**
 * RequestGroup 中每个请求结束时回调 onRequest，全部结束后回调 onComplete
 */
public interface RequestGroupCallback {
    void onRequest(Request request);

    void onComplete();
}
