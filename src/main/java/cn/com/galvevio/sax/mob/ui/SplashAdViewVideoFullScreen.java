/*
 * Shows a splash ad video filling this view, laid out in one of two ways chosen by the type given
 * at construction. When the type is "1", the video view is widened to a 16:9 width of the
 * available height and shifted left so it is centered and cropped. Otherwise a
 * VideoFullScrnStrategy from a factory lays it out and later resizes it to the thumbnail. Playback
 * setup then runs the same way in both cases: thumbnail background until the first frame renders,
 * a muted start on preparation, and a mute listener acting on the captured MediaPlayer.
 */
package cn.com.galvevio.sax.mob.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.galvevio.sax.mob.SaxMobSplashAd;
import cn.com.galvevio.sax.mob.common.OnVideoErrorListener;
import cn.com.galvevio.sax.mob.common.util.DeviceUtils;
import cn.com.galvevio.sax.mob.factories.VideoFullScrnStrategyFactory;
import cn.com.galvevio.sax.mob.presenter.VideoFullScrnStrategy;

import java.io.IOException;

public class SplashAdViewVideoFullScreen extends AbsSplashAdView {

    /**
     * Public and created in init, so it is non-null after either constructor returns.
     */
    public SplashVideoView videoView;
    private MediaPlayer mediaPlayer;
    /**
     * Stays null for type "1", which makes setVideoPath skip the layout reset.
     */
    private VideoFullScrnStrategy strategy;
    private SaxMobSplashAd.OnOptionListener mOnOptionListener;
    private OnVideoErrorListener onVideoErrorListener;
    private String mAdType;
    /**
     * Unmuting sets volume 0.3, and the option listener is notified on every change; before
     * preparation only the notification happens.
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

    @SuppressLint("SetJavaScriptEnabled")
    public SplashAdViewVideoFullScreen(Context context, String type) {
        super(context);
        // Assigned before init because isTopVisionVideo reads it there.
        mAdType = type;
        init(context);
    }

    public SplashAdViewVideoFullScreen(Context context, AttributeSet attrs) {
        // Leaves mAdType null, so init takes the strategy branch.
        super(context, attrs);
        init(context);
    }

    /**
     * Frame at time 0, or null if reading fails; both catch blocks only print, and the retriever
     * is released in every case.
     */
    public static Bitmap createVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime(0);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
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
        if (isTopVisionVideo()) {
            int screenWidth = DeviceUtils.getScreenWidthPixels(context);
            int screenHeight = DeviceUtils.getScreenAvailableHeight(context);
            // Worked example: available height 1920 gives (int)(1920 / 9f * 16) = 3413; with
            // screen width 1080, leftOffset = (3413 - 1080) / 2 = 1166.
            int measuredWidth = (int) (screenHeight / 9f * 16);
            int leftOffset = (measuredWidth - screenWidth) / 2;
            videoView = new SplashVideoView(context, measuredWidth);
            RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(measuredWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            // A negative left margin of half the overflow centers the wider view, cropping about
            // equal parts off each side.
            videoViewParams.leftMargin = -leftOffset;
            addView(videoView, videoViewParams);
        } else {
            videoView = new SplashVideoView(context);
            strategy = VideoFullScrnStrategyFactory.createVideoFullScrnStrategy(context);
            strategy.initVideoView(this, videoView);
        }
    }

    private boolean isTopVisionVideo() {
        // Comparing from the literal side means a null type simply counts as false.
        return "1".equals(mAdType);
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

    public void setVideoPath(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Extracted on the calling thread; may be null, in which case no background or seek is
        // set.
        Bitmap videoThumb = createVideoThumbnail(url);
        if (!isTopVisionVideo()) {
            //重新调整VideoView
            if (strategy != null) strategy.resetVideoViewLayout(videoView, videoThumb);
        }
        videoView.setVideoPath(url);
        // Returning true marks the error as handled after pausing and notifying the error
        // listener.
        videoView.setOnErrorListener((mp, what, extra) -> {
            videoView.pause();
            if (onVideoErrorListener != null) {
                onVideoErrorListener.onError();
            }
            return true;
        });
        if (videoThumb != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), videoThumb);
            // The thumbnail covers the view until rendering starts, while seeking to 1 ms
            // positions playback at the start.
            videoView.setBackground(bitmapDrawable);
            videoView.seekTo(1);
        }
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            // Starts at volume 0 regardless of earlier mute changes, which could not reach the
            // player before this point.
            mp.setVolume(0, 0);
            mp.start();
            mp.setOnInfoListener((mp1, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // Clears the thumbnail once the first video frame is drawn.
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            });
        });
    }

    /**
     * Pauses only a playing video and swallows any exception from the check or the pause.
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
