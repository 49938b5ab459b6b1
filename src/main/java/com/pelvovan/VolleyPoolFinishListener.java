/*
 * Callbacks for VolleyPool: one call per finished request, then one when the whole batch is done.
 */
package com.pelvovan;

import com.android.volley.Request;

public interface VolleyPoolFinishListener {

    /**
     * 每个请求完成都会执行一次
     *
     * @param request
     */
    void finishRequest(Request request);

    /**
     * 全部结束
     */
    void finishAll();
}
