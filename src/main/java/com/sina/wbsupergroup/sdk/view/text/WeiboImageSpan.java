/*
 * Replacement span that draws a drawable inline with text and can swap in a bitmap loaded
 * asynchronously from a url. Loading starts in the constructor or in setTargetView, and it needs a
 * live target view for its context. Results come back through a listener that holds the span
 * weakly. A good bitmap becomes the drawable and invalidates the view so it redraws. mLoadImgState
 * moves through init, start, fail and success, and once it reaches success, later callbacks and
 * setTargetView leave the image alone.
 */
package com.sina.wbsupergroup.sdk.view.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.sdk.models.ImageSize;

import java.lang.ref.WeakReference;

public class WeiboImageSpan extends ReplacementSpan {

    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_BOTTOM = 0;

    private static final int STATE_FAIL = 3;
    private static final int STATE_INIT = 0;
    private static final int STATE_START = 1;
    private static final int STATE_SUCC = 2;

    private ImageSize mImgSize;
    private String mImgUrl;
    private int mLoadImgState = STATE_INIT;
    private Drawable mDrawable;
    private int mVerticalAlignment;

    /**
     * Held weakly so the span does not keep the view alive. Loads and invalidations are skipped
     * once the view is collected.
     */
    private WeakReference<View> mTargetView;

    public WeiboImageSpan(Drawable drawable) {
        this(null, drawable, null, null);
    }

    public WeiboImageSpan(View targetView , Drawable drawable, String imgUrl , ImageSize size){

        if ( TextUtils.isEmpty(imgUrl)){

        }

        mTargetView = new WeakReference<>(targetView );
        mImgUrl = imgUrl;
        mImgSize = size;
        // Images sit on the line bottom by default; setAlign(ALIGN_BASELINE) lifts them to the
        // baseline.
        mVerticalAlignment = ALIGN_BOTTOM;
        mDrawable = drawable;

        if ( !TextUtils.isEmpty(mImgUrl)) {
            loadImage();
        }
    }

    private void loadImage() {
        doLoadImage( mImgUrl , mImgSize);
    }

    /**
     * size must be non-null. These bounds set both the span's advance and its height.
     */
    protected Drawable createBitmapDrawable(Bitmap bitmap, ImageSize size) {
        Drawable drawable = new BitmapDrawable(null, bitmap);
        drawable.setBounds(0, 0, size.getWidth(), size.getHeight());

        return drawable;
    }

    protected void doLoadImage(String imgUrl, ImageSize size) {
        // Without a live view there is no context for the loader, so no load starts. setTargetView
        // retries later.
        if (mTargetView != null && mTargetView.get() != null ) {
            ImageLoaderHelper.getInstance().getImageLoader().with(mTargetView.get().getContext())
                    .url(imgUrl)
                    .override(size.getWidth(), size.getHeight())
                    .loadBitmapAsync(new ImageLoadListener(this, imgUrl));
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();

        if (b == null) return;

        canvas.save();

        // Puts the image bottom at the line bottom. ALIGN_BASELINE then lifts it by the font
        // descent: with bottom 60, height 40 and descent 8, transY goes from 20 to 12.
        int transY = bottom - b.getBounds().bottom;

        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    public Drawable getDrawable() {
        return this.mDrawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        Drawable d = mDrawable;
        if (d == null) return 0;

        Rect rect = d.getBounds();
        // Reports the image height as ascent above the baseline with no descent, so the line grows
        // to fit the image. A 40px-tall image yields ascent and top of -40.
        if (fm != null) {
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        // The advance is bounds.right, so any left offset in the bounds adds to the width.
        return rect.right;
    }

    public void setAlign(int alignment) {
        this.mVerticalAlignment = alignment;
    }

    public void setBitmap(Bitmap bitmap) {
        // A null or recycled bitmap is dropped and the current drawable stays.
        if ( bitmap != null && !bitmap.isRecycled())
            setDrawable(createBitmapDrawable(bitmap , mImgSize));
    }

    public void setDrawable(Drawable drawable) {
        this.mDrawable = drawable;

        if (mTargetView != null) {
            View targetView = mTargetView.get();
            if (targetView != null)
                targetView.invalidate();
        }
    }

    public void setImageSize(int width, int height) {
        mImgSize = new ImageSize(width , height);
        // Reshapes the current drawable now; later bitmaps pick up the new size through mImgSize.
        if (mDrawable != null) {
            mDrawable.setBounds(0, 0, width, height);
        }
    }

    public void setTargetView(View targetView) {
        mTargetView = new WeakReference<View>(targetView);

        // Reloads for the new view unless a bitmap has already arrived, which covers a span built
        // before its view existed.
        if ( !TextUtils.isEmpty(mImgUrl)&& mLoadImgState != STATE_SUCC)
            loadImage();
    }

    private static class ImageLoadListener implements ConfigBuilder.BitmapListener<Bitmap> {

        /**
         * Weak so that a pending load does not keep a discarded span alive.
         */
        private WeakReference<WeiboImageSpan> mSpan;

        public ImageLoadListener(WeiboImageSpan span, String imgUrl) {
            mSpan = new WeakReference<WeiboImageSpan>(span);
        }

        @Override
        public void onFail() {
            WeiboImageSpan span = mSpan.get();
            if ( span == null ) return;
            // A failure reported after success never downgrades the state.
            if ( span.mLoadImgState != STATE_SUCC)
                span.mLoadImgState = STATE_FAIL;
        }

        @Override
        public void onProgress(float progress) {

        }

        @Override
        public void onStart(String url) {
            WeiboImageSpan span = mSpan.get();

            if ( span == null ) return;

            if (span.mLoadImgState != STATE_SUCC)
                span.mLoadImgState = STATE_START;
        }

        @Override
        public void onSuccess(String url, Bitmap bitmap) {
            WeiboImageSpan span = mSpan.get();

            if ( span == null ) return;

            // ignore results for a url other than the current one
            if (!TextUtils.equals(span.mImgUrl, url)) return;

            // Only the first good bitmap is applied; a null or recycled one marks failure.
            if (span.mLoadImgState != STATE_SUCC) {
                if (bitmap == null || bitmap.isRecycled())
                    span.mLoadImgState = STATE_FAIL;
                else {
                    span.mLoadImgState = STATE_SUCC;
                    span.setBitmap(bitmap);
                }
            }
        }
    }
}
