/*
 * Callbacks a pool fires after each request and once after all finish.
 */
package com.obneren.pool;

import com.android.volley.Request;

/**
 * 请求池子单个请求以及totol请求完成后的回调
 */
public interface ObneRenPoolFinishListener {

    void finishRequest(Request<?> request);

    void finishAll();
}
