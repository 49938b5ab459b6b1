// Stand-in for Vitamio's MediaPlayer (Vitamio is native code that no registry serves): hands each
// call on to android.media.MediaPlayer and reports its events with itself as the player.
package io.vov.vitamio;

import android.content.Context;

import java.io.IOException;

public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    private final android.media.MediaPlayer mPlayer;

    public MediaPlayer(Context context) {
        this(new android.media.MediaPlayer());
    }

    /** The player of a stand-in VideoView, which hands its events on with this player. */
    public MediaPlayer(android.media.MediaPlayer player) {
        mPlayer = player;
    }

    public void setPlaybackSpeed(float speed) {
        // Android's getPlaybackParams and setPlaybackParams exist only from API level 23, so this
        // stub can change speed only there, unlike Vitamio, whose own native player sets the
        // speed.
        mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(speed));
    }

    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void stop() {
        mPlayer.stop();
    }

    public void reset() {
        mPlayer.reset();
    }

    public void release() {
        mPlayer.release();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void setOnPreparedListener(final OnPreparedListener l) {
        mPlayer.setOnPreparedListener(l == null ? null : new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                l.onPrepared(MediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener l) {
        mPlayer.setOnCompletionListener(l == null ? null : new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                l.onCompletion(MediaPlayer.this);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener l) {
        mPlayer.setOnBufferingUpdateListener(l == null ? null : new android.media.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                l.onBufferingUpdate(MediaPlayer.this, percent);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener l) {
        mPlayer.setOnErrorListener(l == null ? null : new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                return l.onError(MediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener l) {
        mPlayer.setOnInfoListener(l == null ? null : new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                // The what and extra codes pass on exactly as Android's player reports them, so no
                // info code that only Vitamio defines reaches the listener.
                return l.onInfo(MediaPlayer.this, what, extra);
            }
        });
    }
}
