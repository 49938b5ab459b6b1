/*
 * Draws one bitmap scaled by mScale and shifted by mTranslate, and changes those two values from
 * touch: drag pans, pinch zooms about the fingers, and double tap animates between the double-tap
 * scale and the minimum. Nothing is placed until the first draw with a non-zero size, when
 * initPosition picks the start scale and offset, from a saved ImageViewState if one was given.
 * setImage clears that readiness so the next draw places the new picture. Every change goes
 * through fitToBounds, which clamps the scale and keeps the picture over the view, and onDraw
 * builds the matrix from the two values.
 */
package com.sina.weibo.lightning.widget.scalimage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Zoomable picture view of the gallery: pinch to zoom, drag to pan, double tap to zoom in and
 * back. The whole bitmap is drawn through one matrix (no tiling).
 */
public class SubsamplingScaleImageView extends View {
    /**
     * Modes for the minimum scale computed in minScale(); START also makes the first placement
     * start at the top.
     */
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;
    public static final int SCALE_TYPE_CUSTOM = 3;
    public static final int SCALE_TYPE_START = 4;

    /**
     * Told after a double tap: scaleType 1 when it zoomed in, 0 when it went back to the minimum.
     */
    public interface OnDoubleClickListener {
        void onDoubleClickListener(int scaleType);
    }

    /**
     * Bitmap filtering smooths the picture when it is drawn scaled.
     */
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix mMatrix = new Matrix();
    private Bitmap mBitmap;
    /**
     * Screen pixels per bitmap pixel; together with mTranslate (the view position of the bitmap's
     * top-left corner) it is the whole position state that onDraw uses.
     */
    private float mScale;
    private final PointF mTranslate = new PointF();
    /**
     * False until initPosition runs inside onDraw; gestures and setScaleAndCenter wait for it
     * because the view size and start scale are unknown before then.
     */
    private boolean mReady;
    /**
     * Saved position from setImage, applied once at the first placement and then cleared.
     */
    private ImageViewState mPendingState;
    /**
     * Set by setScaleAndCenter; applied only when both this and mPendingCenter are non-null, after
     * the start placement, and then both are cleared.
     */
    private Float mPendingScale;
    private PointF mPendingCenter;

    /**
     * Used only with SCALE_TYPE_CUSTOM, and only when above zero.
     */
    private float mMinScale;
    /**
     * May be below the minimum scale; zoomAround and fitToBounds then use the minimum as the upper
     * bound as well, so the scale is pinned.
     */
    private float mMaxScale = 2f;
    private int mMinimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private float mDoubleTapZoomScale = 1f;
    private int mDoubleTapZoomDuration = 500;
    private boolean mLongPic;
    private OnDoubleClickListener mDoubleClickListener;
    /**
     * Kept so that a new double tap cancels the zoom animation still running.
     */
    private ValueAnimator mAnimator;

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event makes onTouchEvent report the gesture as
                // handled, so the view keeps getting its later events.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mReady) {
                    return false;
                }
                // distanceX and distanceY are the last position minus the new one, so subtracting
                // them moves the picture with the finger; fitToBounds then stops it at the edges.
                mTranslate.offset(-distanceX, -distanceY);
                fitToBounds();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The click goes out only once the detector is sure no second tap follows.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleTapAt(e.getX(), e.getY());
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mReady) {
                    return false;
                }
                // getScaleFactor is the change since the last scale event, so multiplying gives
                // the new absolute scale, anchored at the fingers' midpoint.
                zoomAround(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setImage(ImageSource source) {
        setImage(source, null);
    }

    public void setImage(ImageSource source, ImageViewState state) {
        // The bitmap is taken at once; placement waits for the next draw because mReady is reset.
        mBitmap = source == null ? null : source.getBitmap();
        mPendingState = state;
        mReady = false;
        requestLayout();
        invalidate();
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void setMinimumScaleType(int scaleType) {
        mMinimumScaleType = scaleType;
        if (mReady) {
            fitToBounds();
            invalidate();
        }
    }

    public void setDoubleTapZoomScale(float scale) {
        mDoubleTapZoomScale = scale;
    }

    public void setDoubleTapZoomDuration(int durationMillis) {
        // Negative durations become 0, which makes the zoom an instant jump.
        mDoubleTapZoomDuration = Math.max(0, durationMillis);
    }

    /**
     * A long picture starts at its top rather than its centre.
     */
    public void setLongPic(boolean longPic) {
        mLongPic = longPic;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mDoubleClickListener = listener;
    }

    /**
     * Shows the picture point center at the middle of the view at the given scale.
     */
    public void setScaleAndCenter(float scale, PointF center) {
        // Both values are stored even when ready, because applyPending acts only when both are
        // present.
        mPendingScale = scale;
        mPendingCenter = center;
        if (mReady) {
            applyPending();
        }
    }

    public float getScale() {
        return mScale;
    }

    public boolean isAtMinScale() {
        // The 1% slack lets a scale left just above the minimum by rounding count as the minimum;
        // before the first placement the view always counts as at minimum.
        return !mReady || mScale <= minScale() * 1.01f;
    }

    /**
     * Compares the content area (view minus padding) with the bitmap: a 1000x500 bitmap in a
     * 500x500 area gives sx 0.5 and sy 1, so CENTER_INSIDE returns 0.5 (the whole picture fits)
     * and CENTER_CROP or START returns 1 (the picture fills the area). Returns 1 while there is no
     * bitmap or no area.
     */
    private float minScale() {
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (mBitmap == null || vw <= 0 || vh <= 0) {
            return 1f;
        }
        float sx = vw / (float) mBitmap.getWidth();
        float sy = vh / (float) mBitmap.getHeight();
        switch (mMinimumScaleType) {
            case SCALE_TYPE_CENTER_CROP:
            case SCALE_TYPE_START:
                return Math.max(sx, sy);
            case SCALE_TYPE_CUSTOM:
                if (mMinScale > 0) {
                    return mMinScale;
                }
                return Math.min(sx, sy);
            case SCALE_TYPE_CENTER_INSIDE:
            default:
                return Math.min(sx, sy);
        }
    }

    /**
     * A saved state wins; otherwise the start scale is the minimum and the picture is centred, or,
     * for long pictures and START mode, centred across and pinned to the top. A pending
     * setScaleAndCenter then overrides either result, and fitToBounds corrects anything out of
     * range.
     */
    private void initPosition() {
        mReady = true;
        if (mPendingState != null) {
            mScale = mPendingState.getScale();
            centerOn(mPendingState.getCenter());
            mPendingState = null;
        } else {
            mScale = minScale();
            if (mLongPic || mMinimumScaleType == SCALE_TYPE_START) {
                mTranslate.set((getWidth() - mBitmap.getWidth() * mScale) / 2f, 0);
            } else {
                centerOn(new PointF(mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f));
            }
        }
        applyPending();
        fitToBounds();
    }

    private void applyPending() {
        if (mPendingScale != null && mPendingCenter != null) {
            mScale = mPendingScale;
            centerOn(mPendingCenter);
            mPendingScale = null;
            mPendingCenter = null;
            fitToBounds();
            invalidate();
        }
    }

    /**
     * Puts bitmap point center at the view's middle at the current mScale, so mScale must be set
     * first. For example, width 1080, scale 2 and center.x 300 give translate.x 540 - 600 = -60.
     */
    private void centerOn(PointF center) {
        mTranslate.set(getWidth() / 2f - center.x * mScale, getHeight() / 2f - center.y * mScale);
    }

    /**
     * Keeps the bitmap point under the focus fixed by growing the focus's offset from the top-left
     * corner by target/mScale. From scale 1 to 2 at focusX 100 with translate.x 0, translate.x
     * becomes 100 - 100*2 = -100, and bitmap x 100 still lands at 200 - 100 = 100. The target is
     * clamped first so that the ratio matches the scale actually set.
     */
    private void zoomAround(float newScale, float focusX, float focusY) {
        float target = Math.max(minScale(), Math.min(Math.max(mMaxScale, minScale()), newScale));
        float ratio = target / mScale;
        mTranslate.set(focusX - (focusX - mTranslate.x) * ratio, focusY - (focusY - mTranslate.y) * ratio);
        mScale = target;
        fitToBounds();
        invalidate();
    }

    private void onDoubleTapAt(final float x, final float y) {
        if (!mReady) {
            return;
        }
        // Zooms in when the scale is below 95% of the double-tap scale, otherwise zooms back to
        // the minimum; the margin makes a scale that nearly reached the target count as already
        // zoomed in.
        final boolean zoomIn = mScale < mDoubleTapZoomScale * 0.95f;
        final float from = mScale;
        final float to = zoomIn ? mDoubleTapZoomScale : minScale();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Each frame calls zoomAround with the animated absolute scale about the tap point, so the
        // tapped spot stays where it is while the picture zooms.
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(mDoubleTapZoomDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                zoomAround((Float) animation.getAnimatedValue(), x, y);
            }
        });
        mAnimator.start();
        if (mDoubleClickListener != null) {
            // The listener hears the direction when the animation starts, not when it ends.
            mDoubleClickListener.onDoubleClickListener(zoomIn ? 1 : 0);
        }
    }

    /**
     * Keeps the scale in range and the picture over the view: centred on an axis where it is
     * smaller than the view, without gaps where it is larger.
     */
    private void fitToBounds() {
        if (mBitmap == null) {
            return;
        }
        mScale = Math.max(minScale(), Math.min(Math.max(mMaxScale, minScale()), mScale));
        float w = mBitmap.getWidth() * mScale;
        float h = mBitmap.getHeight() * mScale;
        // A 500-wide picture in a 1080-wide view gets translate.x 290, which centres it; a
        // 2000-wide one is held between -920 (right edge on the view edge) and 0 (left edge on the
        // view edge).
        if (w <= getWidth()) {
            mTranslate.x = (getWidth() - w) / 2f;
        } else {
            mTranslate.x = Math.min(0, Math.max(getWidth() - w, mTranslate.x));
        }
        if (h <= getHeight()) {
            mTranslate.y = (getHeight() - h) / 2f;
        } else {
            mTranslate.y = Math.min(0, Math.max(getHeight() - h, mTranslate.y));
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (!mReady || mBitmap == null) {
            return false;
        }
        float h = mBitmap.getHeight() * mScale;
        // Up (negative direction) is possible while the top is above the view, and down while the
        // bottom is below it; callers use this to tell whether the picture will take the drag.
        return direction < 0 ? mTranslate.y < 0 : mTranslate.y + h > getHeight();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!mReady || mBitmap == null) {
            return false;
        }
        float w = mBitmap.getWidth() * mScale;
        return direction < 0 ? mTranslate.x < 0 : mTranslate.x + w > getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, the scale detector first, and |= keeps the result if
        // either one handled it.
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 || !isAtMinScale()) {
            // While zoomed or pinching, keep parents (pager, pan group) from taking the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first placement nothing is adjusted, because the placement itself reads the
        // new size.
        if (mReady) {
            fitToBounds();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The placement happens on the first draw with a bitmap and a size, so it always comes
        // after layout.
        if (!mReady) {
            initPosition();
        }
        mMatrix.reset();
        // Scale first, then translate, so a bitmap point p lands at p*mScale + mTranslate, the
        // mapping that centerOn and zoomAround assume.
        mMatrix.postScale(mScale, mScale);
        mMatrix.postTranslate(mTranslate.x, mTranslate.y);
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
    }
}
