/*
 * Holds the retry count and the timeout that HttpUtils reads for each request.
 */
package com.sina.sinavideo.coreplayer.simplehttp.http.config;

/**
 * Settings of the http helper: how often a failed request is tried again, and the timeouts.
 */
public class HttpConfig {
    /**
     * Counts extra attempts after the first; it is 0 by default, which means a single try.
     */
    private int retryCount;
    /**
     * Used for both the connect and the read timeout. There is no setter, so it stays at 15
     * seconds.
     */
    private int timeoutMs = 15000;

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }
}
