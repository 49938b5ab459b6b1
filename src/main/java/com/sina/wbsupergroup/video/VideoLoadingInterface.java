/*
 * Works as an overlay that switches between a spinning loading panel and an error/retry panel,
 * both inflated from a layout resource. init has to run before any other method because it looks
 * up the child views; every constructor runs it with the default layout. loading and startLoading
 * show the spinner, onLoadFailed shows the error panel with a message chosen by connectivity, and
 * onLoadSuccess hides the whole overlay. A retry reaches reloadListener.onErrorViewClicked in two
 * ways: a tap on the error panel, or a switch to Wi-Fi while that panel is visible.
 */
package com.sina.wbsupergroup.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.NetWorkUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.utils.NetUtils;
import com.sina.weibo.wcff.utils.NetWorkStateListener;

public class VideoLoadingInterface extends RelativeLayout {

    /**
     * Both retry paths call this directly with no null check, so it must be set through
     * setLoadingListener before the error panel can be tapped.
     */
    VideoLoadingListener reloadListener;
    private RelativeLayout mRtVideoErrorRetry;
    private RelativeLayout mRtVideoLoadingView;
    private TextView mTvVideoRetry;
    private ImageView mVideoLoadingview;
    private final int DEFAULT_LOADING_LAYOUT = R.layout.video_layout_loading;
    private TextView mTvLoading;
    /**
     * A new instance is built on each init. It is registered in onLoadFailed and unregistered when
     * the error panel detaches from the window.
     */
    private NetWorkStateListener.OnNetWorkStateChangeListener netWorkStateChangeListener;

    public VideoLoadingInterface(Context context) {
        super(context);
        init(DEFAULT_LOADING_LAYOUT);
    }

    public VideoLoadingInterface(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(DEFAULT_LOADING_LAYOUT);
    }

    public VideoLoadingInterface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(DEFAULT_LOADING_LAYOUT);
    }

    /**
     * -1 is the "keep the layout's margin" value passed by init(int). Only RelativeLayout,
     * LinearLayout and FrameLayout params are changed; any other type is left untouched.
     */
    private void addMarginTop(View view, int marginTop) {
        if (marginTop != -1) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) lp).topMargin = marginTop;
            } else if (lp instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lp).topMargin = marginTop;
            } else if (lp instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) lp).topMargin = marginTop;
            }
        }
    }

    /**
     * 根据播放类型改变错误界面的点击属性
     */
    public void changePlayType(VideoPlayManager.PlayType playType) {
        if (playType == VideoPlayManager.PlayType.AUTO) {
            mRtVideoErrorRetry.setClickable(true);
        } else {
            mRtVideoErrorRetry.setClickable(true);
        }
    }

    /**
     * @param layout 自定义布局
     */
    public void init(int layout) {
        // -1 tells addMarginTop to leave both panels' top margins as the layout defines them.
        init(layout, -1);
    }

    public boolean isShowing() {
        // Reports the visibility of the overlay itself, whichever panel is showing.
        return getVisibility() == VISIBLE;
    }

    /**
     * Same as startLoading but with a transparent panel background, and it does not set a new
     * touch listener.
     */
    public void loading() {
        mRtVideoLoadingView.setVisibility(VISIBLE);

        mRtVideoLoadingView.setBackgroundColor(Color.TRANSPARENT);
        mTvLoading.setVisibility(GONE);
        mRtVideoErrorRetry.setVisibility(GONE);
        // A fresh endless animation each call; it replaces any animation already on the spinner
        // image.
        RotateAnimation anim = getRotateAnimation();
        mVideoLoadingview.startAnimation(anim);
        setVisibility(VISIBLE);
    }

    public void onLoadFailed() {
        mRtVideoLoadingView.setVisibility(GONE);
        mRtVideoErrorRetry.setVisibility(VISIBLE);
        // Wi-Fi listening starts only here, so an automatic retry can happen only after a failure.
        registerWifiChangeReceiver();
        // Looked up on first failure and cached in the field for later failures.
        if (mTvVideoRetry == null) {
            mTvVideoRetry = mRtVideoErrorRetry.findViewById(R.id.tv_video_retry);
        }
        mTvVideoRetry.setVisibility(VISIBLE);
        String error_text_prefix;
        // Connectivity is checked through the global context from Utils, while the text comes from
        // the view's own context.
        if (NetWorkUtils.isNetworkConnected(Utils.getContext())) {
            //网络正常，播放错误
            error_text_prefix = getContext().getString(R.string.video_error_retry);
        } else {
            //无网络,网络错误
            error_text_prefix = getContext()
                    .getString(R.string.video_network_error_retry);
        }
        // The same text goes to a toast and to the panel label.
        ToastUtils.showShortToastSafe(error_text_prefix);
        mTvVideoRetry.setText(error_text_prefix);
        setVisibility(VISIBLE);

    }

    public void onLoadSuccess() {
        // Only hides the overlay; the spinner animation keeps running until release clears it.
        setVisibility(GONE);
    }

    public void release() {
        mVideoLoadingview.clearAnimation();
    }

    public void reload() {
        startLoading();
    }

    public void setLoadingListener(VideoLoadingListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void startLoading() {
        mRtVideoLoadingView.setVisibility(VISIBLE);
        mRtVideoLoadingView.setBackgroundColor(Color.BLACK);
        mTvLoading.setVisibility(GONE);
        mRtVideoErrorRetry.setVisibility(GONE);
        RotateAnimation anim = getRotateAnimation();
        mVideoLoadingview.startAnimation(anim);
        setVisibility(VISIBLE);
        // Consuming every touch keeps taps on the black loading panel from reaching views beneath
        // the overlay.
        mRtVideoLoadingView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Safe to call again with another layout: removeAllViews drops the old children before the new
     * layout is inflated into this view. The layout must contain rt_video_load_error,
     * rt_video_loading and iv_video_loading_view, or the calls below fail.
     */
    public void init(int layout, int marginTop) {
        removeAllViews();
        View.inflate(getContext(), layout, this);
        mRtVideoErrorRetry = findViewById(R.id.rt_video_load_error);
        mRtVideoLoadingView = findViewById(R.id.rt_video_loading);
        mVideoLoadingview = findViewById(R.id.iv_video_loading_view);
        addMarginTop(mRtVideoErrorRetry, marginTop);
        addMarginTop(mRtVideoLoadingView, marginTop);
        mRtVideoErrorRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadListener.onErrorViewClicked();
            }
        });

        netWorkStateChangeListener = new NetWorkStateListener.OnNetWorkStateChangeListener() {
            @Override
            public void onChanged(NetUtils.NetworkState state) {
                // Auto-retry fires only on a change to Wi-Fi while the error panel is still
                // visible, so it does not fire while loading or after success.
                if (state == NetUtils.NetworkState.WIFI &&
                        mRtVideoErrorRetry != null &&
                        mRtVideoErrorRetry.getVisibility() == View.VISIBLE) {
                    reloadListener.onErrorViewClicked();
                }
            }
        };
        mRtVideoErrorRetry.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregistering on detach means the shared NetWorkStateListener drops this
                // callback once the overlay leaves the screen.
                unregisterWifiChangeReceiver();
            }
        });
        mTvLoading = findViewById(R.id.tv_loading);
        // Same touch-swallowing as in startLoading, set up front so the loading panel blocks
        // touches from the start.
        mRtVideoLoadingView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @NonNull
    private RotateAnimation getRotateAnimation() {
        // Turns from 0 to 360 degrees around the image's own centre (0.5, 0.5 of its size).
        RotateAnimation anim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 2000 ms; with the linear interpolator the speed is constant,
        // repeated without end.
        anim.setDuration(2000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        // Fill settings keep the last frame applied when the animation stops.
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        return anim;
    }

    private void registerWifiChangeReceiver() {
        if (netWorkStateChangeListener != null) {
            NetWorkStateListener.getInstance().registe(netWorkStateChangeListener);
        }
    }

    private void unregisterWifiChangeReceiver() {
        if (netWorkStateChangeListener != null) {
            NetWorkStateListener.getInstance().unRegiste(netWorkStateChangeListener);
        }
    }

    public interface VideoLoadingListener {
        void onErrorViewClicked();
    }



}
