package cn.com.galvevio.sports.slidr;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * The frame Slidr puts around an activity's content: the content can be dragged off along the
 * config's direction, over a scrim that fades from the start to the end alpha. A release past the
 * distance threshold, or faster than the velocity threshold, slides it out (onClosed); otherwise
 * it goes back (onOpened). lock() stops new drags.
 */
public class SliderPanel extends FrameLayout {

    public interface OnPanelSlideListener {
        void onStateChanged(int state);

        void onClosed();

        void onOpened();

        /**
         * percent: how much of the page is still in place, 1 at rest, 0 when slid out.
         */
        void onPanelSlide(float percent);
    }

    private final View mDecorView;
    private final SlidrConfig mConfig;
    private final ViewDragHelper mDragHelper;
    private OnPanelSlideListener mListener;
    private boolean mLocked;
    private boolean mEdgeTouched;
    private float mPercent = 1f;
    private final int mScrimRgb;

    public SliderPanel(Context context, View decorView, SlidrConfig config) {
        super(context);
        mDecorView = decorView;
        mConfig = config;
        mScrimRgb = config.getScrimColor() & 0x00FFFFFF;
        setWillNotDraw(false);
        mDragHelper = ViewDragHelper.create(this, config.getSensitivity(), new DragCallback());
        float density = getResources().getDisplayMetrics().density;
        mDragHelper.setMinVelocity(config.getVelocityThreshold() * density);
    }

    public void setOnPanelSlideListener(OnPanelSlideListener listener) {
        mListener = listener;
    }

    public void lock() {
        mDragHelper.abort();
        mLocked = true;
    }

    public void unlock() {
        mDragHelper.abort();
        mLocked = false;
    }

    private boolean horizontal() {
        SlidrPosition p = mConfig.getPosition();
        return p == SlidrPosition.LEFT || p == SlidrPosition.RIGHT || p == SlidrPosition.HORIZONTAL;
    }

    private boolean inEdge(MotionEvent ev) {
        if (!mConfig.isEdgeOnly()) {
            return true;
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (mConfig.getPosition()) {
            case LEFT:
                return x < mConfig.getEdgeSize(getWidth());
            case RIGHT:
                return x > getWidth() - mConfig.getEdgeSize(getWidth());
            case TOP:
                return y < mConfig.getEdgeSize(getHeight());
            case BOTTOM:
                return y > getHeight() - mConfig.getEdgeSize(getHeight());
            case VERTICAL:
                return y < mConfig.getEdgeSize(getHeight()) || y > getHeight() - mConfig.getEdgeSize(getHeight());
            default:
                return x < mConfig.getEdgeSize(getWidth()) || x > getWidth() - mConfig.getEdgeSize(getWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLocked) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mEdgeTouched = inEdge(ev);
        }
        if (!mEdgeTouched) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLocked || !mEdgeTouched) {
            return false;
        }
        try {
            mDragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float alpha = mConfig.getScrimEndAlpha() + (mConfig.getScrimStartAlpha() - mConfig.getScrimEndAlpha()) * mPercent;
        canvas.drawColor(((int) (alpha * 255) << 24) | mScrimRgb);
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mDecorView && !mLocked;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            switch (mConfig.getPosition()) {
                case LEFT:
                    return Math.max(0, Math.min(left, getWidth()));
                case RIGHT:
                    return Math.min(0, Math.max(left, -getWidth()));
                case HORIZONTAL:
                    return Math.max(-getWidth(), Math.min(left, getWidth()));
                default:
                    return 0;
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            switch (mConfig.getPosition()) {
                case TOP:
                    return Math.max(0, Math.min(top, getHeight()));
                case BOTTOM:
                    return Math.min(0, Math.max(top, -getHeight()));
                case VERTICAL:
                    return Math.max(-getHeight(), Math.min(top, getHeight()));
                default:
                    return 0;
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return horizontal() ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return horizontal() ? 0 : getHeight();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            float size = horizontal() ? getWidth() : getHeight();
            float offset = Math.abs(horizontal() ? left : top);
            mPercent = size == 0 ? 1f : 1f - offset / size;
            if (mListener != null) {
                mListener.onPanelSlide(mPercent);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean h = horizontal();
            int pos = h ? releasedChild.getLeft() : releasedChild.getTop();
            float vel = h ? xvel : yvel;
            int size = h ? getWidth() : getHeight();
            float minVel = mDragHelper.getMinVelocity();
            boolean pastDistance = Math.abs(pos) > mConfig.getDistanceThreshold() * size;
            int target = 0;
            if (pos > 0 && (vel > minVel || (vel >= 0 && pastDistance))) {
                target = size;
            } else if (pos < 0 && (vel < -minVel || (vel <= 0 && pastDistance))) {
                target = -size;
            }
            if (!mConfig.canSlideOut()) {
                target = 0;
            }
            if (h) {
                mDragHelper.settleCapturedViewAt(target, releasedChild.getTop());
            } else {
                mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), target);
            }
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (mListener != null) {
                mListener.onStateChanged(state);
            }
            if (state == ViewDragHelper.STATE_IDLE && mListener != null) {
                boolean h = horizontal();
                int pos = h ? mDecorView.getLeft() : mDecorView.getTop();
                if (pos == 0) {
                    mListener.onOpened();
                } else {
                    mListener.onClosed();
                }
            }
        }
    }
}
