/*
 * Blurs a bitmap for Glide. transform shrinks the source by the scale factor, blurs the smaller
 * copy with RenderScript or falls back to StackBlur, and wraps the result for the bitmap pool
 * given at construction. The disk cache key carries radius and scale, so each setting is cached on
 * its own.
 */
package cn.com.galvevio.sports.supergroup.image.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.image.blur.RenderScriptBlur;
import cn.com.galvevio.sports.image.blur.StackBlur;

import com.base.util.BitmapUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class BlurTransformation implements Transformation<Bitmap> {

    private Context context;
    private BitmapPool bitmapPool;
    private int radius;
    private float scale;

    public BlurTransformation(Context context, int radius, float scale) {
        this(context, Glide.get(context).getBitmapPool(), radius, scale);
    }

    public BlurTransformation(Context context, BitmapPool bitmapPool, int radius, float scale) {
        // Keeps the application context rather than the caller's, so a long-lived transformation
        // does not hold an Activity. transform uses this field, not its own context argument.
        this.context = context.getApplicationContext();
        this.bitmapPool = bitmapPool;
        this.radius = radius;
        this.scale = scale;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {

        Bitmap bitmap = resource.get();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Both sides are divided by scale, so 400x300 with scale 4 gives 100x75. outWidth and
        // outHeight are not used, and a scale below 1 gives a larger bitmap.
        int scaledWidth = (int) (width / scale);
        int scaledHeight = (int) (height / scale);


        Bitmap out = BitmapUtil.getScaleBitmap(scaledWidth, scaledHeight, bitmap);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                // The return value is not kept, so the result is whatever this call leaves in out.
                // An RSRuntimeException switches to StackBlur on the same bitmap.
                RenderScriptBlur.blurWithRenderScript(this.context, out, radius);
            } catch (RSRuntimeException e) {
                out = StackBlur.blur(out, radius, true);
            }
        } else {
            out = StackBlur.blur(out, radius, true);
        }

        return BitmapResource.obtain(out, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text changes with radius or scale, so differently blurred copies land under
        // different disk cache entries.
        messageDigest.update(("BlurTransformation(radius=" + radius + ", scale=" + scale + ")").getBytes(CHARSET));
    }
}
