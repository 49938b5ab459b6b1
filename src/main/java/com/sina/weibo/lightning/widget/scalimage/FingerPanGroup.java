/*
 * Intercepts a one-finger vertical drag once it passes the touch slop, unless a visible
 * SubsamplingScaleImageView child is not at its minimum scale, and then moves every child by the
 * drag distance. The background and the listener's alpha fall linearly with the distance relative
 * to the view's height. On release the content either animates back to 0 over 200 ms or, when
 * moved more than a quarter of the height, stays where it is while the listener gets
 * onTranslationEnd.
 */
package com.sina.weibo.lightning.widget.scalimage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Lets the user drag the picture up or down with one finger. The background fades with the
 * distance; on release the content slides back, or is left where it is past a quarter of the
 * height (the listener then decides what to do).
 */
public class FingerPanGroup extends FrameLayout {

    public interface onAlphaChangedListener {
        void onAlphaChanged(float alpha);

        void onTranslationYChanged(float distance, boolean isTouching);

        void onTranslationEnd(float translationY);
    }

    private final int mTouchSlop;
    private onAlphaChangedListener mListener;
    private float mDownX;
    private float mDownY;
    /**
     * Last translation applied to the children; release uses it to decide between snapping back
     * and ending.
     */
    private float mTranslationY;
    /**
     * True from the move that starts a drag until up or cancel; only then do moves translate the
     * content.
     */
    private boolean mDragging;

    public FingerPanGroup(Context context) {
        this(context, null);
    }

    public FingerPanGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnAlphaChangeListener(onAlphaChangedListener listener) {
        mListener = listener;
    }

    /**
     * If a child is zoomed in, the drag is not taken, so the child keeps its own panning.
     */
    private boolean childIsZoomed() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SubsamplingScaleImageView && child.getVisibility() == VISIBLE
                    && !((SubsamplingScaleImageView) child).isAtMinScale()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Screen coordinates.
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mDragging = false;
                // Every down reports the current translation with isTouching true.
                notifyTranslation(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                float dy = ev.getRawY() - mDownY;
                // Takes over only for one pointer, no zoomed child, and a move that is past the
                // slop and more vertical than horizontal. Example: slop 24, dy 30, dx 10 starts a
                // drag; dy 30, dx 40 does not.
                if (ev.getPointerCount() == 1 && !childIsZoomed()
                        && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    mDragging = true;
                    // Resetting the start point makes the translation begin at 0 instead of
                    // jumping by the slop distance.
                    mDownY = ev.getRawY();
                    // Returning true sends the rest of the gesture to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    setContentTranslation(event.getRawY() - mDownY);
                    notifyTranslation(true);
                }
                // Moves are consumed whether or not a drag is running.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                // Other actions are consumed while dragging; otherwise FrameLayout's default
                // handling decides.
                return mDragging || super.onTouchEvent(event);
        }
    }

    private void release() {
        // Example: height 1600 gives a threshold of 400, so a translation of -450 stays where it
        // is and the listener decides what happens next. The height check rules out a view that
        // has not been laid out.
        if (Math.abs(mTranslationY) > getHeight() / 4f && getHeight() > 0) {
            if (mListener != null) {
                mListener.onTranslationEnd(mTranslationY);
            }
            notifyTranslation(false);
            return;
        }
        // Animates from the current translation back to 0; each frame moves the children, updates
        // alpha and reports with isTouching false.
        ValueAnimator animator = ValueAnimator.ofFloat(mTranslationY, 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setContentTranslation((Float) animation.getAnimatedValue());
                notifyTranslation(false);
            }
        });
        animator.start();
    }

    private void setContentTranslation(float translationY) {
        mTranslationY = translationY;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(translationY);
        }
        // Example: height 1600, translation 400 gives alpha 0.75. Beyond the full height alpha
        // clamps to 0, and a zero height keeps it at 1.
        float alpha = getHeight() == 0 ? 1f : 1f - Math.min(1f, Math.abs(translationY) / getHeight());
        if (getBackground() != null) {
            getBackground().setAlpha((int) (alpha * 255));
        }
        if (mListener != null) {
            mListener.onAlphaChanged(alpha);
        }
    }

    private void notifyTranslation(boolean isTouching) {
        if (mListener != null) {
            mListener.onTranslationYChanged(mTranslationY, isTouching);
        }
    }
}
