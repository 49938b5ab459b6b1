/*
 * Drives one video view from opening to playing. openVideo asks checkPlay whether a pooled player
 * already holds this source with a playable track. If so it plays at once; otherwise a
 * VideoResolveTask resolves the source and calls playVideo when done, unless the view's source
 * changed or the task was cancelled. playVideo waits for the view's surface using
 * mPlayOnSurfaceAvailable, which checkPlayOnSurfaceAvailable turns into a play request on the
 * main-thread handler. It then takes a player from PlayerPool and either resumes it on the new
 * surface or prepares it from scratch. stopPlayback undoes these pending steps and releases the
 * player.
 */
package com.sina.weibo.player.play;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.weibo.player.core.PlayerPool;
import com.sina.weibo.player.core.WBMediaPlayer;
import com.sina.weibo.player.logger2.PlaybackLogger;
import com.sina.weibo.player.model.PlayParams;
import com.sina.weibo.player.model.VideoSource;
import com.sina.weibo.player.model.VideoTrack;
import com.sina.weibo.player.utils.ThreadPoolManager;
import com.sina.weibo.player.utils.VLogger;
import com.sina.weibo.player.view.VideoPlayerView;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 播放流程: 打开video -> 解析video -> 播放video
 */
@SuppressWarnings("WeakerAccess")
public final class PlaybackDirector {

    private static final int MSG_PLAY_VIDEO = 1;

    private VideoPlayerView mVideoContainer;
    private Listener mListener;

    /**
     * Set by playVideo while the surface is unavailable. checkPlayOnSurfaceAvailable clears it and
     * posts one play request, and stopPlayback clears it so that a later surface does not start
     * playback.
     */
    private boolean mPlayOnSurfaceAvailable;

    private VideoResolveTask mResolveTask;

    /**
     * Bound to the main looper, so the deferred play runs on the UI thread; stopPlayback drops any
     * queued MSG_PLAY_VIDEO.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_PLAY_VIDEO) {
                //真正在UI层面请求播放视频
                playVideo();
            }
        }
    };

    public PlaybackDirector(VideoPlayerView videoView) {
        mVideoContainer = videoView;
    }

    /**
     * Returns true when the pooled player can be used as it is. This needs params, a player that
     * is not in error, and a data source with a play track. For dash tracks the track is switched
     * in place: to the selected one only when the selection counted as a user pick, otherwise to
     * null. For other tracks, when forceSwitchQuality is set and the selected label differs from
     * the playing one (playing 480 while 720 is selected), it marks a definition switch, records
     * the stop cause and recycles the player. It then returns false, so openVideo resolves the
     * source again.
     */
    private boolean checkPlay(@NonNull VideoSource videoSource) {
        final PlayParams playParams = videoSource.getPlayParams();
        if (playParams == null) {
            return false;
        }

        final WBMediaPlayer player = PlayerPool.getInstance().getPlayer(videoSource);
        if (player == null || player.isError()) {
            return false;
        }

        final VideoSource dataSource = player.getDataSource();
        if (dataSource == null) {
            return false;
        }

        final VideoTrack playTrack = dataSource.getPlayTrack();
        if (playTrack == null) {
            return false;
        }

        videoSource.copyPlayInfo(dataSource); //must before select track

        final VideoTrack selectedTrack = PlayTrackSelector.select(player.getAllTracks(), playParams);
        if ("dashMediaId".equals(playTrack.resourceType)) {
            player.switchTrack(playParams.userSelectedQuality <= 0 ? null : selectedTrack);
            return true;
        } else if (selectedTrack != null && playTrack.qualityLabelInt != selectedTrack.qualityLabelInt &&
                playParams.qualityConfig != null && playParams.qualityConfig.forceSwitchQuality) {
            markDefinitionSwitching(true);
            player.saveExtraInfo("player_stop_cause", "stop_on_changing_definition");
            player.setAttribution(8, 2);
            PlayerPool.getInstance().recyclePlayer(player);
            return false;
        }

        return true;
    }

    private WBMediaPlayer getAttachedPlayer() {
        return mVideoContainer != null ? mVideoContainer.getSharedPlayer() : null;
    }

    private VideoSource getAttachedVideo() {
        return mVideoContainer != null ? mVideoContainer.getSource() : null;
    }

    private Context getContext() {
        return mVideoContainer != null ? mVideoContainer.getContext() : null;
    }

    /**
     * Points the shared player at the view's source and surface and starts asynchronous
     * preparation; this relies on playVideo having just installed that player.
     */
    private void playByStartOverEverything() {
        VLogger.d(PlaybackDirector.this, "play video from starting over everything");
        if (mVideoContainer != null) {
            WBMediaPlayer player = mVideoContainer.getSharedPlayer();
            if (player != null) {
                final VideoSource videoSource = mVideoContainer.getSource();
                player.setDataSource(videoSource);
                player.setSurface(mVideoContainer.getSurface());
                player.prepareAsync();
            }
        }
    }

    /**
     * Used when the player already holds this source: only the surface is swapped and playback
     * started, with a restart cause saved if the player had completed.
     */
    private void playBySwitchingSurface() {
        VLogger.d(PlaybackDirector.this, "play video by switching surface");
        if (mVideoContainer != null) {
            WBMediaPlayer player = mVideoContainer.getSharedPlayer();
            if (player != null) {
                player.setSurface(mVideoContainer.getSurface());
                if (player.isCompleted()) {
                    player.saveExtraInfo("player_start_cause", "restart");
                } else if (player.isPaused()) {
                    player.setAttribution(7, 1);
                }
                player.start();
            }
        }
    }

    /**
     * Posts at most one play request for each time playVideo deferred.
     */
    public void checkPlayOnSurfaceAvailable() {
        if (mPlayOnSurfaceAvailable) {
            mPlayOnSurfaceAvailable = false;
            if (mainHandler != null) {
                mainHandler.sendEmptyMessage(MSG_PLAY_VIDEO);
            }
        }
    }

    public boolean isDefinitionSwitching() {
        return mVideoContainer != null && mVideoContainer.isDefinitionSwitching();
    }

    public void markDefinitionSwitching(boolean on) {
        if (mVideoContainer != null) {
            mVideoContainer.setDefinitionSwitching(on);
        }
    }

    /**
     * A resolve task that is still running, a missing view or a missing source each make this call
     * a no-op. The open is logged before checkPlay, which may recycle the pooled player.
     */
    public void openVideo() {
        VLogger.i(this, "openVideo");

        if (mResolveTask != null && mResolveTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        if (mVideoContainer == null) {
            return;
        }

        final VideoSource videoSource = getAttachedVideo();
        if (videoSource == null) {
            return;
        }

        PlaybackLogger.recordOnOpenVideo(videoSource, getContext());

        if (checkPlay(videoSource)) {
            playVideo();
        } else {
            //only resolve
            mResolveTask = new VideoResolveTask(this);
            ThreadPoolManager.execute(mResolveTask);
        }
    }

    /**
     * Requires a view and a source with a non-empty unique id and path. Without an available
     * surface it only sets the deferral flag.
     */
    public void playVideo() {
        VLogger.i(this, "playVideo");

        VideoSource video = getAttachedVideo();
        if (mVideoContainer == null || video == null ||
                TextUtils.isEmpty(video.getUniqueId()) ||
                TextUtils.isEmpty(video.getPath())) {
            return;
        }

        if (!mVideoContainer.isAvailable()) {
            mPlayOnSurfaceAvailable = true;
            VLogger.w(PlaybackDirector.this, "surface not available!!!");
            return;
        }

        final WBMediaPlayer player = PlayerPool.getInstance().requirePlayer(video);
        if (player == null) {
            return;
        }

        if (mListener != null) {
            mListener.dispatchPlayMessage(Listener.OPENING_VIDEO, null);
        }
        // The shared player must be set before either playBy method runs, because both read it
        // back from the view.
        mVideoContainer.setSharedPlayer(player);

        if (video.equals(player.getDataSource())) {
            playBySwitchingSurface();
        } else {
            playByStartOverEverything();
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * The resolve time is measured before cancelling and sent with RESOLVE_TASK_CANCELED. Both
     * AsyncTask.cancel and the task's own flag are set, and onPostExecute checks that flag before
     * playing. Then the attached player is stopped, released and detached, and queued handler
     * messages are dropped.
     */
    public void stopPlayback() {
        VLogger.i(this, "stopPlayback");
        if (mResolveTask != null && mResolveTask.getStatus() != AsyncTask.Status.FINISHED) {
            long duration = System.currentTimeMillis() - mResolveTask.mLiveStart;
            mResolveTask.cancel(true);
            mResolveTask.cancelTask();
            mResolveTask = null;
            PlaybackLogger.recordOnResolveCanceled2(getAttachedVideo());
            if (mListener != null) {
                mListener.dispatchPlayMessage(Listener.RESOLVE_TASK_CANCELED, duration);
            }
        }

        if (mPlayOnSurfaceAvailable) {
            mPlayOnSurfaceAvailable = false;
            PlaybackLogger.recordOnResolveCanceled2(getAttachedVideo());
            if (mListener != null) {
                mListener.dispatchPlayMessage(Listener.PLAYBACK_CANCELED, null);
            }
        }

        WBMediaPlayer player = getAttachedPlayer();
        if (player != null) {
            player.stop();
            player.release();
        }

        if (mVideoContainer != null) {
            mVideoContainer.setSharedPlayer(null);
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * RESOLVE_TASK_CANCELED and RESOLVE_TASK_FINISHED carry the elapsed milliseconds as a boxed
     * Long; the other events pass null.
     */
    public interface Listener {
        int PLAYBACK_CANCELED = 101;
        int RESOLVE_TASK_CANCELED = 102;
        int RESOLVE_TASK_RUNNING = 103;
        int RESOLVE_TASK_FINISHED = 104;

        int BEFORE_OPEN_VIDEO = 7;
        int OPENING_VIDEO = 8;

        void dispatchPlayMessage(int what, Object obj);
    }

    /**
     * Holds the director only weakly and captures the view's source at construction, so the
     * director given to the constructor must have its view set.
     */
    private static class VideoResolveTask extends AsyncTask<Void, Void, VideoSource> {
        private WeakReference<PlaybackDirector> wrHost;
        private final AtomicBoolean mCancelled;
        private final long mLiveStart;
        private VideoSource mTargetVideo;

        VideoResolveTask(@NonNull PlaybackDirector self) {
            mCancelled = new AtomicBoolean();
            wrHost = new WeakReference<>(self);
            mTargetVideo = self.mVideoContainer.getSource();
            mLiveStart = System.currentTimeMillis();
        }

        public void cancelTask() {
            mCancelled.set(true);
        }

        @SuppressWarnings("WeakerAccess")
        public boolean isTaskCancelled() {
            return mCancelled.get();
        }

        @Override
        protected void onPreExecute() {
            final PlaybackDirector self = wrHost.get();
            if (self != null && self.mListener != null) {
                VLogger.v(VideoResolveTask.this, "onPreOpeningVideo");
                self.mListener.dispatchPlayMessage(Listener.BEFORE_OPEN_VIDEO, null);
            }
        }

        /**
         * Resolves the captured source in place and returns that same object; RESOLVE_TASK_RUNNING
         * is dispatched here, inside doInBackground.
         */
        @Override
        protected VideoSource doInBackground(Void... voids) {
            VideoSource videoSource = mTargetVideo;

            final PlaybackDirector self = wrHost.get();
            if (self != null && self.mListener != null) {
                self.mListener.dispatchPlayMessage(Listener.RESOLVE_TASK_RUNNING, null);
            }

            VideoResolver.resolveVideoSource(videoSource);
            return videoSource;
        }

        @Override
        protected void onCancelled() {
        }

        /**
         * Playback continues only if the director is still reachable, its view still shows an
         * equal source, and cancelTask was not called. RESOLVE_TASK_FINISHED is still dispatched
         * when only the cancel flag is set.
         */
        @Override
        protected void onPostExecute(VideoSource resolved) {
            final PlaybackDirector self = wrHost.get();

            if (resolved == null || self == null) {
                //GC
                return;
            }

            if (!resolved.equals(self.getAttachedVideo())) {
                //changed
                return;
            }

            long duration = System.currentTimeMillis() - mLiveStart;
            if (self.mListener != null) {
                self.mListener.dispatchPlayMessage(Listener.RESOLVE_TASK_FINISHED, duration);
            }

            if (!isTaskCancelled()) {
                self.playVideo();
            }
        }
    }
}
