/*
 * Adds inline video playback to a recycler-list fragment by tying one InteractVideoPlayWrapper to
 * the fragment lifecycle. The wrapper is created lazily and receives resume, pause, stop and
 * release calls. A VideoHandler created on resume handles RESUME, REFRESH and TABSELECT messages
 * that start auto-play on Wi-Fi. onStop and stopInteractVideo drop pending messages, so no queued
 * auto-play fires after them.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.video.wrapper.InteractVideoPlayWrapper;

import custom.android.util.NetworkUtil;

public abstract class BaseRecyclerVideoFragment extends BaseRecyclerFragmentHasFooter {

    /**
     * Message codes handled by VideoHandler and cleared by removeAllVideoPlayMsg.
     */
    public static final int RESUME = 0;
    public static final int REFRESH = 1;
    public static final int TABSELECT = 2;

    public InteractVideoPlayWrapper mInteractVideoPlayWrapper;
    public VideoHandler videoHandler;

    /**
     * Stops playback, detaches the video layout and drops queued auto-play messages.
     */
    public void stopInteractVideo() {
        getVideoWrapper().onStop(getActivity());
        getVideoWrapper().removeVideoViewLayout();
        removeAllVideoPlayMsg();
    }

    protected InteractVideoPlayWrapper getVideoWrapper() {
        // Because the wrapper is created lazily, every caller gets one even before onCreate runs.
        if (mInteractVideoPlayWrapper == null) {
            mInteractVideoPlayWrapper = new InteractVideoPlayWrapper();
        }
        return mInteractVideoPlayWrapper;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVideoWrapper();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is reused across resumes; onDestroy sets it to null.
        if (videoHandler == null) {
            videoHandler = new VideoHandler();
        }
        getVideoWrapper().onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        getVideoWrapper().onPause(getActivity());

    }

    @Override
    public void onStop() {
        super.onStop();
        getVideoWrapper().onStop(getActivity());
        removeAllVideoPlayMsg();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getVideoWrapper().release();
        // With the handler cleared, removeAllVideoPlayMsg does nothing afterwards.
        videoHandler = null;
    }

    public void removeAllVideoPlayMsg() {
        if (videoHandler != null) {
            videoHandler.removeMessages(RESUME);
            videoHandler.removeMessages(REFRESH);
            videoHandler.removeMessages(TABSELECT);
        }
    }

    protected class VideoHandler extends Handler {

        @Override
        public void dispatchMessage(Message msg) {
            // The switch runs in dispatchMessage after super, so it acts whatever handleMessage
            // does.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case RESUME:
                case TABSELECT:
                    // RESUME and TABSELECT always set the jump flag but auto-play only on Wi-Fi;
                    // REFRESH releases the current player first and does nothing off Wi-Fi.
                    getVideoWrapper().setJump(true);
                    if (NetworkUtil.isWifiMode(SportsApp.getContext()))
                        getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerview, mAdapter);
                    break;
                case REFRESH:
                    if (NetworkUtil.isWifiMode(SportsApp.getContext())) {
                        getVideoWrapper().release();
                        getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerview, mAdapter);
                    }
                    break;
                default:
                    break;

            }

        }
    }

}
