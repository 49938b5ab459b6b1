/*
 * An ImageView that shows one bitmap through a matrix (mCurMatrix) and lets the user drag, fling,
 * pinch-zoom and double-tap-zoom it. onTouchEvent passes each event to a ZoomDetector and a
 * GestureDetector, and their callbacks edit mCurMatrix, call center to keep the image within the
 * view (or within centerRegion vertically when set), then call setImageMatrix to draw it.
 * mSavedMatrix is a shared baseline: pinch steps are rebuilt from it, and fling steps and the
 * release snap-back add their offsets to it. That is why onZoomStart and onFling save the current
 * matrix first. Listeners hear about zoom, double tap, touch down/up, size changes and scroll
 * position.
 */
package com.sina.wbsupergroup.gallery.view.splitDraggableView;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Scroller;

import com.sina.wbsupergroup.sdk.utils.MultiTouchUtils;
import com.sina.weibo.wcfc.utils.Utils;

public class TouchImageView extends ImageView implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, ZoomDetector.OnZoomListener {

    private static final String TAG = TouchImageView.class.getSimpleName();

    /**
     * Source of the width and height used for every bounds calculation; only setImageBitmap
     * assigns it, and while it is null most gesture handlers return early.
     */
    private Bitmap mBitmap = null;

    private GestureDetector mGestureDetector;
    protected float mMinScale = 1f;

    /**
     * getMaxScale overwrites this whenever the bitmap has a positive size, so a value from
     * setMaxScale only lasts while no such bitmap is set.
     */
    protected float mMaxScale = 4f;

    /**
     * The live matrix; setImageMatrix replaces this reference with whatever matrix it is given, so
     * getCurMatrix returns the object that was last drawn with.
     */
    protected Matrix mCurMatrix = new Matrix();
    /**
     * Baseline for gestures that are applied as offsets from a fixed start; onZoomStart,
     * onZoomEnd, onFling, trackMotionScroll and startTranslateAnimation refresh it.
     */
    private Matrix mSavedMatrix = new Matrix();
    private FlingRunnable mFlingRunnable = new FlingRunnable();

    private OnZoomListener mZoomListener;
    private OnLongPress mLongPressListener;
    private OnCropImageTouchListener mOnTouchListener;
    private OnSizeChangedListener mOnSizeChangedListener;
    private OnScrollListener mOnScrollListener;
    private RealOnScrollListener mRealOnScrollListener;
    /**
     * Set when a pinch starts and cleared on the next ACTION_DOWN; while set, a single tap does
     * not click and RealOnScrollListener is not told about drags.
     */
    private boolean mZoomTrigged;
    private ZoomDetector mZoomDetector;
    /**
     * When non-null, vertical centering and vertical edge tests use this region instead of the
     * full view height; horizontal clamping in center still uses the view width.
     */
    private RectF centerRegion;
    private boolean mIsDoubleClickDisabled;
    /**
     * Subtracted from the image's bottom edge only in isScroolToPaddingBottom44.
     */
    private int mBottomPadding = 0;
    /**
     * Set at the start of every onTouchEvent, even when there is no bitmap.
     */
    protected long lastTouchTime;


    public TouchImageView(Context context) {
        super(context);
        init();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs on ACTION_UP while enabled, so a drag that left the image past a vertical bound is
     * snapped back.
     */
    private void checkNeedScroll() {
        startTranslateAnimation();
    }

    /**
     * Strict comparison: an image exactly as tall as the view or region counts as not fitting in
     * one screen.
     */
    private boolean isOneScreen() {
        RectF rect = getCurrentRect();
        if (centerRegion == null) {
            return (rect.height() < getHeight()) ? true : false;
        } else {
            return (rect.height() < centerRegion.height()) ? true :
                    false;
        }
    }

    /**
     * Same test as isScroolToBottom, but with the bottom edge lifted by mBottomPadding. In the
     * one-screen case it compares with half the view height even when centerRegion is set.
     * Example: view height 1000, image height 400, so the threshold is 500 + 200 = 700; with
     * padding 50 a bottom at 740 gives 690 <= 700, which is true.
     */
    private boolean isScroolToPaddingBottom44() {
        RectF rect = getCurrentRect();
        if (centerRegion == null) {
            if (isOneScreen()) {
                return (rect.bottom - mBottomPadding <=
                        (getHeight() / 2 + rect.height() / 2)) ? true : false;
            } else {
                return (rect.bottom - mBottomPadding <= getHeight()) ? true : false;
            }
        } else {
            if (isOneScreen()) {
                return (rect.bottom - mBottomPadding <=
                        (getHeight() / 2 + rect.height() / 2)) ? true : false;
            } else {
                return (rect.bottom - mBottomPadding <=
                        centerRegion.bottom) ? true :
                        false;
            }
        }

    }

    /**
     * When the image has been scrolled to its top or bottom edge, moves it back into place
     * (the view, or the center region if set) and plays a short translate animation.
     */
    private void startTranslateAnimation() {
        // y is how far the image sits from its resting place; the matrix is rebuilt from
        // mSavedMatrix plus y and then clamped by center, and the TranslateAnimation draws the
        // view shifted by y at first and slides it to zero over 100 ms.
        if (isScroolToTop() || isScroolToBottom()) {
            final RectF rect = getCurrentRect();

            if (centerRegion == null) {
                float top = 0;
                float y = 0;
                if (!isScroolToTop()) {
                    if (isOneScreen()) {
                        // getBottom() is the view's bottom edge in its parent's coordinates, which
                        // equals getHeight() only when the view's top is at 0.
                        top = rect.bottom - getBottom();
                        // Example with view height 1000 at top 0 and image height 400: the
                        // centered top is 300. A bottom at 500 gives top = -500 and y = -500 + 300
                        // = -200, which is the current top (100) minus the centered top.
                        y = top + ((float) getHeight() - rect.height()) / 2;
                    } else {
                        y = rect.bottom - getBottom();
                    }

                } else {
                    if (!isOneScreen()) {
                        y = rect.top;
                    } else {
                        top = rect.top;
                        // Example: image height 400 in a 1000 view with its top at 400 gives y =
                        // 400 - 300 = 100, the distance below the centered top.
                        y = top - ((float) getHeight() - rect.height()) / 2;
                    }
                }
                final TranslateAnimation animation = new TranslateAnimation(0, 0, y, 0);
                animation.setFillAfter(false);
                animation.setDuration(100);
                float deltaY = y - 0;
                // A centered one-screen image counts as scrolled to the bottom (its bottom equals
                // the threshold), but y works out to 0 here, so nothing moves or animates.
                if (deltaY == 0) {
                    return;
                }
                mCurMatrix.set(mSavedMatrix);
                mCurMatrix.postTranslate(0, deltaY);
                // center clamps both axes after the shift, so the final position is decided by
                // center rather than by y alone; the saved matrix is then brought up to date.
                center(true, true);
                setImageMatrix(mCurMatrix);
                mSavedMatrix.set(mCurMatrix);
                startAnimation(animation);
            } else {
                float top = 0;
                float y = 0;
                if (!isScroolToTop()) {
                    if (isOneScreen()) {
                        // Same computation as above, measured against the region's edges and
                        // height instead of the view's.
                        top = rect.bottom - centerRegion.bottom;
                        y = top + (centerRegion.height() - rect.height()) / 2;
                    } else {
                        y = rect.bottom - centerRegion.bottom;
                    }
                } else {
                    if (!isOneScreen()) {
                        y = rect.top - centerRegion.top;
                    } else {
                        top = rect.top - centerRegion.top;
                        y = top - (centerRegion.height() - rect.height()) / 2;
                    }
                }
                final TranslateAnimation animation = new TranslateAnimation(0, 0, y, 0);
                animation.setFillAfter(false);
                animation.setDuration(100);
                float deltaY = y - 0;
                if (deltaY == 0) {
                    return;
                }
                mCurMatrix.set(mSavedMatrix);
                mCurMatrix.postTranslate(0, deltaY);
                center(true, true);
                setImageMatrix(mCurMatrix);
                mSavedMatrix.set(mCurMatrix);
                startAnimation(animation);
            }
        }
    }

    /**
     * Each fling frame adds its delta to mSavedMatrix and stores the result back, so steps
     * accumulate. center keeps the image in bounds, and the scroll listener is updated after every
     * frame.
     */
    private void trackMotionScroll(int deltaX, int deltaY) {
        mCurMatrix.set(mSavedMatrix);
        mCurMatrix.postTranslate(deltaX, deltaY);
        center(true, true);
        setImageMatrix(mCurMatrix);
        mSavedMatrix.set(mCurMatrix);
        ifCurrentScroolToBottom();
    }


    /**
     * Maps the bitmap bounds (0, 0, width, height) through mCurMatrix into view coordinates; with
     * no bitmap this is a zero-size rect at the translated origin.
     */
    protected RectF getCurrentRect() {
        Matrix matrix = new Matrix();
        matrix.set(mCurMatrix);
        RectF rect = new RectF(0, 0, getBitmapWidth(), getBitmapHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Center the image in the view, limiting the scroll range. Need to be called after translate and
     * scale operation on mCurMatrix
     *
     * @param horizontal whether center the image in horizontal
     * @param vertical   whether center the image in vertical
     */
    public void center(boolean horizontal, boolean vertical) {
        // center only posts a translate to mCurMatrix; callers must still call setImageMatrix for
        // it to be drawn.
        if (isBitmapNotExists()) {
            return;
        }

        RectF rect = getCurrentRect();
        float height = rect.height();
        float width = rect.width();

        float deltaX = 0, deltaY = 0;

        if (vertical) {
            if (centerRegion == null) {
                float viewHeight = getHeight();
                if (height < viewHeight) {
                    // A shorter image is centered. Example: view 1000, image 400 with its top at
                    // 100 gives deltaY = 300 - 100 = 200.
                    deltaY = (viewHeight - height) / 2 - rect.top;
                } else if (rect.top > 0) {
                    // A taller image with a gap above it is pulled up; at most one of the top or
                    // bottom gaps is closed per call.
                    deltaY = -rect.top;
                } else if (rect.bottom < viewHeight) {
                    deltaY = getHeight() - rect.bottom;
                }
            } else {
                float viewHeight = centerRegion.height();
                if (height < viewHeight) {
                    // Example: region top 200 and height 600, image height 400 with its top at 0
                    // gives deltaY = 100 - 0 + 200 = 300, so the image spans 300 to 700 inside 200
                    // to 800.
                    deltaY = (centerRegion.height() - height) / 2 - rect.top + centerRegion.top;
                } else if (rect.top > centerRegion.top) {
                    deltaY = centerRegion.top - rect.top;
                } else if (rect.bottom < centerRegion.bottom) {
                    deltaY = centerRegion.bottom - rect.bottom;
                }
            }
        }

        if (horizontal) {
            float viewWidth = getWidth();
            if (width < viewWidth) {
                // Horizontal rules mirror the vertical ones but always use the view width.
                deltaX = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }

        mCurMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Centers the image in the center region, or in the view when no center region is set.
     */
    public void centerToCenterRegion() {
        if (isBitmapNotExists()) {
            return;
        }

        float deltaX = 0, deltaY = 0;

        // Unlike center, this centers both axes whatever the image size, so an image larger than
        // the view is centered rather than edge-aligned.
        RectF rect = getCurrentRect();
        float height = rect.height();
        float width = rect.width();

        if (centerRegion == null) {
            int viewHeight = getHeight();
            // Before layout the view size is 0, and that axis is left untouched.
            if (viewHeight > 0) {
                deltaY = (viewHeight - height) / 2 - rect.top;
            }
        } else {
            deltaY = (centerRegion.height() - height) / 2 - rect.top + centerRegion.top;
        }

        if (centerRegion == null) {
            int viewWidth = getWidth();
            if (viewWidth > 0) {
                deltaX = (viewWidth - width) / 2 - rect.left;
            }
        } else {
            deltaX = (centerRegion.width() - width) / 2 - rect.left + centerRegion.left;
        }

        mCurMatrix.postTranslate(deltaX, deltaY);
        // Calls the superclass directly, so the override's horizontal clamp is skipped and a wide
        // image stays centered.
        super.setImageMatrix(mCurMatrix);
    }

    /**
     * Drives the double-tap animation: the animated value is an absolute scale, pivoted on the tap
     * point.
     */
    private class ImageScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

        private float mPivotX;
        private float mPivotY;

        public ImageScaleAnimatorListener(float x, float y) {
            mPivotX = x;
            mPivotY = y;
        }

        @SuppressLint("NewApi")
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float curScale = getCurrentScale();
            float scale = (Float) valueAnimator.getAnimatedValue();
            // Converts the absolute target into a factor relative to the current scale. Example:
            // current 1.5 and animated value 2.0 give a postScale of 1.333; center only
            // translates, so the scale read on the next frame is exact.
            scale = (float) scale / curScale;
            mCurMatrix.postScale(scale, scale, mPivotX, mPivotY);
            center(true, true);
            setImageMatrix(mCurMatrix);
            ifCurrentScroolToBottom();
        }
    }

    /**
     * Turns a fling velocity into per-frame translations using a Scroller; it reposts itself while
     * the Scroller has more motion and applies each frame through trackMotionScroll.
     */
    private class FlingRunnable implements Runnable {
        private int mLastFlingX;
        private int mLastFlingY;
        private Scroller mScroller;

        public FlingRunnable() {
            mScroller = new Scroller(getContext());
        }

        private void endFling() {
            mScroller.forceFinished(true);
        }

        private void startCommon() {
            // Drops any frame already queued so an earlier fling cannot keep running alongside the
            // new one.
            removeCallbacks(this);
        }

        @Override
        public void run() {
            if (isBitmapNotExists()) {
                endFling();
                return;
            }

            Scroller scroller = mScroller;
            boolean more = scroller.computeScrollOffset();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            int deltaX = x - mLastFlingX;
            if (deltaX > 0) {
                // Caps one frame's movement at one view width or height in either direction.
                deltaX = Math.min(getWidth(), deltaX);
            } else {
                deltaX = Math.max(-getWidth(), deltaX);
            }

            int deltaY = y - mLastFlingY;
            if (deltaY > 0) {
                deltaY = Math.min(getHeight(), deltaY);
            } else {
                deltaY = Math.max(-getHeight(), deltaY);
            }
            trackMotionScroll(deltaX, deltaY);

            // The last positions only advance while the fling continues; the final frame ends the
            // Scroller instead.
            if (more) {
                mLastFlingX = x;
                mLastFlingY = y;
                TouchImageView.this.post(this);
            } else {
                endFling();
            }
        }

        public void startUsingVelocity(int initialVelocityX, int initialVelocityY) {
            if (initialVelocityX == 0 && initialVelocityY == 0) {
                return;
            }
            startCommon();

            // Scroller positions are bounded to 0..Integer.MAX_VALUE, so a negative velocity
            // starts at the top of that range to have room to decrease. Example: a Y velocity of
            // -800 starts at MAX_VALUE, and the per-frame deltas come out negative.
            mLastFlingX = initialVelocityX < 0 ? Integer.MAX_VALUE : 0;
            mLastFlingY = initialVelocityY < 0 ? Integer.MAX_VALUE : 0;

            mScroller.fling(mLastFlingX, mLastFlingY, initialVelocityX, initialVelocityY, 0,
                    Integer.MAX_VALUE,
                    0, Integer.MAX_VALUE);
            TouchImageView.this.post(this);
        }

        public void stop() {
            removeCallbacks(this);
            endFling();
        }
    }

    protected void init() {
        // MATRIX scale type makes ImageView draw through the matrix the other methods maintain;
        // long press stays off until setLongpressEnabled(true).
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(getContext(), this);
        mGestureDetector.setIsLongpressEnabled(false);
        mZoomDetector = new ZoomDetector(getContext(), this);
    }

    protected boolean isBitmapNotExists() {
        return mBitmap == null;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A tap counts as a click only if no pinch has started since the last ACTION_DOWN.
        if (!mZoomTrigged) {
            return performClick();
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @SuppressLint({ "NewApi", "DefaultLocale" })
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (isEnabled() && !mIsDoubleClickDisabled) {
            if (isBitmapNotExists()) {
                return false;
            }

            if (Utils.isValueAnimatorSupported()) {
                // Fit-width scale, at least the minimum scale, is the reset target. If the current
                // scale matches it to three decimals (so float noise does not block the toggle),
                // the target becomes a zoom-in scale instead. Example: view 1080x1920, bitmap
                // 2000x1000 and min 1: fit-width is 0.54, raised to 1. At scale 1.000 a wide
                // bitmap targets min(1.92, getMaxScale() = 1.92) = 1.92.
                float targetScale = Math.max((float) getWidth() / getBitmapWidth(), getMinScale());
                if (String.format("%.3f", getCurrentScale())
                        .equals(String.format("%.3f", targetScale))) {
                    targetScale = Math.min((float) getHeight() / getBitmapHeight(), getMaxScale());
                    if (!isBitmapNotExists() && getBitmapWidth() > 0 && getBitmapHeight() > 0) {
                        if (getBitmapWidth() > getBitmapHeight()) {
                            targetScale = Math.min((float) getHeight() / getBitmapHeight(), getMaxScale());
                        } else {
                            targetScale = getMaxScale();
                        }
                    }
                }
                ValueAnimator animator = ValueAnimator.ofFloat(getCurrentScale(),
                        targetScale);
                animator.addUpdateListener(new ImageScaleAnimatorListener(e.getX(), e.getY()));
                animator.setDuration(200);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
                if (mZoomListener != null) {
                    // Recomputes the reset target in the same way, so a reset reports
                    // onDoubleTabZoomReset and a zoom-in reports onDoubleTabZoom.
                    if (targetScale == Math.max((float) getWidth() / getBitmapWidth(), getMinScale())) { //reset
                        mZoomListener.onDoubleTabZoomReset(targetScale);
                    } else {
                        mZoomListener.onDoubleTabZoom(targetScale);
                    }
                }
            } else {
                float targetScale;
                // Without ValueAnimator support, the view jumps between scale 1.0 and fit-width
                // scale; the relative factor is only divided out when the current scale is
                // nonzero, otherwise the target is used as the factor directly.
                if (String.format("%.3f", getCurrentScale())
                        .equals(String.format("%.3f", 1.0f))) {
                    targetScale = (float) getWidth() / getBitmapWidth();
                } else {
                    targetScale = 1.0f;
                }
                float scaleFactor = targetScale;
                if (getCurrentScale() != 0) {
                    scaleFactor = targetScale / getCurrentScale();
                }
                mCurMatrix.postScale(scaleFactor, scaleFactor, e.getX(), e.getY());
                center(true, true);
                setImageMatrix(mCurMatrix);
                ifCurrentScroolToBottom();
                if (mZoomListener != null) {
                    mZoomListener.onDoubleTabZoom(targetScale);
                }
            }
            return true;
        }
        return false;

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!isEnabled()) {
            return false;
        }
        if (isBitmapNotExists()) {
            return false;
        }
        int initialVelocityX = 0, initialVelocityY = 0;
        // Only the dominant axis keeps its velocity, so a fling moves along one axis.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            initialVelocityX = (int) velocityX;
        } else {
            initialVelocityY = (int) velocityY;
        }
        // trackMotionScroll builds on mSavedMatrix, so it must hold the current position before
        // the fling starts.
        mSavedMatrix.set(mCurMatrix);
        mFlingRunnable.startUsingVelocity(initialVelocityX, initialVelocityY);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (mLongPressListener != null) {
            mLongPressListener.onLongPress();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        final RectF _rect = getCurrentRect();
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            // At the left edge (within 1 px) while the finger moves right, or at the right edge
            // while it moves left, the parent is allowed to intercept again and take over the
            // horizontal gesture. This undoes the request made on ACTION_DOWN.
            if ((_rect.left > -1 && distanceX < 0) || (_rect.right < getWidth() + 1 && distanceX > 0)) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        if (!isEnabled()) {
            return false;
        }
        if (isBitmapNotExists()) {
            return false;
        }
        // Without a center region, further upward dragging at the bottom edge and downward
        // dragging at the top edge are cancelled. With a region the drag is free, and the release
        // snap-back corrects it.
        if (isScroolToBottom()) {
            if (distanceY > 0 && centerRegion == null) {
                distanceY = 0;
            }
        }
        // Runs before this step's translate, so the listener sees the position from before the
        // drag step.
        ifCurrentScroolToBottom();
        if (isScroolToTop()) {
            if (distanceY < 0 && centerRegion == null) {
                distanceY = 0;
            }
        }
        // GestureDetector distances are the old position minus the new one, hence the negation.
        // Only the horizontal axis is clamped here; vertical overshoot is handled on ACTION_UP.
        mCurMatrix.postTranslate(-distanceX, -distanceY);
        center(true, false);
        setImageMatrix(mCurMatrix);

        if (!mZoomTrigged && !mIsDoubleClickDisabled) {
            if (mRealOnScrollListener != null) {
                mRealOnScrollListener.onScroll(distanceX, distanceY);
            }
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isBitmapNotExists()) {
            return;
        }
        // rescale so the image fills the new width
        float scale = (float) getWidth() / getBitmapWidth() / getCurrentScale();
        mCurMatrix.postScale(scale, scale, 0, 0);
        center(true, true);
        setImageMatrix(mCurMatrix);
        if (mOnSizeChangedListener != null) {
            mOnSizeChangedListener.onSizeChanged();
        }
    }

    /**
     * True while a fling's Scroller is still running.
     */
    public boolean isFastScrolling() {
        return !mFlingRunnable.mScroller.isFinished();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        lastTouchTime = System.currentTimeMillis();
        if (isBitmapNotExists()) {
            return false;
        }

        int actionMask = ev.getAction() & MultiTouchUtils.MotionEventUtils.ACTION_MASK;
        if (mOnTouchListener != null) {
            if (actionMask == MotionEvent.ACTION_UP) {  // touch up
                mOnTouchListener.onTouchUp();
            } else if (actionMask == MotionEvent.ACTION_DOWN) { // touch down
                mOnTouchListener.onTouchDown();
            }
        }

        if (actionMask == MotionEvent.ACTION_DOWN) {
            // Stops a running fling before the detectors see the new gesture.
            mFlingRunnable.stop();
        }
        boolean retVal = false;
        if (isEnabled()) {
            // The ZoomDetector only sees events while the view is enabled; the GestureDetector
            // always sees them, and its result is ignored.
            retVal = mZoomDetector.onTouchEvent(ev);
        }

        mGestureDetector.onTouchEvent(ev);

        if (actionMask == MotionEvent.ACTION_DOWN) {
            // Keeps the parent from intercepting; onScroll hands control back at a horizontal
            // edge.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (actionMask == MotionEvent.ACTION_UP && isEnabled()) {
            checkNeedScroll();
        }

        // The flag is cleared after both detectors have processed the down, and returning true for
        // a down makes this view the target for the rest of the gesture.
        if (actionMask == MotionEvent.ACTION_DOWN) {
            mZoomTrigged = false;
            return true;
        }
        return retVal;
    }

    @Override
    public boolean onZoom(MotionEvent e1, MotionEvent e2, MotionEvent v, PointF focus, float deltaVector) {
        if (isBitmapNotExists()) {
            return false;
        }
        // restore scale and translation from the save matrix(situation before zoom)
        mCurMatrix.set(mSavedMatrix);

        float curScale = getCurrentScale();
        float scale = curScale * deltaVector;

        // clamp the resulting scale to [minScale, maxScale]
        if (curScale != 0) {
            if (scale < getMinScale()) {
                scale = getMinScale();
                deltaVector = scale / curScale;
            } else if (scale > getMaxScale()) {
                scale = getMaxScale();
                deltaVector = scale / curScale;
            }
        }

        mCurMatrix.postScale(deltaVector, deltaVector, focus.x, focus.y);
        center(true, true);
        setImageMatrix(mCurMatrix);
        return true;
    }

    @Override
    public boolean onZoomStart(MotionEvent e1, MotionEvent e2) {
        mZoomTrigged = true;
        // Snapshot used as the base for every onZoom step of this pinch.
        mSavedMatrix.set(mCurMatrix);
        if (mZoomListener != null) {
            mZoomListener.onZoomStart();
        }
        return true;
    }

    @Override
    public boolean onZoomEnd(MotionEvent e1, MotionEvent e2, MotionEvent v) {
        // Stores the zoomed result so later flings and the snap-back build on it.
        mSavedMatrix.set(mCurMatrix);
        if (mZoomListener != null) {
            mZoomListener.onZoomEnd();
        }
        return true;
    }

    public interface OnZoomListener {
        void onZoomStart();

        void onZoomEnd();

        /**
         * Double tap and then zoom to target scale
         *
         * @param targetScale the scale zoomed to
         */
        void onDoubleTabZoom(float targetScale);

        void onDoubleTabZoomReset(float targetScale);
    }

    public interface OnLongPress {
        void onLongPress();
    }

    public interface OnCropImageTouchListener {
        void onTouchUp();

        void onTouchDown();
    }

    public interface OnSizeChangedListener {
        void onSizeChanged();
    }

    /**
     * Receives the result of isScroolToPaddingBottom44 after scroll, fling, animated-zoom and
     * non-animated double-tap steps.
     */
    public interface OnScrollListener {
        void onScroll(boolean isScroolToPaddingBottom44);
    }

    /**
     * Receives the raw drag distances from onScroll, except during a pinch or when double tap is
     * disabled.
     */
    public interface RealOnScrollListener {
        void onScroll(float distanceX, float distanceY);
    }

    /**
     * set scale bounds
     */
    public void setMinScale(float scale) {
        mMinScale = scale;
    }

    public void setMaxScale(float scale) {
        mMaxScale = scale;
    }

    public float getMinScale() {
        return mMinScale;
    }

    public float getMaxScale() {
        // Recomputed from the view and bitmap sizes on each call. A wide bitmap may zoom until it
        // fills the view on either axis (at least 1). Any other bitmap gets at least 4, or
        // fit-width if larger. Example: view width 1080 and bitmap 200x400 give max(4, 5.4) = 5.4.
        if (!isBitmapNotExists() && getBitmapWidth() > 0 && getBitmapHeight() > 0) {
            if (getBitmapWidth() > getBitmapHeight()) {
                // wide image: at least fill the view in both directions
                mMaxScale = Math.max(1f, Math.max(
                        (float) getWidth() / getBitmapWidth(),
                        (float) getHeight() / getBitmapHeight()));
            } else {
                mMaxScale = Math.max(4f, (float) getWidth() / getBitmapWidth());
            }
        }
        return mMaxScale;
    }

    public void setOnLongPressListener(OnLongPress listener) {
        mLongPressListener = listener;
    }

    public void setOnTouchListener(OnCropImageTouchListener listener) {
        mOnTouchListener = listener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mOnSizeChangedListener = listener;
    }

    public void setZoomListener(OnZoomListener l) {
        this.mZoomListener = l;
    }

    public float getCurrentScale() {
        float[] mv = new float[9];
        mCurMatrix.getValues(mv);
        // Under a 90-degree rotation the scale sits in the skew entries and MSCALE_X is 0, so the
        // skew magnitude is used; with both zero the result is 0.
        if (Double.compare(mv[Matrix.MSCALE_X], 0.0) != 0) {
            return Math.abs(mv[Matrix.MSCALE_X]);
        } else if (Double.compare(mv[Matrix.MSKEW_X], 0.0) != 0) {
            return Math.abs(mv[Matrix.MSKEW_X]);
        }
        return Math.abs(mv[Matrix.MSCALE_X]);
    }

    protected PointF getCurrentTranslate() {
        float[] mv = new float[9];
        mCurMatrix.getValues(mv);
        PointF point = new PointF();
        point.x = mv[Matrix.MTRANS_X];
        point.y = mv[Matrix.MTRANS_Y];
        return point;
    }

    protected int getBitmapWidth() {
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    protected int getBitmapHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }

    public RectF getCenterRegion() {
        return centerRegion;
    }

    public void setCenterRegion(RectF centerRegion) {
        this.centerRegion = centerRegion;
    }

    /**
     * getHeight() / 2 is integer division. In the one-screen case a centered image counts as at
     * the bottom. Example: view 1000 and image 400 give threshold 700, and a centered bottom is
     * exactly 700.
     */
    public boolean isScroolToBottom() {
        RectF rect = getCurrentRect();
        if (centerRegion == null) {
            if (isOneScreen()) {
                return (rect.bottom <= (getHeight() / 2 + rect.height() / 2)) ? true : false;
            } else {
                return (rect.bottom <= getHeight()) ? true : false;
            }
        } else {
            if (isOneScreen()) {
                return (rect.bottom <= (getHeight() / 2 + rect.height() / 2)) ? true : false;
            } else {
                return (rect.bottom <= centerRegion.bottom) ? true : false;
            }
        }
    }

    public boolean isScroolToTop() {
        RectF rect = getCurrentRect();
        if (centerRegion == null) {
            if (isOneScreen()) {
                // Strict comparison: a centered one-screen image is not at the top, only one
                // pushed below its centered position.
                return (rect.top > (getHeight() - rect.height()) / 2) ? true : false;
            } else {
                return (rect.top >= 0) ? true : false;
            }
        } else {
            if (isOneScreen()) {
                return (rect.top > (getHeight() - rect.height()) / 2) ? true : false;
            } else {
                return (rect.top >= centerRegion.top) ? true : false;
            }
        }
    }

    public Matrix getCurMatrix() {
        return mCurMatrix;
    }

    public void setLongpressEnabled(boolean isEnabled) {
        if (mGestureDetector != null) {
            mGestureDetector.setIsLongpressEnabled(isEnabled);
        }
    }

    /**
     * Tells OnScrollListener whether the image bottom, less mBottomPadding, has reached its bottom
     * bound.
     */
    public void ifCurrentScroolToBottom() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(isScroolToPaddingBottom44());
        }
    }

    public void stopFling() {
        if (mFlingRunnable != null) {
            mFlingRunnable.stop();
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Centers the drawable by its minimum size using a fresh matrix, which setImageMatrix then
        // adopts as mCurMatrix. mBitmap is not changed here.
        Drawable mDrawable = getResources().getDrawable(resId);
        int x1 = (getWidth() - mDrawable.getMinimumWidth()) / 2;
        int y1 = (getHeight() - mDrawable.getMinimumHeight()) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(x1, y1);
        setImageMatrix(matrix);
        setImageDrawable(mDrawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The existing mCurMatrix is kept, so the previous scale and translation carry over to the
        // new bitmap before it is clamped.
        super.setImageBitmap(bm);
        mBitmap = bm;
        if (mBitmap != null) {
            center(true, true);
            setImageMatrix(mCurMatrix);
        }
    }

    @Override
    public void setImageMatrix(Matrix m) {
        // Adopts the given matrix so later gesture edits act on it. Every draw through this method
        // is first clamped horizontally by center(true, false).
        if (mCurMatrix != m) {
            mCurMatrix = m;
        }
        center(true, false);
        super.setImageMatrix(m);
    }

    public void setmOnScrollListener(OnScrollListener listener) {
        this.mOnScrollListener = listener;
    }

    public void setmBottomPadding(int padding) {
        this.mBottomPadding = padding;
    }

    public void setRealOnScrollListener(RealOnScrollListener listener) {
        this.mRealOnScrollListener = listener;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setScale(RectF desc, RectF thumb) {
        // Moves the center of desc onto the center of thumb, then scales by the height ratio.
        // Example: desc (0,0,1000,2000) and thumb (100,300,300,700) give deltas -300 and -500 and
        // scale 0.2. The pivot is (thumb.width()/2, thumb.height()/2 + thumb.top) = (100, 500).
        float deltaX = (thumb.width() / 2 + thumb.left) - (desc.width() / 2 + desc.left);
        float deltaY = (thumb.height() / 2 + thumb.top) - (desc.height() / 2 + desc.top);
        float tempScale = thumb.height() / desc.height();
        mCurMatrix.postTranslate(deltaX, deltaY);
        mCurMatrix.postScale(tempScale, tempScale, (thumb.width() / 2), (thumb.height() / 2) + thumb.top);
        setImageMatrix(mCurMatrix);
    }

    public void setDoubleClickDisable(boolean isDisable) {
        // Also stops RealOnScrollListener from receiving drag distances.
        this.mIsDoubleClickDisabled = isDisable;
    }
}
