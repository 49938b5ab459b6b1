/*
 * Adds inline video autoplay to the footer-list fragment. A single InteractVideoWrapper, created
 * lazily, follows the fragment lifecycle through pause, resume, stop and destroy. VideoHandler
 * messages RESUME, TABSELECT and REFRESH start autoplay over mRecyclerview and mAdapter when the
 * network is available, and REFRESH resets the player first. The handler is created on resume, its
 * pending messages are dropped on stop, and it is released on destroy.
 */
package cn.com.galvevio.sports.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.video.wrapper.InteractVideoWrapper;

import com.base.util.NetworkUtils;

public abstract class BaseRecyclerVideoFragment extends BaseRecyclerFragmentHasFooter {

    protected static final int REFRESH = 1;
    protected static final int RESUME = 0;
    private static final int TABSELECT = 2;
    protected VideoHandler videoHandler;

    private InteractVideoWrapper mInteractVideoPlayWrapper;

    /**
     * Lazy creation, forced in onCreate, so every lifecycle callback and handler message works on
     * the same wrapper.
     */
    protected InteractVideoWrapper getVideoWrapper() {
        if (mInteractVideoPlayWrapper == null) {
            mInteractVideoPlayWrapper = new InteractVideoWrapper();
        }
        return mInteractVideoPlayWrapper;
    }

    public class VideoHandler extends Handler {
        protected VideoHandler() {

        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case RESUME:
                case TABSELECT:
                    // With no network the message is simply used up; autoplay is not retried
                    // later.
                    if (NetworkUtils.isNetworkAvailable(SportsApp.getContext())) {
                        getVideoWrapper().autoPlay(getActivity(), mRecyclerview, mAdapter);
                    }
                    break;
                case REFRESH:
                    if (NetworkUtils.isNetworkAvailable(SportsApp.getContext())) {
                        getVideoWrapper().reset();
                        getVideoWrapper().autoPlay(getActivity(), mRecyclerview, mAdapter);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVideoWrapper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getVideoWrapper().reset();
        // onResume creates a new handler if the fragment resumes again.
        videoHandler = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        getVideoWrapper().onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoHandler == null) {
            videoHandler = new VideoHandler();
        }
        getVideoWrapper().onResume(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        getVideoWrapper().onStop(getActivity());
        // Drops queued autoplay messages so that playback does not start after the fragment is
        // stopped.
        removeAllVideoPlayMsg();
    }

    protected void removeAllVideoPlayMsg() {
        if (videoHandler != null) {
            videoHandler.removeMessages(RESUME);
            videoHandler.removeMessages(REFRESH);
            videoHandler.removeMessages(TABSELECT);
        }
    }

    /**
     * Stops playback and clears pending messages on demand, but keeps the handler for later use.
     */
    public void stopInteractVideo() {
        getVideoWrapper().onStop(getActivity());
        getVideoWrapper().stopPlay();
        removeAllVideoPlayMsg();
    }
}
