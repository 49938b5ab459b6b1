/*
 * Contract for a video player: control from prepare to release, state and position queries, tracks
 * and speed, and side data kept per player, keyed by int (attributions) or by string (extras).
 * PlayerPool uses it to match players to videos and to end them.
 */
package com.sina.weibo.player.core;

import android.os.AsyncTask;
import android.view.Surface;

import com.sina.weibo.player.model.VideoSource;
import com.sina.weibo.player.model.VideoTrack;
import com.sina.weibo.player.view.VideoPlayerView;

import java.util.List;

/**
 * A video player: it plays a VideoSource on a surface and tells its PlaybackListeners what
 * happens. BaseMediaPlayer holds the listeners, extras and attributions; an engine does the rest.
 */
public interface WBMediaPlayer {
    void addPlaybackListener(PlaybackListener listener);

    void addPlaybackListener(PlaybackListener listener, int priority);

    void removePlaybackListener(PlaybackListener listener);

    int getAttribution(int what, int defaultValue);

    void setAttribution(int what, int attrs);

    int removeAttribution(int what);

    <T> T getExtraInfo(String key, Class<T> clazz);

    <T> T removeExtraInfo(String key, Class<T> clazz);

    void saveExtraInfo(String key, Object value);

    /**
     * PlayerPool compares this with equals to find a video's player, and reads its unique id in
     * findPlayer, so the source acts as the player's key in the pool.
     */
    VideoSource getDataSource();

    void setDataSource(VideoSource source);

    VideoPlayerView getPlayerView();

    void setPlayerView(VideoPlayerView view);

    void setSurface(Surface surface);

    void setVolume(float volume);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void prepareSeek();

    void seekTo(int pos);

    /**
     * PlayerPool.recyclePlayer calls this only after it has taken the player out of the pool.
     */
    void release();

    void submitTask(AsyncTask task, Object... spec);

    void submitTask(Runnable runnable);

    boolean isPlaying();

    boolean isPaused();

    boolean isCompleted();

    boolean isError();

    boolean isInPlaybackState();

    int getCurrentPosition();

    int getDuration();

    float getSpeed();

    List<VideoTrack> getAllTracks();

    VideoTrack getCurrentTrack();

    void switchTrack(VideoTrack track);

    PlayerPropertyResolverCompat getPropertyResolver();
}
