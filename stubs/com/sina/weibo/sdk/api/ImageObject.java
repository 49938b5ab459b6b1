// Stand-in for the Weibo open SDK (not served by any registry). Sign-in and sharing through the
// Weibo client are not rebuilt: without that client every request ends in an error callback.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
