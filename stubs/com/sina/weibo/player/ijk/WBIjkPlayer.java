// Stand-in for the ijkplayer-based player of the Weibo player SDK (ijkplayer/FFmpeg are native
// code no registry serves): a BaseMediaPlayer that plays with android.media.MediaPlayer and reports
// through BaseMediaPlayer's listeners.
package com.sina.weibo.player.ijk;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.sina.weibo.player.core.BaseMediaPlayer;
import com.sina.weibo.player.core.PlayerPropertyResolverCompat;
import com.sina.weibo.player.model.VideoSource;
import com.sina.weibo.player.model.VideoTrack;

import java.util.ArrayList;
import java.util.List;

public class WBIjkPlayer extends BaseMediaPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener {

    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, STARTED = 3, PAUSED = 4,
            COMPLETED = 5, STOPPED = 6, ERROR = -1;

    private MediaPlayer mPlayer;
    private int mState = IDLE;
    private Surface mSurface;
    private boolean mLooping;
    private int mStartOffset;
    private int mScalingMode;
    private int mVideoWidth;
    private int mVideoHeight;

    private final PlayerPropertyResolverCompat mResolver = new PlayerPropertyResolverCompat() {
        @Override
        public int getVideoWidth() {
            return mVideoWidth;
        }

        @Override
        public int getVideoHeight() {
            return mVideoHeight;
        }

        @Override
        public int getVideoSarNum() {
            // The sample aspect ratio is fixed at 1:1 here, so non-square pixels are never
            // reported, whereas ijkplayer reads it from the stream.
            return 1;
        }

        @Override
        public int getVideoSarDen() {
            return 1;
        }
    };

    public WBIjkPlayer() {
        newPlayer();
    }

    private void newPlayer() {
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnSeekCompleteListener(this);
        if (mSurface != null) {
            mPlayer.setSurface(mSurface);
        }
        mState = IDLE;
    }

    @Override
    public void setDataSource(@NonNull VideoSource source) {
        super.setDataSource(source);
        try {
            mPlayer.setDataSource(source.getPath());
        } catch (Exception e) {
            onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        mPlayer.setSurface(surface);
        super.setSurface(surface);
    }

    @Override
    public void setVolume(float volume) {
        mPlayer.setVolume(volume, volume);
        super.setVolume(volume);
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        mPlayer.setLooping(looping);
    }

    /** The position (ms) to start from once prepared. */
    public void setStartOffset(int offset) {
        mStartOffset = offset;
    }

    /** WBMediaPlayer scaling modes 1, 2 and 4 crop to fill; the others fit inside. */
    public void setVideoScalingMode(int mode) {
        mScalingMode = mode;
        if (mState == PREPARED || mState == STARTED || mState == PAUSED) {
            applyScalingMode();
        }
    }

    private void applyScalingMode() {
        boolean crop = mScalingMode == 1 || mScalingMode == 2 || mScalingMode == 4;
        mPlayer.setVideoScalingMode(crop ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
    }

    @Override
    public void prepareAsync() {
        if (mState != IDLE || getDataSource() == null) {
            return;
        }
        mState = PREPARING;
        try {
            mPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            if (mState == COMPLETED) {
                mPlayer.seekTo(0);
            }
            mPlayer.start();
            mState = STARTED;
            super.start();
        }
    }

    @Override
    public void pause() {
        if (mState == STARTED) {
            mPlayer.pause();
            mState = PAUSED;
            super.pause();
        }
    }

    @Override
    public void stop() {
        if (mState != IDLE && mState != ERROR && mState != STOPPED) {
            mPlayer.stop();
            mState = STOPPED;
        }
        super.stop();
    }

    @Override
    public void seekTo(int pos) {
        if (isInPlaybackState()) {
            mSeekAnchor = pos;
            notifyInfo(13, getCurrentPosition(), pos);
            mPlayer.seekTo(pos);
            super.seekTo(pos);
        }
    }

    /** Back to a player with no video, keeping its listeners. */
    public void reset() {
        mPlayer.reset();
        mState = IDLE;
        mVideoWidth = mVideoHeight = 0;
        notifyAction(7);
    }

    @Override
    public void release() {
        mPlayer.release();
        mState = IDLE;
        super.release();
    }

    @Override
    public boolean isPlaying() {
        return mState == STARTED && mPlayer.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return mState == PAUSED;
    }

    @Override
    public boolean isCompleted() {
        return mState == COMPLETED;
    }

    @Override
    public boolean isError() {
        return mState == ERROR;
    }

    @Override
    public boolean isInPlaybackState() {
        return mState == PREPARED || mState == STARTED || mState == PAUSED || mState == COMPLETED;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mPlayer.getDuration() : 0;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public float getSpeed() {
        return 1.0f;
    }

    @Override
    public List<VideoTrack> getAllTracks() {
        VideoSource source = getDataSource();
        List<VideoTrack> tracks = source != null ? source.getTracks() : null;
        return tracks != null ? tracks : new ArrayList<VideoTrack>();
    }

    @Override
    public VideoTrack getCurrentTrack() {
        VideoSource source = getDataSource();
        return source != null ? source.getPlayTrack() : null;
    }

    /** Plays the track's url from the current position; null or a track without a url keeps the current one. */
    @Override
    public void switchTrack(VideoTrack track) {
        VideoSource source = getDataSource();
        if (source == null || track == null || TextUtils.isEmpty(track.videoUrl) || track.videoUrl.equals(source.getPath())) {
            return;
        }
        VideoTrack old = source.getPlayTrack();
        boolean playing = isPlaying();
        mStartOffset = getCurrentPosition();
        mPlayer.reset();
        mState = IDLE;
        source.setPlayTrack(track);
        source.setPath(track.videoUrl);
        setDataSource(source);
        notifyInfo(16, old, track);
        prepareAsync();
        if (playing) {
            mStartOnPrepared = true;
        }
    }

    private boolean mStartOnPrepared;

    @Override
    public PlayerPropertyResolverCompat getPropertyResolver() {
        return mResolver;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mState = PREPARED;
        applyScalingMode();
        if (mStartOffset > 0) {
            mPlayer.seekTo(mStartOffset);
            mStartOffset = 0;
        }
        notifyInfo(1);
        if (mStartOnPrepared) {
            mStartOnPrepared = false;
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mLooping) {
            notifyInfo(19);
            return;
        }
        mState = COMPLETED;
        stopProgressTracking();
        notifyInfo(11);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mState = ERROR;
        stopProgressTracking();
        notifyInfo(7, what, extra);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        notifyInfo(8, what, extra);
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        notifyInfo(3, width, height);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        notifyInfo(5, percent);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        notifyInfo(14, getCurrentPosition(), getDuration());
    }
}
