/*
 * Crops a bitmap to a configured width:height ratio and then rounds its corners, as a Glide
 * transformation. transform picks one of four crop rules from the source's own width/height ratio:
 * very tall and very wide images are cut from the top or left edge, and others are centre-cropped.
 * equals, hashCode and updateDiskCacheKey are all built from the same three fields. This lets
 * Glide treat transforms with equal settings as the same cache entry.
 */
package cn.com.galvevio.sports.park.view;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class FeedSingleImageTransform extends BitmapTransformation {


    /**
     * Ratio terms used in integer arithmetic; both must be nonzero, since each is a divisor in one
     * of the crop branches.
     */
    protected int aspectWidth;
    protected int aspectHeight;
    /**
     * Corner radius in pixels, passed to roundedCorners after cropping.
     */
    protected int cornerRadius;


    /**
     * @param aspectWidth  指定该图片的宽：高比，用于生成图片
     * @param aspectHeight 指定该图片的宽：高比，用于生成图片
     */
    public FeedSingleImageTransform(int aspectWidth, int aspectHeight, int cornerRadius) {
        this.aspectWidth = aspectWidth;
        this.aspectHeight = aspectHeight;
        this.cornerRadius = cornerRadius;
    }

    /**
     * 判断transformation是否一致
     *
     * @param o transformation
     * @return equals
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof FeedSingleImageTransform) {
            FeedSingleImageTransform other = (FeedSingleImageTransform) o;
            return aspectWidth == other.aspectWidth
                    && aspectHeight == other.aspectHeight
                    && cornerRadius == other.cornerRadius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal field values give equal hashes, as equals requires. The weights 100000, 1000 and
        // 10 spread the three fields apart.
        return (FeedSingleImageTransform.class.getName().hashCode() + aspectWidth * 100000 + aspectHeight * 1000+ cornerRadius * 10);
    }

    /**
     * 对图片进行裁剪，从而生成指定宽：高比的图片
     *
     * @param toTransform 需要处理的原图
     * @return 变换后的图片
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not read; the result size comes only from the source size and
        // the aspect ratio.
        int left = 0;
        int top = 0;
        int width, height;

        // Thresholds: a source ratio below 1/3 counts as very tall, and above 3 counts as very
        // wide.
        float target = 1.0f / 3.0f;
        float source = (float) toTransform.getWidth() / toTransform.getHeight();

        if (source < target) {
            // 太长的图，不能直接裁。不然长条切出来留白很多
            width = toTransform.getWidth();
            // Multiplying before dividing keeps precision, and the result truncates. For a
            // 300x1200 source with ratio 4:3, the source ratio is 0.25, so height = 300*3/4 = 225
            // and top stays 0. The top strip is kept.
            height = (width * aspectHeight / aspectWidth);
            if (height > toTransform.getHeight()) {
                height = toTransform.getHeight();
            }
        } else if (source > 3f) {
            // 太宽的图，从左侧按素材宽高比截取
            height = toTransform.getHeight();
            // Very wide images keep left = 0, so the crop starts at the left edge rather than the
            // centre.
            width = (height * aspectWidth / aspectHeight);
            if (width > toTransform.getWidth()) {
                width = toTransform.getWidth();
            }
        } else if ((float) toTransform.getWidth() / toTransform.getHeight() >= (float) aspectWidth / aspectHeight) {
            // 如果原图更宽，那么就图片适配素材高，左右裁剪
            height = toTransform.getHeight();
            // Example: 1600x800 at 4:3 has a ratio of 2.0, which is at least 1.333. So width =
            // 800*4/3 = 1066, and left = floor(534*0.5) = 267.
            width = (height * aspectWidth / aspectHeight);
            if (width > toTransform.getWidth()) {
                width = toTransform.getWidth();
            }
            left = (int) Math.floor((toTransform.getWidth() - width) * 0.5d);
        } else {
            // 如果原图更窄， 那么就图片适配素材宽，上下裁剪
            width = toTransform.getWidth();
            height = (width * aspectHeight / aspectWidth);
            if (height > toTransform.getHeight()) {
                height = toTransform.getHeight();
            }
            // Example: 1000x800 at 4:3 has a ratio of 1.25, which is below 1.333. So height =
            // 1000*3/4 = 750, and top = floor(200*0.5) = 100.
            top = (int) Math.floor((toTransform.getHeight() - height) * 0.5d);
        }
        if (left < 0)
            left = 0;
        if (top < 0)
            top = 0;
        // createBitmap copies the chosen sub-rectangle, and roundedCorners then draws it with the
        // radius applied, using the pool.
        return TransformationUtils.roundedCorners(pool, Bitmap.createBitmap(toTransform, left, top, width, height),cornerRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key string joins the class name and the three numbers, so a changed setting gives a
        // distinct disk cache entry.
        messageDigest.update((FeedSingleImageTransform.class.getName() + aspectWidth + aspectHeight + cornerRadius).getBytes(Key.CHARSET));
    }

}
