/*
 * Abstract FrameLayout that hosts one playback view from makeViewForPlay and can size itself from
 * an aspect ratio. The constructor adds the subclass's view as child 0, filling the frame, and
 * creates a PlaybackDirector bound to this view. openVideo and stopPlayback delegate to that
 * director, and detaching from the window stops playback unless this is turned off. The shared
 * player, source, scaling mode, shape mode and definition-switching flag are held here for
 * subclasses and helpers such as TextureTransformer to read.
 */
package com.sina.weibo.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.weibo.player.config.PlayerOptions;
import com.sina.wbsupergroup.video.view.PlayerShapeMode;
import com.sina.weibo.player.core.WBMediaPlayer;
import com.sina.weibo.player.model.VideoSource;
import com.sina.weibo.player.play.PlaybackDirector;
import com.sina.weibo.player.utils.VLogger;

/**
 * 描述：播放控件
 */
public abstract class VideoPlayerView extends FrameLayout {

    private PlayerShapeMode mShapeMode = PlayerShapeMode.DEFAULT;
    private boolean mDefinitionSwitching;

    /**
     * Child created by makeViewForPlay; TextureTransformer casts it to TextureView.
     */
    protected View mPlayerView;
    protected WBMediaPlayer mPlayer;
    /**
     * 宽高比：width/height
     */
    protected float mRatio;
    protected PlaybackDirector mPlayDirector;
    protected int mVideoScalingMode;
    protected VideoSource mVideo;

    /**
     * Defaults to true: leaving the window stops playback through the director.
     */
    private boolean stopWhenWindowDetached = true;

    public VideoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        // This runs inside the superclass constructor, before the subclass's field initializers,
        // so overrides may only set subclass fields that have no initializer.
        mPlayerView = makeViewForPlay();
        // With preventRequestLayout set to true, the child is added without requesting a layout
        // during construction.
        addViewInLayout(mPlayerView, 0, generateLayoutParams(), true);

        mPlayDirector = new PlaybackDirector(this);
        PlayerOptions.isEnable(76);
    }

    @Nullable
    public abstract Surface getSurface();

    public abstract boolean isAvailable();

    private LayoutParams generateLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    /**
     * Drawing exceptions from the children are caught. A log entry is written only when a null
     * child is found; other exceptions are dropped without a log.
     */
    private void safeDispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            int count = getChildCount();
            for (int index = 0; index < count; index++) {
                View child = getChildAt(index);
                if (child == null) {
                    String msg = "dispatchDrawError: count = " + count + ", child at " + index + " is NULL";
                    VLogger.e("VideoPlayerView", e, msg);
                    break;
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        safeDispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    protected abstract View makeViewForPlay();

    public View getPlayerView() {
        return mPlayerView;
    }

    /**
     * Returns -1 when there is no set ratio, no measured size and no positive fixed layout size.
     * An unmeasured view with LayoutParams 640x360 gives 1.78, while MATCH_PARENT (-1) fails the >
     * 0 check.
     */
    public float getRatio() {
        float ratio = mRatio;//优先使用外部设置的宽高比

        if (ratio <= 0.0f) {
            //没有外部设置ratio，则使用控件的宽高比
            //如果此时控件已经measure过了，则使用控件的实际宽高，否则使用控件LP上的宽高

            int measuredWidth;
            int measuredHeight;

            // The assignment inside the condition short-circuits, so the height is read only when
            // the width is positive.
            if ((measuredWidth = getMeasuredWidth()) > 0 && (measuredHeight = getMeasuredHeight()) > 0) {
                ratio = measuredWidth / (float) measuredHeight;
            } else {
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp != null && lp.width > 0 && lp.height > 0) {
                    ratio = lp.width / (float) lp.height;
                }
            }
        }

        return ratio <= 0.0f ? -1.0f : ratio;
    }

    public PlayerShapeMode getShapeMode() {
        return mShapeMode;
    }

    public final WBMediaPlayer getSharedPlayer() {
        return mPlayer;
    }

    public VideoSource getSource() {
        return mVideo;
    }

    public int getVideoScalingMode() {
        return mVideoScalingMode;
    }

    public boolean isDefinitionSwitching() {
        return mDefinitionSwitching;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (stopWhenWindowDetached) {
            stopPlayback();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a set ratio, the view measures as a plain FrameLayout.
        if (mRatio <= 0.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // An exact width takes precedence over an exact height. With ratio 16/9 and an exact width
        // of 1080, the height is round(607.5) = 608, and both sizes are passed as EXACTLY.
        if (widthSpecMode == MeasureSpec.EXACTLY && widthSpecSize > 0) {
            //宽为精确值：算出高
            int height = Math.round(widthSpecSize / mRatio);
            width: {
                int width = widthSpecSize;
                int wms = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int hms = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

                super.onMeasure(wms, hms);
            }
        } else if (heightSpecMode == MeasureSpec.EXACTLY && heightSpecSize > 0) {
            //高为精确值：算出宽
            int width = Math.round(heightSpecSize * mRatio);
            height: {
                int height = heightSpecSize;
                int wms = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int hms = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

                super.onMeasure(wms, hms);
            }
        } else {
            // When neither dimension is exact, as with WRAP_CONTENT or AT_MOST, the ratio is
            // ignored.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
    }

    /**
     * Overrides must call super so that getSharedPlayer returns the new player.
     */
    @CallSuper
    public void setSharedPlayer(WBMediaPlayer player) {
        mPlayer = player;
    }

    public final void openVideo() {
        if (mPlayDirector != null) {
            mPlayDirector.openVideo();
        }
    }

    public void setDefinitionSwitching(boolean definitionSwitching) {
        mDefinitionSwitching = definitionSwitching;
    }

    public void setRadius(int radius) {
    }

    /**
     * 设置宽高比：宽/高
     *
     * @param ratio width/height
     */
    public void setRatio(float ratio) {
        // Non-positive ratios are ignored, so this method cannot clear a ratio once set; layout is
        // requested only when the value changes.
        if (ratio > 0.0f && mRatio != ratio) {
            mRatio = ratio;
            requestLayout();
        }
    }

    public void setShapeMode(PlayerShapeMode mode) {
        mShapeMode = mode;
    }

    /**
     * Overrides must call super so that getSource and the prepared-source check see the new video.
     */
    @CallSuper
    public void setSource(@NonNull VideoSource video) {
        mVideo = video;
    }

    public void setStopWhenWindowDetached(boolean stopWhenWindowDetached) {
        this.stopWhenWindowDetached = stopWhenWindowDetached;
    }

    public void setVideoScalingMode(int videoScalingMode) {
        mVideoScalingMode = videoScalingMode;
    }

    public final void stopPlayback() {
        if (mPlayDirector != null) {
            mPlayDirector.stopPlayback();
        }
    }

}
