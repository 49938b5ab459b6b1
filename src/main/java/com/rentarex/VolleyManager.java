/*
 * A single enum instance holds the app-wide Volley RequestQueue and ImageLoader. Both are created
 * lazily on first use with any Context. The ImageLoader shares that queue and uses a BitmapCache.
 */
package com.rentarex;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.rentarex.cache.BitmapCache;

/**
 * 全局的 Volley 请求队列与图片加载器
 */
public enum VolleyManager {
    INSTANCE;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    /**
     * Synchronized so that concurrent first calls build only one queue. The application context is
     * kept, so the queue never holds the caller's Activity.
     */
    private synchronized RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * 加入请求队列
     */
    public void addRequest(Context context, Request<?> request) {
        // A null context or a null request is ignored silently, and no error reaches the caller.
        if (context == null || request == null) {
            return;
        }
        getRequestQueue(context).add(request);
    }

    public synchronized ImageLoader getImageLoader(Context context) {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(context), new BitmapCache());
        }
        return mImageLoader;
    }

    /**
     * 图片内存缓存，Application 启动时按内存大小初始化
     */
    public static class MyMemoryCache {
        /**
         * Forwards to com.rentarex.cache.MyMemoryCache.initialize.
         */
        public static void initialize(Context context) {
            com.rentarex.cache.MyMemoryCache.initialize(context);
        }
    }
}
