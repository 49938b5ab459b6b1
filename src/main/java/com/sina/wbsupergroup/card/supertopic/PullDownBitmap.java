/*
 * Holds a background bitmap for a pull-down header and draws it scaled and translated onto a
 * canvas, optionally under a dark mask. Each bitmap given through update or setDrawable is
 * re-encoded as JPEG and decoded again, downsampled toward the screen size. The sample size is
 * rounded up to a power of two, or to a multiple of eight above 8. When no usable bitmap is
 * present, drawing fills the canvas with gray instead. Builder sets the mask flag before the first
 * update, so both are in place when build returns.
 */
package com.sina.wbsupergroup.card.supertopic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class PullDownBitmap {

    private Paint mPaint;
    private Bitmap mBitmap;
    private Matrix mMatrix;
    /**
     * Width and height record the bitmap as supplied, before layerBitmap resamples it.
     */
    private int mWidth;
    private int mHeight;
    private RectF mRect;
    private boolean needMasked;

    public PullDownBitmap() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mRect = new RectF();
        mMatrix = new Matrix();
    }

    /**
     * 将图片重新压缩为JPEG，并按目标尺寸采样解码
     */
    public static Bitmap compressImageFromBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 判断如果图片大于512k,降低质量重新压缩
        if ((baos.toByteArray().length / 1024) > 512) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 先把options.inJustDecodeBounds 设为true，只读取图片尺寸
        newOpts.inJustDecodeBounds = true;
        // RGB_565 drops alpha and uses two bytes per pixel, half of ARGB_8888.
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;

        // Example: a 1080x2340 screen gives minSideLength 1080 and maxNumOfPixels 2,527,200.
        int minSideLength = (reqHeight > reqWidth) ? reqWidth : reqHeight;
        int maxNumOfPixels = reqWidth * reqHeight;
        newOpts.inSampleSize = PullDownBitmap.computeSampleSize(
                newOpts, minSideLength, maxNumOfPixels);

        isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, newOpts);
    }

    /**
     * lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels.
     * upperBound is the largest factor that keeps both sides at least minSideLength. Passing -1
     * disables either limit. Example: a 4000x3000 image against 1080 and 2,527,200 gives
     * lowerBound ceil(sqrt(4.75))=3 and upperBound min(3,2)=2.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h
                / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w
                / minSideLength), Math.floor(h / minSideLength));

        // When the two ranges do not overlap, the pixel limit wins, so the 4000x3000 example
        // returns 3.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            // With both limits set and overlapping, this picks the strongest downsampling that
            // still keeps the shorter side at or above minSideLength.
            return upperBound;
        }
    }

    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
                                        int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Values up to 8 round up to a power of two (3→4, 5→8). Larger values round up to a
        // multiple of 8 (9→16, 17→24), so the example's 3 becomes 4.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else
            roundedSize = (initialSize + 7) / 8 * 8;

        return roundedSize;
    }

    private boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Replaces mBitmap with a screen-sized resampled copy. Any exception leaves the current bitmap
     * as it was.
     */
    private void layerBitmap() {
        if(mBitmap == null){
            return;
        }
        try {
            mBitmap = compressImageFromBitmap(mBitmap,  DisplayUtils.getScreenWidth(Utils.getContext()),  DisplayUtils.getScreenHeight(Utils.getContext()));
        } catch (Exception e) {

        }
    }

    public void drawBitmap(Canvas canvas, float height, float weight, float x, float y) {
        // Scale is applied before translation, so x and y are canvas pixels and are not themselves
        // scaled.
        mMatrix.reset();
        mMatrix.postScale(height, weight);
        mMatrix.postTranslate(x, y);
        if (isValidBitmap(mBitmap)) {
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
            // The mask is drawn after the bitmap and covers the whole drawable area with
            // translucent black; failures are ignored.
            if (needMasked) {
                try {
                    canvas.save();
                    canvas.drawColor(Color.parseColor("#4D000000"));
                    canvas.restore();
                } catch (Throwable t) {

                }
            }
        } else {
            // Reached when the bitmap is null or recycled, including after release().
            canvas.drawColor(Utils.getContext().getResources().getColor(R.color.sg_res_common_gray_a3));
        }
    }

    public int getHeight() {
        return mHeight;
    }

    public RectF getRect() {
        return mRect;
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean isNeedMasked() {
        return needMasked;
    }

    public void release() {
        // Guarded so repeated calls are harmless; afterwards drawBitmap falls back to the gray
        // fill.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

    public void setDrawable(BitmapDrawable drawable) {
        mBitmap = drawable.getBitmap();
        mWidth = drawable.getIntrinsicWidth();
        mHeight = drawable.getIntrinsicHeight();
        layerBitmap();
    }

    public void setNeedMasked(boolean isNeeded) {
        this.needMasked = isNeeded;
    }

    public void update(Bitmap bitmap) {
        // The identity check skips a repeat of the current bitmap. After resampling, mBitmap is a
        // new object, so passing the original bitmap again resamples it again.
        if (mBitmap == bitmap) {
            return;
        }
        mBitmap = bitmap;
        if (mBitmap != null) {
            mWidth = bitmap.getWidth();
            mHeight = bitmap.getHeight();
        } else {
            // With no bitmap, both dimensions become the screen width; layerBitmap then returns
            // early.
            mWidth = mHeight = DisplayUtils.getScreenWidth(Utils.getContext());
        }
        layerBitmap();
    }

    public static class Builder {

        private Bitmap mBitmap;
        private boolean needMasked;

        public Builder(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public Builder(BitmapDrawable drawable) {
            mBitmap = drawable.getBitmap();
        }

        public PullDownBitmap build() {
            PullDownBitmap bitmap = new PullDownBitmap();
            // The mask flag is set before update, so it applies from the first draw.
            bitmap.setNeedMasked(needMasked);
            bitmap.update(mBitmap);
            return bitmap;
        }

        public Builder setNeedMasked(boolean masked) {
            needMasked = masked;
            return this;
        }
    }
}
