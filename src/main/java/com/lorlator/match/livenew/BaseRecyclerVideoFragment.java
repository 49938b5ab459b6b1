/*
 * Base for list fragments that auto-play video. It ties a lazily built InteractVideoPlayWrapper to
 * the fragment lifecycle and runs auto-play through a Handler, to which subclasses post RESUME,
 * REFRESH or TABSELECT messages. onResume creates the handler if needed and resumes the wrapper,
 * and onPause and onStop forward to the wrapper. onStop also clears pending messages, so no
 * auto-play fires after the fragment leaves view. onDestroy releases the wrapper and drops the
 * handler.
 */
package com.lorlator.match.livenew;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.base.util.NetworkUtil;
import com.lorlator.feed.BaseRecyclerFragmentHasFooter;
import com.lorlator.video.wrapper.InteractVideoPlayWrapper;

/**
 * 小视频锁屏和退出
 * 移出播放层级，或移出recyclerview,移除消息队列中的即将执行的消息
 **/
public abstract class BaseRecyclerVideoFragment extends BaseRecyclerFragmentHasFooter {
    protected static final int RESUME = 0;
    protected static final int REFRESH = 1;
    //切换tab时候再检测一次
    private static final int TABSELECT = 2;

    /**
     * Built on first use through getVideoWrapper, so every lifecycle method can call that getter
     * without a null check.
     */
    private InteractVideoPlayWrapper mInteractVideoPlayWrapper;

    protected VideoHandler videoHandler;

    protected InteractVideoPlayWrapper getVideoWrapper() {
        if (mInteractVideoPlayWrapper == null) {
            mInteractVideoPlayWrapper = new InteractVideoPlayWrapper();
        }
        return mInteractVideoPlayWrapper;
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVideoWrapper();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        getVideoWrapper().release();
        // Cleared so removeAllVideoPlayMsg does nothing afterwards; a later onResume would build a
        // fresh handler.
        videoHandler = null;
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        getVideoWrapper().onPause(getActivity());
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        if (videoHandler == null) {
            videoHandler = new VideoHandler();
        }
        getVideoWrapper().onResume(getActivity());
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        getVideoWrapper().onStop(getActivity());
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
     * 停止互动视频，移除播放层及消息队列中待执行的消息
     */
    public void stopInteractVideo() {
        getVideoWrapper().onStop(getActivity());
        getVideoWrapper().removeVideoViewLayout();
        removeAllVideoPlayMsg();
    }

    /**
     * Created in onResume with the no-argument Handler constructor, so it is bound to the looper
     * of the thread running onResume. Auto-play starts only on Wi-Fi. REFRESH first releases the
     * current player so that playback restarts on the reloaded list.
     */
    protected class VideoHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case TABSELECT:
                case RESUME:
                    if (NetworkUtil.isWifiMode(getContext())) {
                        getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerView, mAdapter);
                    }
                    break;
                case REFRESH:
                    if (NetworkUtil.isWifiMode(getContext())) {
                        getVideoWrapper().release();
                        getVideoWrapper().setVideoAutoPlay(getActivity(), mRecyclerView, mAdapter);
                    }
                    break;
            }
        }
    }
}
