/*
 * A process-wide holder of the shared HttpConfig and of an unbounded cached pool, which creates
 * threads as requests arrive and reuses idle ones. HttpUtils reads both for each request.
 */
package com.sina.sinavideo.coreplayer.simplehttp.http;

import com.sina.sinavideo.coreplayer.simplehttp.http.config.HttpConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the http helper's config and the threads requests run on.
 */
public class HttpManager {
    private static final HttpManager sInstance = new HttpManager();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private HttpConfig mConfig = new HttpConfig();

    public static HttpManager getInstance() {
        return sInstance;
    }

    /**
     * A null config is ignored and the current one is kept. Requests already running keep the
     * config they read at their start.
     */
    public void init(HttpConfig config) {
        if (config != null) {
            mConfig = config;
        }
    }

    public HttpConfig getConfig() {
        return mConfig;
    }

    public ExecutorService getExecutor() {
        return mExecutor;
    }
}
