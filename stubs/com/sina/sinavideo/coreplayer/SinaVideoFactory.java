// Stand-in for the player SDK's video-view factory (its engine is Vitamio, native code that no
// registry serves): makes a video view that plays with android.media.MediaPlayer on a SurfaceView.
package com.sina.sinavideo.coreplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SinaVideoFactory {
    private static final SinaVideoFactory sInstance = new SinaVideoFactory();

    public static SinaVideoFactory getInstance() {
        return sInstance;
    }

    public ISinaVideoView createSinaVideoView(Context context) {
        return new SinaVideoView(context);
    }

    private static class SinaVideoView extends SurfaceView implements ISinaVideoView, SurfaceHolder.Callback {
        private MediaPlayer mPlayer;
        private Uri mUri;
        private SurfaceHolder mHolder;
        private boolean mPrepared;
        private boolean mCompleted;
        private boolean mBuffering;
        private boolean mStartWhenPrepared;
        private int mBufferPercent;
        private int mScaleType;
        private ISinaMediaPlayer.OnPreparedListener mOnPrepared;
        private ISinaMediaPlayer.OnCompletionListener mOnCompletion;
        private ISinaMediaPlayer.OnInfoListener mOnInfo;
        private ISinaMediaPlayer.OnBufferingUpdateListener mOnBuffering;
        private ISinaMediaPlayer.OnErrorListener mOnError;

        SinaVideoView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        @Override
        public void setMediaController(ISinaMediaController controller) {
            if (controller != null) {
                controller.setMediaPlayer(this);
            }
        }

        @Override
        public void setVideoPath(String path) {
            setVideoURI(path != null ? Uri.parse(path) : null);
        }

        @Override
        public void setVideoURI(Uri uri) {
            release();
            mUri = uri;
            if (uri == null) {
                return;
            }
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    if (mOnPrepared != null) mOnPrepared.onPrepared();
                    if (mStartWhenPrepared) start();
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mCompleted = true;
                    if (mOnCompletion != null) mOnCompletion.onCompletion();
                }
            });
            mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) mBuffering = true;
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) mBuffering = false;
                    return mOnInfo != null && mOnInfo.onInfo(what, extra);
                }
            });
            mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    mBufferPercent = percent;
                    if (mOnBuffering != null) mOnBuffering.onBufferingUpdate(percent);
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mPrepared = false;
                    return mOnError != null && mOnError.onError(what, extra);
                }
            });
            try {
                mPlayer.setDataSource(getContext(), uri);
                if (mHolder != null) mPlayer.setDisplay(mHolder);
                mPlayer.prepareAsync();
            } catch (Exception e) {
                if (mOnError != null) mOnError.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }

        private void release() {
            mPrepared = false;
            mCompleted = false;
            mBuffering = false;
            mStartWhenPrepared = false;
            mBufferPercent = 0;
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }

        @Override
        public void start() {
            if (mPrepared) {
                mCompleted = false;
                mPlayer.start();
            } else {
                mStartWhenPrepared = true;
            }
        }

        @Override
        public void pause() {
            mStartWhenPrepared = false;
            if (mPrepared && mPlayer.isPlaying()) mPlayer.pause();
        }

        @Override
        public long getDuration() {
            return mPrepared ? mPlayer.getDuration() : 0;
        }

        @Override
        public long getCurrentPosition() {
            return mPrepared ? mPlayer.getCurrentPosition() : 0;
        }

        @Override
        public void seekTo(long pos) {
            if (mPrepared) mPlayer.seekTo((int) pos);
        }

        @Override
        public boolean isPlaying() {
            return mPrepared && mPlayer.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return mBufferPercent;
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public boolean isBuffering() {
            return mBuffering;
        }

        @Override
        public boolean isPlayEnd() {
            return mCompleted;
        }

        @Override
        public void stopPlayback() {
            if (mPlayer != null && mPrepared) mPlayer.stop();
            release();
        }

        /** Stops playing and lets the player go; resume opens the same video again. */
        @Override
        public void suspend() {
            release();
        }

        @Override
        public void resume() {
            if (mPlayer == null && mUri != null) setVideoURI(mUri);
        }

        /** The stand-in buffers as android.media.MediaPlayer does. */
        @Override
        public void setBufferSize(int size) {
        }

        /** 1, 2 and 4 crop to fill; the others fit inside. */
        @Override
        public void configScaleType(int type) {
            mScaleType = type;
            if (mPrepared) {
                mPlayer.setVideoScalingMode(type == 1 || type == 2 || type == 4
                        ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                        : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            }
        }

        @Override
        public void requestVideoLayout() {
            requestLayout();
        }

        /** The surface is kept while the view moves to another parent. */
        @Override
        public void beginChangeParentView() {
        }

        @Override
        public void endChangeParentView() {
            if (mPlayer != null && mHolder != null) mPlayer.setDisplay(mHolder);
        }

        @Override
        public void setOnPreparedListener(ISinaMediaPlayer.OnPreparedListener l) {
            mOnPrepared = l;
        }

        @Override
        public void setOnCompletionListener(ISinaMediaPlayer.OnCompletionListener l) {
            mOnCompletion = l;
        }

        @Override
        public void setOnInfoListener(ISinaMediaPlayer.OnInfoListener l) {
            mOnInfo = l;
        }

        @Override
        public void setOnBufferingUpdateListener(ISinaMediaPlayer.OnBufferingUpdateListener l) {
            mOnBuffering = l;
        }

        @Override
        public void setOnErrorListener(ISinaMediaPlayer.OnErrorListener l) {
            mOnError = l;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mHolder = holder;
            if (mPlayer != null) mPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mHolder = null;
            if (mPlayer != null) mPlayer.setDisplay(null);
        }
    }
}
