/*
 * Acts as a process-wide singleton that owns one shared MediaPlayerWrapper, registers itself as
 * that player's listener for every event, and forwards each event to one replaceable
 * OnPlayerListener. It also loads a VideoConfig from the "video_config" feature-config JSON,
 * falling back to a default config. Callers get the player through getMediaPlayer, pick the event
 * receiver with setPlayerListener, and release to detach the listener and free the player.
 */
package com.sina.wbsupergroup.video;

import android.content.Context;
import android.text.TextUtils;

import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;
import com.sina.wbsupergroup.video.interfaces.OnPlayerListener;
import com.sina.wbsupergroup.video.mediaplayer.MediaPlayerWrapper;
import com.sina.weibo.wcff.config.ConfigManager;
import com.sina.weibo.wcff.config.impl.FeatureConfig;
import com.sina.weibo.wcff.core.AppCore;

public class WBVideoManager implements OnPlayerListener {
    /**
     * Created lazily in getInstance using double-checked locking on the class object.
     */
    private static WBVideoManager manager;
    private OnPlayerListener mListener;
    private MediaPlayerWrapper mediaPlayer = null;
    private MediaDataObject mMediaDataObject;

    private VideoConfig mVideoConfig;

    private WBVideoManager() {
        // Config 3 is cast to FeatureConfig; a missing key gives "", which skips parsing.
        String configJSON = ((FeatureConfig) AppCore.getInstance().getAppManager(ConfigManager.class).getConfig(3)).getString("video_config", "");
        if (!TextUtils.isEmpty(configJSON)) {
            // Any parse failure is ignored, leaving the field null so the default below is used.
            try {
                mVideoConfig = new VideoConfig(configJSON);
            } catch (Exception e) {

            }
        }
        if (mVideoConfig == null) {
            mVideoConfig = new VideoConfig();
        }
    }

    public static WBVideoManager getInstance() {
        if (manager == null) {
            synchronized (WBVideoManager.class) {
                if (manager == null) {
                    manager = new WBVideoManager();
                }
            }
        }
        return manager;
    }

    private void setListener() {
        // Every player callback is routed to this object. This runs only once, when the wrapper is
        // created.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnAudioFocusChangedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setVideoPlayerAgent(this);
        mediaPlayer.setOnSizeChangeListener(this);
    }

    /**
     * The context is used only on the first call; later calls return the same wrapper whatever
     * context they pass.
     */
    public MediaPlayerWrapper getMediaPlayer(Context context) {
        if (mediaPlayer == null) {
            synchronized (WBVideoManager.class) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayerWrapper(context);
                    setListener();
                }
            }
        }
        return mediaPlayer;
    }

    public VideoConfig getVideoConfig() {
        // Guards against a null config, although the constructor always sets one.
        if (mVideoConfig == null) {
            mVideoConfig = new VideoConfig();
        }
        return mVideoConfig;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayerWrapper mp, int percent) {
        // Events that arrive while no listener is set are dropped; every forwarding method below
        // follows this pattern.
        if (mListener != null) {
            mListener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public String onCacheChecking(IMediaPlayerWrapper iMediaPlayer) {
        if (mListener != null) {
            // Returns null when no listener is set; otherwise returns the listener's answer.
            return mListener.onCacheChecking(iMediaPlayer);
        }
        return null;
    }

    @Override
    public void onCacheInfoUpdate(IMediaPlayerWrapper iMediaPlayerWrapper, int cacheSize, int cacheSpeed) {
        if (mListener != null)
            mListener.onCacheInfoUpdate(iMediaPlayerWrapper, cacheSize, cacheSpeed);
    }

    @Override
    public void onChanged(boolean focused) {
        if (mListener != null) {
            mListener.onChanged(focused);
        }
    }

    @Override
    public void onCompletion(IMediaPlayerWrapper mp) {
        if (mListener != null) {
            mListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(IMediaPlayerWrapper mp, int what, int extra, String message) {
        if (mListener != null) {
            mListener.onError(mp, what, extra, message);
        }
        // Reports the error as handled in every case, ignoring the listener's own return value.
        return true;
    }

    @Override
    public void onFrameInfo(IMediaPlayerWrapper iMediaPlayerWrapper, int fps) {
        if (mListener != null) {
            mListener.onFrameInfo(iMediaPlayerWrapper, fps);
        }
    }

    @Override
    public boolean onInfo(IMediaPlayerWrapper mp, int what, int extra) {
        if (mListener != null) {
            mListener.onInfo(mp, what, extra);
        }
        // Always returns false, whatever the listener returns.
        return false;
    }

    @Override
    public void onPrepareAsync() {
        if (mListener != null) {
            mListener.onPrepareAsync();
        }
    }

    @Override
    public void onPrepared(IMediaPlayerWrapper mp) {
        if (mListener != null) {
            mListener.onPrepared(mp);
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayerWrapper mp, int width, int height, int sar_num, int sar_den) {
        if (mListener != null) {
            mListener.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
        }
    }

    public void release() {
        // The listener is cleared first, so callbacks raised during the release are not forwarded.
        mListener = null;
        if (mediaPlayer != null) {
            // The field keeps this wrapper after release(true), so getMediaPlayer returns it
            // rather than building a new one.
            mediaPlayer.release(true);
        }
    }

    public void setMediaDataObject(MediaDataObject mediaDataObject) {
        //传进来的是同一个mediaDataObject
        if (mediaDataObject.equals(mMediaDataObject)) {
            return;
        }
        mMediaDataObject = mediaDataObject;
    }

    public void setPlayerListener(OnPlayerListener listener) {
        // Replaces any earlier listener; only one receiver gets forwarded events at a time.
        this.mListener = listener;
    }

}
