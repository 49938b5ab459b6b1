/*
 * A process-wide LRU cache of bitmaps, with its limit and entry sizes in bytes. initialize sizes
 * it from the device memory class. getInstance creates it from the VM heap limit if initialize has
 * not run first.
 */
package com.rentarex.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，大小为应用可用内存的八分之一
 */
public class MyMemoryCache extends LruCache<String, Bitmap> {

    private static MyMemoryCache instance;

    private MyMemoryCache(int maxSize) {
        super(maxSize);
    }

    public static synchronized void initialize(Context context) {
        // The first successful creation wins. Later initialize calls change nothing, even with
        // another context.
        if (instance != null || context == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // memoryClass is in megabytes, and 16 is used when no ActivityManager is returned. For
        // example, 192 gives 192*1024*1024/8 = 25165824 bytes.
        int memoryClass = am == null ? 16 : am.getMemoryClass();
        instance = new MyMemoryCache(memoryClass * 1024 * 1024 / 8);
    }

    public static synchronized MyMemoryCache getInstance() {
        if (instance == null) {
            // If getInstance is called before initialize, the limit is maxMemory/8 instead, and a
            // later initialize returns at once.
            instance = new MyMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8));
        }
        return instance;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Each entry is measured by its pixel byte count, so the limit counts bytes rather than
        // bitmaps.
        return value.getByteCount();
    }
}
