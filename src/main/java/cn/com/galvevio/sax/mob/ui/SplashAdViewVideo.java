/*
 * Shows a splash ad video in a FrameLayout that keeps a bottom margin of one third of the width
 * from Dips.getResolution, with layout handed to a VideoHalfScrnStrategy made by a factory.
 * setVideoPath reads a first-frame thumbnail and lets the strategy resize the video view to it.
 * The thumbnail stays as background until the first frame renders, and playback starts muted once
 * prepared. The MediaPlayer captured at preparation is shared with the mute listener, so mute
 * changes made before preparation only notify the option listener.
 */
package cn.com.galvevio.sax.mob.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.com.galvevio.sax.mob.SaxMobSplashAd;
import cn.com.galvevio.sax.mob.common.OnVideoErrorListener;
import cn.com.galvevio.sax.mob.common.util.Dips;
import cn.com.galvevio.sax.mob.factories.VideoHalfScrnStrategyFactory;
import cn.com.galvevio.sax.mob.presenter.VideoHalfScrnStrategy;

import java.io.IOException;

public class SplashAdViewVideo extends AbsSplashAdView {

    /**
     * Null until the prepared callback in setVideoPath stores it; the mute listener skips volume
     * changes while it is null.
     */
    private MediaPlayer mediaPlayer;
    private VideoHalfScrnStrategy strategy;
    private SplashVideoView videoView;
    private SaxMobSplashAd.OnOptionListener mOnOptionListener;

    private OnVideoErrorListener onVideoErrorListener;

    /**
     * Unmuting sets volume 0.3 on both channels, not full volume; the option listener is told of
     * every change, muted or not.
     */
    private final SaxMuteStatusChangeListener muteStatusChangeListener = new SaxMuteStatusChangeListener() {
        @Override
        public void onMuteStatusChange(View view, boolean isMute) {
            if (isMute) {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0, 0);
                }
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0.3f, 0.3f);
                }
            }
            if (mOnOptionListener != null) {
                mOnOptionListener.onVideoMuteClick();
            }
        }
    };

    public SplashAdViewVideo(Context context) {
        this(context, null);
    }

    public SplashAdViewVideo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashAdViewVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Returns the frame at time 0, or null when the source cannot be read; any exception is only
     * printed, and the retriever is released in every case.
     */
    public static Bitmap createVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ex) {
                // Ignore failures while cleaning up.
                ex.printStackTrace();
            }
        }

        return bitmap;
    }

    private void init(Context context) {
        // For example, a width of 1080 gives 360 pixels, used both as the root's bottom margin and
        // as the height passed to the strategy.
        int measuredHeight = (int) (Dips.getResolution(context).getWidth() / 3d);
        FrameLayout root = new FrameLayout(context);
        addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The cast holds only if addView gave the root RelativeLayout.LayoutParams; any other type
        // would throw ClassCastException.
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
        rootParams.bottomMargin = measuredHeight;
        root.setLayoutParams(rootParams);
        videoView = new SplashVideoView(context);
        root.addView(videoView);
        strategy = VideoHalfScrnStrategyFactory.createVideoHalfScrnStrategy(context, measuredHeight);
        strategy.initVideoView(root, videoView);
    }

    public SaxMuteStatusChangeListener getMuteStatusChangeListener() {
        return muteStatusChangeListener;
    }

    public void setOnOptionListener(SaxMobSplashAd.OnOptionListener onOptionListener) {
        mOnOptionListener = onOptionListener;
    }

    public void setOnVideoErrorListener(OnVideoErrorListener onVideoErrorListener) {
        this.onVideoErrorListener = onVideoErrorListener;
    }

    public void setVideoPath(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Read synchronously on the calling thread and before the layout reset, so the strategy
        // receives the thumbnail, which may be null.
        Bitmap videoTh = createVideoThumbnail(key);
        //重新调整VideoView
        if (strategy != null) {
            strategy.resetVideoViewLayout(videoView, videoTh);
        }
        videoView.setVideoPath(key);
        // Returning true marks the error as handled, after the video is paused and the error
        // listener, if set, is told.
        videoView.setOnErrorListener((mp, what, extra) -> {
            videoView.pause();
            if (onVideoErrorListener != null) {
                onVideoErrorListener.onError();
            }
            return true;
        });
        if (videoTh != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(videoTh);
            videoView.setBackgroundDrawable(bitmapDrawable);
            // Seeks to 1 ms while the thumbnail background stands in for the video; with no
            // thumbnail, neither background nor seek is set.
            videoView.seekTo(1);
        }
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            // Playback always starts at volume 0, whatever mute state was chosen before
            // preparation.
            mp.setVolume(0, 0);
            mp.start();
            mp.setOnInfoListener((mp1, what, extra) -> {
                // Clearing the background on the first rendered frame stops the thumbnail from
                // covering the video.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            });
        });
    }

    /**
     * Pauses only when playing; any exception from isPlaying or pause is swallowed.
     */
    public void suspend() {
        try {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
