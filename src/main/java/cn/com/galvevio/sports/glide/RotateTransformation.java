/*
 * A Glide bitmap transformation that rotates each image by a fixed number of degrees and ignores
 * the requested output size. The angle feeds the disk cache key, equals and hashCode, so two
 * instances with the same angle share cached results.
 */
package cn.com.galvevio.sports.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rotates the bitmap by the given degrees.
 */
public class RotateTransformation extends BitmapTransformation {

    private final int degrees;

    public RotateTransformation(Context context, int degrees) {
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.rotateImage(toTransform, degrees);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class name plus the angle keys the cache, so a 90-degree result and a 180-degree
        // result of the same source are stored apart.
        messageDigest.update((getClass().getName() + degrees).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).degrees == degrees;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() * 31 + degrees;
    }
}
