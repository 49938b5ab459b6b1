/*
 * Adapts Android's MediaPlayer to the app's IMediaPlayerWrapper so the video layer can drive
 * playback through the platform player. init must run first: until it creates the player, every
 * control call and listener registration is skipped and each getter returns 0 or false. Platform
 * callbacks are rewrapped into IMediaPlayer listeners that receive the wrapper held by
 * VideoMediaHelper rather than this object. A resume position stored through setStartTime is
 * applied in the prepared callback, because seeking only works after preparation. The static URL
 * helpers choose a playable address from a MediaDataObject.
 */
package com.sina.wbsupergroup.main.dev;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.sina.wbsupergroup.expose.video.IMediaPlayer;
import com.sina.wbsupergroup.expose.video.IMediaPlayerWrapper;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.wbsupergroup.video.mediaplayer.VideoMediaHelper;
import com.sina.wbsupergroup.video.util.MediaDataObjectUtils;
import com.sina.wbsupergroup.video.view.VideoPlayTextureView;

import java.io.IOException;

public class DefaultMediaConfig implements IMediaPlayerWrapper {

    private MediaPlayer mediaPlayer = null;
    private TextureView currentView;
    /**
     * Pending resume position in milliseconds, where 0 means none; written by setStartTime and
     * init, then read and cleared by the prepared callback.
     */
    private long startTime;

    public DefaultMediaConfig() {
    }

    /**
     * Each call builds a new player and drops any pending start position, so it must come before
     * setDataSource and the listener setters, which act only on an existing player.
     */
    @Override
    public boolean init() {
        mediaPlayer = new MediaPlayer();
        startTime = 0;
        return true;
    }

    /**
     * Uses the first non-empty HD MP4, SD MP4 or stream URL, and only if all three are empty falls
     * back to MediaDataObjectUtils.getVideoSource. With HD empty and SD set, the SD URL is
     * returned and the fallback is not consulted. The call below binds to the static
     * MediaDataObject overload, the more specific match.
     */
    public static String getPlayUrl(MediaDataObject mediaDataObject) {
        String cacheUrl = getCacheUrl(mediaDataObject);
        if (TextUtils.isEmpty(cacheUrl)) {
            cacheUrl = MediaDataObjectUtils.getVideoSource(mediaDataObject);
        }
        return cacheUrl;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * The cast to int keeps only the low 32 bits, so targets above Integer.MAX_VALUE milliseconds
     * wrap around.
     */
    @Override
    public void seekTo(long targets) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) targets);
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }

        return false;
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }

        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }

        return 0;
    }

    /**
     * Frees the native player and drops the reference to the view made by getMediaParentView.
     */
    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        currentView = null;
    }

    /**
     * Like the other listener setters, this registers an adapter that forwards to listener with
     * VideoMediaHelper's current wrapper; the last two size arguments are always 0. Calling it
     * before init registers nothing.
     */
    @Override
    public void onVideoSizeChangedListener(final IMediaPlayer.OnVideoSizeChangedListener listener) {

        if (mediaPlayer != null) {
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    listener.onVideoSizeChanged(
                            VideoMediaHelper.getInstance().getMediaPlayerWrapper(), width, height, 0, 0);
                }
            });
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(final IMediaPlayer.OnBufferingUpdateListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    listener.onBufferingUpdate(VideoMediaHelper.getInstance().getMediaPlayerWrapper(), percent);
                }
            });
        }
    }

    @Override
    public void setOnSeekCompleteListener(final IMediaPlayer.OnSeekCompleteListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    listener.onSeekComplete(VideoMediaHelper.getInstance().getMediaPlayerWrapper());
                }
            });
        }
    }

    @Override
    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.onCompletion(VideoMediaHelper.getInstance().getMediaPlayerWrapper());
                }
            });
        }
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    @Override
    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Seeks to the pending position once, then clears it so a later prepare on the
                    // same player does not seek again unless setStartTime is called again;
                    // setStartTime(5000000) leaves 5000 here, a seek to 5 s.
                    if (startTime > 0) {
                        mp.seekTo((int) startTime);
                        startTime = 0;
                    }
                    listener.onPrepared(VideoMediaHelper.getInstance().getMediaPlayerWrapper());
                }
            });
        }
    }

    @Override
    public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {

        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    listener.onError(VideoMediaHelper.getInstance().getMediaPlayerWrapper(), what, extra, null);
                    // Returning false tells MediaPlayer the error was not handled, so it goes on
                    // to call the completion listener.
                    return false;
                }
            });
        }
    }

    @Override
    public void devReset(Object data) {

    }

    /**
     * The texture view reaches the caller only through onInitListener, which runs synchronously
     * before this returns null.
     */
    @Override
    public View getMediaParentView(Activity activity, IMediaPlayer.OnInitListener onInitListener) {
        TextureView textureView = new VideoPlayTextureView(activity);
        currentView = textureView;
        onInitListener.onFinished(textureView, null, false);
        return null;
    }

    @Override
    public int getVideoHeight() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoHeight();
        }

        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (mediaPlayer != null) {
            return mediaPlayer.getVideoWidth();
        }

        return 0;
    }

    @Override
    public void setAudioFocus(boolean flag) {

    }

    @Override
    public void setStartTime(long startTime) {
        // The caller passes the saved millisecond position scaled by 1000, before prepareAsync;
        // MediaPlayer can seek only once prepared, so the seek waits for onPrepared.
        this.startTime = startTime / 1000;
    }

    @Override
    public void prepareAsync() {
        if (mediaPlayer != null) {
            // Anything thrown here, such as calling it in the wrong state, is caught and dropped;
            // failures during preparation arrive through the error listener instead.
            try {
                mediaPlayer.prepareAsync();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sets the source synchronously, then calls onReady with this object whether or not the inner
     * setDataSource caught an IOException.
     */
    @Override
    public void setDataSource(String url, String token, String cookies, IMediaPlayer.OnDataSourceReadyListener listener) {
        setDataSource(url);
        listener.onReady(this);
    }

    @Override
    public void setOnInfoListener(final IMediaPlayer.OnInfoListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extras) {
                    listener.onInfo(VideoMediaHelper.getInstance().getMediaPlayerWrapper(), what, extras);
                    return false;
                }
            });
        }
    }

    @Override
    public void setOnAudioFocusChangedListener(IMediaPlayer.OnAudioFocusChanged listener) {

    }

    @Override
    public void setAudioStreamType(int audioManagerMusic) {
        if (mediaPlayer != null) {
            mediaPlayer.setAudioStreamType(audioManagerMusic);
        }
    }

    @Override
    public void setDisplayMode(int displayMode) {

    }

    @Override
    public SurfaceTexture getSurfaceTexture(Activity activity) {
        return null;
    }

    @Override
    public boolean isChangeSystemVolume() {
        return true;
    }

    @Override
    public void changeOrientation(int requestedOrientation) {

    }

    /**
     * Despite its name it returns the full play URL, including the getVideoSource fallback; any
     * argument that is not a MediaDataObject, null included, gives an empty string.
     */
    @Override
    public String getCacheUrl(Object cache) {
        if (cache instanceof MediaDataObject) {
            return getPlayUrl((MediaDataObject) cache);
        }
        return "";
    }

    @Override
    public void setDataSource(String url) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setDataSource(url);
                // Scales the video to fill the surface while keeping its aspect ratio, cropping
                // the overflow.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string for null media or when all three candidate URLs are empty; the order
     * tried is HD MP4, SD MP4, then stream.
     */
    public static String getCacheUrl(MediaDataObject media) {
        if (media != null) {
            String[] url = new String[]{
                    media.getMp4HdUrl(),
                    media.getMp4SdUrl(),
                    media.getStreamUrl()
            };

            for (String u : url) {
                if (!TextUtils.isEmpty(u)) {
                    return u;
                }
            }
        }
        return "";
    }
}
