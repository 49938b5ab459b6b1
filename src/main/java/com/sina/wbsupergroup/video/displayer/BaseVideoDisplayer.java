/*
 * Base for video displayers: it receives player callbacks through OnPlayerListener and TextureView
 * surface callbacks, logs them, and passes prepared, info, error, completion and buffering events
 * to whichever listeners the owner has set. Info events also track whether the player is
 * buffering, and size changes resize the texture view when it is a VideoPlayTextureView. A nested
 * touch listener turns vertical swipes into screen-brightness or media-volume changes, shown in a
 * lazily created overlay, and passes short taps to the subclass's onVideoClick. stopPlayer stops
 * playback, clears the player's cache info and then notifies the reset listener.
 */
package com.sina.wbsupergroup.video.displayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.sina.wbsupergroup.expose.video.IMediaPlayer;
import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;
import com.sina.wbsupergroup.video.interfaces.OnPlayerListener;
import com.sina.wbsupergroup.video.mediaplayer.MediaController;
import com.sina.wbsupergroup.video.mediaplayer.MediaPlayerWrapper;
import com.sina.wbsupergroup.video.util.SystemSettingUtils;
import com.sina.wbsupergroup.video.view.BrightnessVolumeAdjustDialogView;
import com.sina.wbsupergroup.video.view.VideoPlayTextureView;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;

@TargetApi(14)
public abstract class BaseVideoDisplayer implements OnPlayerListener, TextureView.SurfaceTextureListener {
    /**
     * Includes the concrete subclass's simple name, so log lines tell the displayer types apart.
     */
    protected final String TAG                            = "BaseVideoDisplayer_" + getClass().getSimpleName();
    /**
     * Starts true and is flipped only by the buffering start and end info events in onInfo.
     */
    protected       boolean   mIsVideoBufferLoadiing      = true;
    /**
     * Cleared to 0 by stopPlayer.
     */
    protected       long      mPausePosition              = 0;
    protected       Context   mContext;
    protected       ViewGroup mRootView;
    protected MediaPlayerWrapper mMediaPlayer;
    protected       MediaController.OnResetListener      mOnResetListener;
    protected       View                                 mTextureView;
    protected       MediaController.MediaControlImpl     mMediaControlImpl;
    protected       IMediaPlayer.OnPreparedListener      mOnPreparedListener;
    protected       IMediaPlayer.OnErrorListener         mOnErrorListener;
    protected       IMediaPlayer.OnInfoListener          mOnInfoListener;
    protected       IMediaPlayer.OnCompletionListener    mCompletionListener;
    protected       IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    protected IMediaPlayer.OnAudioFocusChanged      mOnAudioFocusChangedListener;
    /**
     * Brightness/volume overlay, created on the first adjustViewShow call and reused afterwards.
     */
    protected BrightnessVolumeAdjustDialogView adjustView;



    public View getTextureView() {
        return mTextureView;
    }

    public View getRootView() {
        return mRootView;
    }

    public MediaPlayerWrapper getMediaPlayerWarpper() {
        return mMediaPlayer;
    }

    public boolean isPlaying() {
        // False while no player wrapper is attached.
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void setMediaControlImpl(MediaController.MediaControlImpl impl) {
        mMediaControlImpl = impl;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnAudioFocusChangedListener(IMediaPlayer.OnAudioFocusChanged listener) {
        mOnAudioFocusChangedListener = listener;
    }

    public void setOnResetListener(MediaController.OnResetListener l) {
        mOnResetListener = l;
    }

    @Override
    public void onChanged(boolean newState) {
        LogUtils.d(TAG, "onChanged " + newState);
    }

    @Override
    public void onPrepareAsync() {
        LogUtils.d(TAG, "onPrepareAsync");
    }

    @Override
    public void onPrepared(IMediaPlayerWrapper mp) {
        LogUtils.d(TAG, "onPrepared");
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
    }

    @Override
    public boolean onInfo(IMediaPlayerWrapper mp, int arg1, int arg2) {
        // Falls back to the numeric code as text; only the two buffering codes get a readable
        // name.
        String bufferingType = arg1 + "";
        switch (arg1) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                //播放卡顿
                mIsVideoBufferLoadiing = true;
                bufferingType = "MEDIA_INFO_BUFFERING_START";
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                //缓冲结束继续播放
                mIsVideoBufferLoadiing = false;
                bufferingType = "MEDIA_INFO_BUFFERING_END";
                break;
        }
        LogUtils.d(TAG, "onInfo bufferingType = " + bufferingType + ", arg1 = " + arg2);
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(mp, arg1, arg2);
        }
        // Always reports the info event as not handled, after any forwarding.
        return false;
    }

    @Override
    public boolean onError(IMediaPlayerWrapper mp, int arg1, int arg2, String message) {
        LogUtils.d(TAG, "onError arg0 = " + arg1 + ", arg1 = " + arg2 + ", arg2 = " + message);
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mp, arg1, arg2, message);
        }
        // Reports the error as handled whether or not a listener was set.
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayerWrapper mp) {
        LogUtils.d(TAG, "onCompletion ");
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayerWrapper mp, int percent) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayerWrapper mp, int width, int height, int width2, int height2) {
        LogUtils.d(TAG, "onVideoSizeChanged arg1 = " + width + ", arg2 = " + height + ", arg3 = , arg4 = " + height2);
        // Only a VideoPlayTextureView can take the new video size; other texture views are left as
        // they are.
        if ((getTextureView()) instanceof VideoPlayTextureView) {
            ((VideoPlayTextureView) (getTextureView())).setVideoSize(width, height);
            ((VideoPlayTextureView) (getTextureView())).adjustSize();
        }
    }

    @Override
    public void onFrameInfo(IMediaPlayerWrapper mp, int frameInfo) {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture paramSurfaceTexture, int width, int height) {
        LogUtils.d(TAG, "onSurfaceTextureAvailable width = " + width + ", height = " + height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture paramSurfaceTexture, int width, int height) {
        LogUtils.d(TAG, "onSurfaceTextureSizeChanged width = " + width + ", height = " + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture paramSurfaceTexture) {
        LogUtils.d(TAG, "onSurfaceTextureDestroyed");
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture paramSurfaceTexture) {

    }

    @Override
    public String onCacheChecking(IMediaPlayerWrapper mediaPlayer) {
        LogUtils.d(TAG, "onCacheChecking");
        // No cache location is supplied; an empty string is returned.
        return "";
    }

    @Override
    public void onCacheInfoUpdate(IMediaPlayerWrapper mediaPlayer, int what, int extra) {
    }

    /**
     * Stops playback, passing cacheOnly through, and clears the player's path and cache info. It
     * then resets the saved pause position so a later start does not resume from it, and asks the
     * reset listener to reset, passing immediately along with true. Without a player, only the
     * position reset and the listener call happen.
     */
    public void stopPlayer(boolean cacheOnly, boolean immediately) {
        if (mMediaPlayer != null) {
            mMediaPlayer.stopPlayback(cacheOnly);
            mMediaPlayer.clearPathAndMediaCacheInfo();
        }
        mPausePosition = 0;
        if (mOnResetListener != null) {
            mOnResetListener.reset(immediately, true);
        }
    }
    
    /**
     * Handles touches on the video in full screen. Vertical drags on the left half change screen
     * brightness and on the right half change the media volume, while a touch that ends within the
     * touch slop of where it began counts as a click; the event is always consumed.
     */
    protected class FullScreenTouchListener implements View.OnTouchListener {
        private boolean isClick         = true;
        /**
         * View-local position of the down event or of the last applied adjustment; drag deltas are
         * measured from here, so each adjustment step restarts the measure.
         */
        private float   mLastMotionX    = 0;
        private float   mLastMotionY    = 0;
        /**
         * Minimum vertical drag, 30dp, before an adjustment step is applied; it also scales the
         * step size.
         */
        private int adjust_space = SizeUtils.dp2px(30);
        private int startY = 0;
        /**
         * Raw screen position of the down event, used at ACTION_UP to tell a tap from a drag.
         */
        private int startX = 0;
        private int touchSlop = ViewConfiguration.get(Utils.getContext()).getScaledTouchSlop();

        @Override
        @SuppressLint("NewApi")
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getRawX();
            float y = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = event.getX();
                    mLastMotionY = event.getY();
                    startX = (int) x;
                    startY = (int) y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - mLastMotionX;
                    float dy = event.getY() - mLastMotionY;
                    float absDx = Math.abs(dx);
                    float absDy = Math.abs(dy);

                    // An adjustment step fires only for a mostly vertical drag: less than 20dp
                    // sideways and more than 30dp up or down since the last step.
                    if (absDx < SizeUtils.dp2px(20) && absDy > adjust_space) {
                        // Recomputed as last minus current, so dragging upward gives a positive dy
                        // that raises the value.
                        dy = mLastMotionY - event.getY();
                        DisplayMetrics dm = Utils.getContext().getResources().getDisplayMetrics();
                        int widtuPixels = dm.widthPixels;
                        // Compares the view-local x with half the display width to choose
                        // brightness (left) or volume (right).
                        if (event.getX() < widtuPixels / 2) {
                            // From API 23, writing system brightness needs the write-settings
                            // permission. Without it, the first such swipe opens the system
                            // permission page once, recorded in shared preferences, and every
                            // swipe made without permission is consumed with no change.
                            if (Build.VERSION.SDK_INT >= 23 && Settings.System.canWrite(mContext) == false) {
                                SharedPreferences sharedPreferences = mContext.getSharedPreferences("settedSystemAuthority", Context.MODE_PRIVATE);
                                boolean isset = sharedPreferences.getBoolean("settedSystemAuthority", false);
                                if (!isset) {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putBoolean("settedSystemAuthority", true);
                                    editor.commit();
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }
                                return true;
                            }
                            int brightnessValue = SystemSettingUtils.getScreenBrightness(mContext.getContentResolver());
                            // The step is dy divided by a tenth of adjust_space in integer px.
                            // Example: at 3x density adjust_space is 90 and the divisor 9;
                            // brightness 100 and dy 95 give 95/9 ≈ 10.6, rounded away from zero to
                            // 11, so 111. Results below 5 or above 255 are pinned to those bounds.
                            if ((brightnessValue + dy / (adjust_space / 10)) < 5) {
                                brightnessValue = 5;
                            } else if ((brightnessValue + dy / (adjust_space / 10)) > 255) {
                                brightnessValue = 255;
                            } else {
                                brightnessValue += dy < 0 ? Math.floor(dy / (adjust_space / 10)) : Math.ceil(dy / (adjust_space / 10));
                            }
                            SystemSettingUtils.saveScreenBrightness(mContext.getContentResolver(), brightnessValue);
                            // Maps 0–255 brightness to a 0–16 rating for the overlay, e.g. 111
                            // gives about 6.96.
                            float rating = (float) (brightnessValue * 16.0 / 255.0);
                            adjustViewShow(BrightnessVolumeAdjustDialogView.AdjustType.brightness, rating);
                        } else {
                            int vioceValue = SystemSettingUtils.getMaxVoice(mContext);
                            int currentVoice = SystemSettingUtils.getCurrentVoice(mContext);
                            // Volume moves by dy over the full adjust_space, rounded away from
                            // zero. With adjust_space 90, a dy of 95 gives 1.06 and so a step of
                            // 2; the result is then clamped to 0..max.
                            int adjustCurrentVoice = dy < 0 ? (int) (currentVoice + Math.floor(dy / adjust_space)) : (int) (currentVoice + Math.ceil(dy / adjust_space));

                            if (adjustCurrentVoice > vioceValue) {
                                adjustCurrentVoice = vioceValue;
                            } else if (adjustCurrentVoice < 0) {
                                adjustCurrentVoice = 0;
                            }
                            SystemSettingUtils.setVoice(mContext, adjustCurrentVoice);
                            // Scales the volume onto the same 0–16 rating, e.g. 7 of a maximum 15
                            // gives about 7.47.
                            float rating = (float) (adjustCurrentVoice * 16.0 / (float) vioceValue);
                            adjustViewShow(BrightnessVolumeAdjustDialogView.AdjustType.volume, rating);
                        }
                        // Moving the reference point here means the next step needs another 30dp
                        // of drag.
                        mLastMotionX = event.getX();
                        mLastMotionY = event.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    adjustViewHidden();
                    // Falls back to 8dp when the system reports no slop.
                    if (touchSlop == 0) {
                        touchSlop = SizeUtils.dp2px(8);
                    }
                    // A release more than the slop away from the down point on either axis, in raw
                    // coordinates, is a drag, not a click.
                    if (Math.abs(x - startX) > touchSlop || Math.abs(y - startY) > touchSlop) {
                        isClick = false;
                    }
                    mLastMotionX = 0;
                    mLastMotionY = 0;
                    startX = 0;
                    if (isClick) {
                        onVideoClick();
                    }
                    // Reset so the next gesture starts out as a possible click.
                    isClick = true;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Called from the touch listener on a tap; subclasses decide what a click does.
     */
    protected abstract void onVideoClick();

    /**
     * Creates the overlay on first use and adds it centred to the root view, with a top margin of
     * half the status bar height; later calls only re-skin it for the given type. It is then given
     * the 0–16 rating and shown. If there is no root view, it is built but never attached.
     */
    protected void adjustViewShow(final BrightnessVolumeAdjustDialogView.AdjustType adjustType, float rating) {
        if (adjustView == null) {
            adjustView = new BrightnessVolumeAdjustDialogView(mContext, adjustType);
            if (null != mRootView) {
                mRootView.addView(adjustView);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, DisplayUtils.getStatusBarHeight(mContext) / 2, 0, 0);
                adjustView.setLayoutParams(lp);
            }

        } else {
            adjustView.initSkin(adjustType);
        }
        adjustView.setRatingBar(rating);
        adjustView.invalidate();
        adjustView.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the visible overlay from full to 0.1 opacity over 500 ms and hides it with GONE when
     * the fade ends, via a Handler on the calling thread's looper. Does nothing when the overlay
     * is absent or already hidden.
     */
    protected void adjustViewHidden() {
        if (adjustView != null && adjustView.getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adjustView.setVisibility(View.GONE);
                }
            }, 500);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
            alphaAnimation.setDuration(500);
            adjustView.startAnimation(alphaAnimation);
        }
    }

    /**
     * No-op hook for subclasses that hold resources.
     */
    public void release(){

    }
}
