/*
 * Pull-to-refresh view with two modes. In origin mode, the overridden update and scroll methods
 * defer to PullDownView. Otherwise they drive a LoadingState listener. updateView turns pull
 * distance into rotation, and startUpdate starts a loop where mRunnable calls updateLoading every
 * 100 ms to spin the degree. completeUpdate ends that loop once the user is no longer pulling. The
 * running flag keeps at most one loop posted, and the callbacks are removed on detach and on mode
 * change.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sina.wbsupergroup.foundation.view.PullDownView;
import com.sina.wbsupergroup.sdk.utils.Utils;

import java.util.Date;

public class PagePullDownView extends PullDownView {

    protected LoadingState mListener;
    /**
     * When true, children are laid out from the origin using the Utils width and height instead of
     * the superclass rect.
     */
    private boolean lockTop = true;
    protected Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updateLoading();
        }
    };
    private boolean isPullOriginMode = false;

    public PagePullDownView(Context context) {
        super(context);
    }

    public PagePullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * If the user is still pulling, updating is cleared but the loop keeps running until a later
     * completeUpdate.
     */
    public void completeUpdate() {
        if (isPullOriginMode()) {
            endUpdate(new Date());
        }
        if (mListener != null) {
            mListener.updating = false;
            if (!mListener.pulling) {
                updateView();
                removeCallbacks(mRunnable);
                mListener.running = false;
            }
        }
    }

    @Override
    protected void getChildLayoutRect(Rect rect) {
        if (lockTop) {
            rect.set(0, 0, Utils.getChildLayoutWidth(this), Utils.getChildLayoutHeight(this));
        } else {
            super.getChildLayoutRect(rect);
        }
    }

    public boolean isPullOriginMode() {
        return isPullOriginMode;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mRunnable);
    }

    @Override
    public void scrollToClose() {
        if (isPullOriginMode()) {
            super.scrollToClose();
        } else {
            if (mListener != null) {
                mListener.pulling = false;
                // Outside origin mode, closing clears pulling so updateLoading resumes spinning.
                mListener.startTime = System.currentTimeMillis();
            }
            super.scrollToClose();
        }
    }

    @Override
    protected void scrollToUpdate() {
        if (isPullOriginMode()) {
            super.scrollToUpdate();
        } else {
            // Starts spinning, scrolls the padding back to zero over 300 ms, and fires the update
            // handle after the same delay.
            startUpdate();
            mFlinger.startUsingDistance(-mPading, 300);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mUpdateHandle != null) {
                        mUpdateHandle.onUpdate();
                    }
                }
            }, 300);
        }

    }

    public void setLockTop(boolean lock) {
        lockTop = lock;
    }

    public void setPullDownListener(LoadingState listener) {
        mListener = listener;
    }

    public void setPullOriginMode(boolean isOriginMode) {
        isPullOriginMode = isOriginMode;
        removeCallbacks(mRunnable);
        if (mListener != null) {
            mListener.running = false;
        }
        invalidate();
    }

    public void showInfos(boolean show) {
        mUpdateContent.setVisibility(show ? View.VISIBLE : View.GONE);
        ((View) mTitle1.getParent()).setVisibility(!show ? View.GONE : View.VISIBLE);
    }

    public void startUpdate() {
        if (mListener != null) {
            mListener.pulling = false;
            mListener.updating = true;
            mListener.startTime = System.currentTimeMillis();
            // Posting only when not already running keeps a single self-reposting chain.
            if (!mListener.running) {
                postDelayed(mRunnable, 10);
            }
            mListener.running = true;
        }
    }

    @Override
    public void update() {
        if (isPullOriginMode()) {
            super.update();
        } else {
            // Outside origin mode, only the padding and state fields are reset; the superclass
            // update is skipped.
            mPading = 0;
            mState = 1;
        }
    }

    @Override
    protected void updateHandler() {
        if (isPullOriginMode()) {
            super.updateHandler();
        }
    }

    protected void updateLoading() {

        if (this.mListener == null) {
            return;
        }

        long nTime = System.currentTimeMillis();

        LoadingState loading = this.mListener;

        // Rotation advances only while not pulling: 30 degrees per 100 ms tick, a full turn every
        // 1.2 s.
        if (!loading.pulling) {
            loading.degree = (loading.degree + 30) % 360;
        }

        loading.startTime = nTime;
        loading.update();

        // The runnable reposts itself, so the chain stops only when removeCallbacks is called.
        postDelayed(mRunnable, 100);
        loading.running = true;
    }

    @Override
    protected void updateView() {
        super.updateView();
        if (mListener != null) {
            // Pulling holds while the padding is nonzero. Degree advances by 3/10 of the change in
            // pull height, so growing from 40 to 90 px adds 15 degrees.
            mListener.pulling = (mPading != 0);
            int pull = mPading;
            if (mListener.pulling) {
                int degree = mListener.degree;

                degree += (pull - mListener.oldHeight)
                        * LoadingState.V_PULL_NUME / LoadingState.V_PULL_DENO;

                // Java's % keeps the sign, so pulling back can leave the degree negative.
                mListener.degree = degree % 360;

            }
            mListener.oldHeight = pull;
            mListener.pull();
        }
    }

    /**
     * Mutable state shared between the view and a subclass: pull() runs after every updateView,
     * and update() runs on each spin tick.
     */
    public abstract static class LoadingState {

        /**
         * The rotation per pixel of pull is V_PULL_NUME/V_PULL_DENO; both are static, so changing
         * them affects every instance.
         */
        public static int V_PULL_DENO = 10;

        public static int V_PULL_NUME = 3;

        /**
         * 缺省当前的旋转角度
         */
        public int degree;

        /**
         * 上次的下拉高度
         */
        public int oldHeight;

        /**
         * 缺省拖拽状态 否
         */
        public boolean pulling;

        /**
         * 缺省刷新状态 否
         */
        public boolean running;

        /**
         * 缺省加载状态 否
         */
        public boolean updating;

        /**
         * 上次变化的时间
         */
        public long startTime;

        public int getDegree() {
            return degree;
        }

        public int getOldHeight() {
            return oldHeight;
        }

        public boolean isPulling() {
            return pulling;
        }

        public boolean isUpdating() {
            return updating;
        }

        public abstract void pull();

        public abstract void update();
    }
}
