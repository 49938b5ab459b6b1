package com.sina.weibo.wcff.network.okhttp;

import com.sina.weibo.wcff.network.ICall;

import okhttp3.Call;

/**
 * Wraps an OkHttp call as an ICall.
 */
public class OKHttpCall implements ICall {

    private Call mCall;

    public OKHttpCall(Call call) {
        mCall = call;
    }

    @Override
    public void cancel() {
        // Forwards cancellation to the wrapped OkHttp call, which must be non-null.
        mCall.cancel();
    }
}
