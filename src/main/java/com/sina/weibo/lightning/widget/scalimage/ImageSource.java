/*
 * Holds either a bitmap in memory or a local file path. getBitmap returns the held bitmap, or
 * decodes the file anew on every call, so callers should keep the result rather than call it
 * repeatedly.
 */
package com.sina.weibo.lightning.widget.scalimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The picture a SubsamplingScaleImageView shows: a bitmap already in memory, or a file decoded
 * when it is set.
 */
public final class ImageSource {
    private final Bitmap bitmap;
    private final String path;

    private ImageSource(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    public static ImageSource cachedBitmap(Bitmap bitmap) {
        return new ImageSource(bitmap, null);
    }

    /**
     * A local file path, with or without "file://".
     */
    public static ImageSource uri(String path) {
        if (path != null && path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        return new ImageSource(null, path);
    }

    Bitmap getBitmap() {
        if (bitmap != null) {
            return bitmap;
        }
        // A null path gives null, as does a file that BitmapFactory cannot decode.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
