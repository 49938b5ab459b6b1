package com.base.util;

import android.content.Context;
import android.os.Looper;
import android.text.format.Formatter;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide's image caches: their size and clearing.
 */
public class GlideUtil {

    /** Size of Glide's disk cache, as text ("1.2 MB"). */
    public static String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        return Formatter.formatFileSize(context, dir == null ? 0 : FileUtil.getFileSize(dir));
    }

    /** Clears the images held in memory; only on the main thread, as Glide requires. */
    public static void clearImageMemoryCache(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }

    /** Clears the disk cache (in the background) and the memory cache. */
    public static void clearImageAllCache(final Context context) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearDiskCache();
            }
        }).start();
        clearImageMemoryCache(context);
    }
}
