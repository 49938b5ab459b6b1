/*
 * Base for overlay controllers drawn on a VideoPlayerView: it builds its view lazily on the first
 * show, adds it to the container through the container's controller helper, and removes it on
 * dismiss, either at once or after a fade-out. reset(), called first by show and both dismiss
 * paths, cancels pending timed dismissals and fades, so a newer request replaces a pending one.
 * The container is set by onAttachToContainer and cleared by onDetachFromContainer; without it
 * there is no context and show() does nothing. Player callbacks are empty hooks for subclasses.
 */
package com.sina.wbsupergroup.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;

import com.sina.wbsupergroup.video.VideoSource;
import com.sina.wbsupergroup.video.player.core.WBMediaPlayer;
import com.sina.weibo.wcfc.utils.Utils;

public abstract class VideoController implements IVideoController {
    protected View mView;
    protected VideoPlayerView mVideoContainer;
    /**
     * True only while a fade-out is running; lets the end callback tell a finished fade from a
     * cancelled one.
     */
    protected boolean mDismissing;
    private int mPriority;
    protected Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private String mTag;
    /**
     * Completes dismissElegantly(): when the fade ends normally, dismiss() is posted on the
     * container so it runs after this callback returns; dismiss() itself calls reset(), which
     * cancels the view's animator.
     */
    private Animator.AnimatorListener mDismissListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            mDismissing = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!mDismissing) {
                // Already cleared by onAnimationCancel.
                return;
            }
            mDismissing = false;
            final VideoPlayerView tmp = mVideoContainer;
            if (null != tmp) {
                tmp.post(mDismissRunnable);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mDismissing = false;
        }
    };

    public final Activity getActivity() {
        return Utils.getActivityFromContext(getContext());
    }

    public final Context getContext() {
        if (null != mVideoContainer) {
            return mVideoContainer.getContext();
        } else {
            return null;
        }
    }

    @Override
    public final View getView() {
        return mView;
    }

    public int getPriority() {
        return mPriority;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    @Override
    public boolean isShowing() {
        // Showing means the view is a direct child of the current container, not merely created.
        return null != mView && mVideoContainer != null && mView.getParent() == mVideoContainer;
    }

    @Override
    public void show() {
        // Cancels any pending timed dismissal or fade, so showing during a fade-out keeps the
        // view.
        reset();
        if (isShowing() || null == mVideoContainer) {
            return;
        }
        if (mView == null) {
            View view = makeLayout(getContext());
            if (null == view) {
                return;
            }
            // The view and its layout params are created once and reused by later show() calls.
            FrameLayout.LayoutParams layoutParams = generateLayoutParams();
            view.setLayoutParams(layoutParams);
            mView = view;
        }
        // Restores full opacity after a fade or an immediate dismiss left alpha at 0.
        mView.setAlpha(1);
        // Goes through the helper rather than addView so the view is stacked by controller order.
        mVideoContainer.controllerHelper().addControllerView(this, mView);
    }

    public void show(long duration) {
        show(duration, false);
    }

    /**
     * A positive duration schedules an automatic dismissal on the view, faded when isElegant is
     * true; zero or negative leaves the view up.
     */
    public void show(long duration, boolean isElegant) {
        show();
        if (duration > 0 && null != mView) {
            if (isElegant) {
                mView.postDelayed(mElegantDismissRunnable, duration);
            } else {
                mView.postDelayed(mDismissRunnable, duration);
            }
        }
    }

    @Override
    public void dismiss() {
        reset();
        if (isShowing() && mVideoContainer != null && null != mView) {
            // Alpha is set to 0 before removal; show() sets it back to 1.
            mView.setAlpha(0);
            mVideoContainer.removeView(mView);
        }
    }

    public void dismissElegantly() {
        reset();
        if (isShowing() && null != mView) {
            // Only a showing view is faded; the listener removes it once the fade ends.
            mView.animate().alpha(0).setListener(mDismissListener).start();
        }
    }

    protected void reset() {
        if (null != mView) {
            mView.removeCallbacks(mDismissRunnable);
            mView.removeCallbacks(mElegantDismissRunnable);
            mView.animate().cancel();
        }
    }

    /**
     * Subclasses overriding these must call super so the container reference stays current.
     */
    @CallSuper
    @Override
    public void onAttachToContainer(VideoPlayerView container) {
        mVideoContainer = container;
    }

    @CallSuper
    @Override
    public void onDetachFromContainer() {
        mVideoContainer = null;
    }

    @Override
    public void onBindSource(VideoSource videoSource) {

    }

    private Runnable mElegantDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissElegantly();
        }
    };

    @Override
    public void onStart(WBMediaPlayer mediaPlayer) {

    }

    @Override
    public void onStop(WBMediaPlayer mediaPlayer) {

    }

    @Override
    public void onPause(WBMediaPlayer mediaPlayer) {

    }

    @Override
    public void onError(WBMediaPlayer mediaPlayer, int errorCode, int type, String response) {

    }

    @Override
    public void onFirstFrameStart(WBMediaPlayer mediaPlayer, int width, int height) {

    }
}
