/*
 * Base for per-request local caches. init stores the context weakly, the URL, and the cache name
 * from the subclass. A request calls doCache with the raw response. loadCache runs readCache and
 * isCacheExpiration on a new background thread and posts both results to the main thread. The
 * defaults store nothing, read an empty list and report the cache as expired.
 */
package com.rentarex.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 请求的本地缓存：请求成功后 doCache 保存返回数据，下次请求前 loadCache 在后台读出 readCache 的结果
 */
public abstract class VolleyCacher<T> {

    /**
     * Held weakly so that a pending cache load does not keep a closed screen's Context alive.
     */
    protected WeakReference<Context> mWeakReferenceContext;
    protected String mUrl;
    protected String mNameForSqlTableAndCacheDir;

    public interface OnCacheLoadListener<T> {
        void cacheLoadOver(Context context, boolean timeout, ArrayList<T> list);
    }

    /**
     * 以请求的最终 url 初始化
     */
    public void init(Context context, String url) {
        mWeakReferenceContext = new WeakReference<>(context);
        mUrl = url;
        // The abstract name is read during init, after mUrl is set. A subclass can therefore build
        // the name from the URL.
        mNameForSqlTableAndCacheDir = getNameForSqlTableAndCacheDir();
    }

    /**
     * 保存网络返回的数据
     */
    public void doCache(byte[] data, T bean) {
    }

    /**
     * 读取缓存，在后台线程调用
     */
    public ArrayList<T> readCache() {
        // The default returns an empty list rather than null, so the listener gets no items but a
        // non-null list.
        return new ArrayList<>();
    }

    /**
     * 缓存的表名及目录名
     */
    public abstract String getNameForSqlTableAndCacheDir();

    /**
     * 缓存是否过期，过期时读完缓存仍然请求网络
     */
    public boolean isCacheExpiration() {
        // Defaults to expired, so the caller still goes to the network after showing the cache.
        return true;
    }

    public void loadCache(final OnCacheLoadListener<T> listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<T> list = null;
                // Starts as expired. If readCache throws, the listener gets a null list and
                // timeout true.
                boolean timeout = true;
                try {
                    list = readCache();
                    timeout = isCacheExpiration();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ArrayList<T> result = list;
                final boolean isTimeout = timeout;
                // The Handler is bound to the main looper, so cacheLoadOver always runs on the UI
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // The Context may be null here if it has been collected or init was
                            // never called.
                            listener.cacheLoadOver(mWeakReferenceContext == null ? null : mWeakReferenceContext.get(), isTimeout, result);
                        }
                    }
                });
            }
        }).start();
    }
}
