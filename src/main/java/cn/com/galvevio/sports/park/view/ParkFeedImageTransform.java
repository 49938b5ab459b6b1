/*
 * Crops a bitmap to a configured width:height ratio and rounds its corners, as a Glide
 * transformation. Sources that are taller than the target ratio keep their top part. Wider ones
 * are centre-cropped horizontally. equals, hashCode and updateDiskCacheKey all derive from the
 * same three fields, so Glide can share cached results between transforms with equal settings.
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

public class ParkFeedImageTransform extends BitmapTransformation {


    /**
     * Ratio terms used as integer divisors in transform, so neither may be zero.
     */
    protected int aspectWidth;
    protected int aspectHeight;
    protected int cornerRadius;


    /**
     * @param aspectWidth  指定该图片的宽：高比，用于生成图片
     * @param aspectHeight 指定该图片的宽：高比，用于生成图片
     */
    public ParkFeedImageTransform(int aspectWidth, int aspectHeight, int cornerRadius) {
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
        if (o instanceof ParkFeedImageTransform) {
            ParkFeedImageTransform other = (ParkFeedImageTransform) o;
            return aspectWidth == other.aspectWidth
                    && aspectHeight == other.aspectHeight
                    && cornerRadius == other.cornerRadius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same three field values always produce the same hash.
        return (ParkFeedImageTransform.class.getName().hashCode() + aspectWidth * 100000 + aspectHeight * 1000 + cornerRadius *10);
    }

    /**
     * 对图片进行裁剪，从而生成指定宽：高比的图片
     *
     * @param toTransform 需要处理的原图
     * @return 变换后的图片
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the output size depends only on the source size and
        // the aspect ratio.
        int left = 0;
        int top = 0;
        int width, height;

        Bitmap bitmap;
        // The comparison is made as height/width in floats, so an exact ratio match takes this
        // branch.
        if ((float) toTransform.getHeight() / toTransform.getWidth() >= (float) aspectHeight / aspectWidth){
            // 如果原图更长，那么根据素材的宽高比,图片适配素材宽，裁剪下边一部分
            width = toTransform.getWidth();
            // Example: 600x900 at 3:4 has a ratio of 1.5, which is at least 1.333. So height =
            // 600*4/3 = 800. With top fixed at 0, rows 0-799 are kept and the bottom 100 rows are
            // dropped.
            height = (width * aspectHeight / aspectWidth);
            if(height > toTransform.getHeight()){
                height = toTransform.getHeight();
            }
            bitmap = Bitmap.createBitmap(toTransform, left, top, width, height);
        } else {
            // 如果原图更宽，那么根据素材的宽高比, 图片适配素材高，左右裁剪
            height = toTransform.getHeight();
            // Example: 1200x600 at 3:4 gives width = 600*3/4 = 450 and left = floor(750*0.5) =
            // 375, which centres the crop.
            width = (height * aspectWidth / aspectHeight);
            if(width > toTransform.getWidth()){
                width = toTransform.getWidth();
            }
            left = (int) Math.floor((toTransform.getWidth() - width) * 0.5d);
            if(left < 0){
                left = 0;
            }
            bitmap = Bitmap.createBitmap(toTransform, left, top, width, height);
        }
        // roundedCorners draws the cropped copy with the corner radius, using the bitmap pool.
        return TransformationUtils.roundedCorners(pool, bitmap, cornerRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Concatenates the class name and the fields into the key bytes, so differing settings
        // change the disk cache key.
        messageDigest.update((ParkFeedImageTransform.class.getName() + aspectWidth + aspectHeight + cornerRadius).getBytes(Key.CHARSET));
    }

}
