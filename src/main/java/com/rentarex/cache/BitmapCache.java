/*
 * Backs Volley's ImageLoader cache with the shared MyMemoryCache singleton; empty keys are never
 * read or stored.
 */
package com.rentarex.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {

    @Override
    public Bitmap getBitmap(String key) {
        if (!TextUtils.isEmpty(key)) {
            return MyMemoryCache.getInstance().get(key);
        }
        return null;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        // Recycled bitmaps are not cached, since their pixel data is freed and cannot be drawn.
        if ((!TextUtils.isEmpty(key)) && (!bitmap.isRecycled())) {
            MyMemoryCache.getInstance().put(key, bitmap);
        }
    }

}
