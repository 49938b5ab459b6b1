/*
 * Adapts the shared play flow to a ListView backed by a BaseAdapter. Both entry points first
 * return early unless there is a context, a network connection, attached rows and adapter items.
 * They then keep the context weakly and pick a row: auto play asks getPlayVideoPosition, while
 * click play takes the tapped position. addVideoAndGetItem attaches the player to that row, and
 * the item it returns goes to dataTransform. Subclasses supply these hooks, dataTransform and
 * setCurrentVideoProgress.
 */
package cn.com.galvevio.sports.video.wrapper;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import custom.android.util.Config;
import custom.android.util.NetworkUtil;

import java.lang.ref.WeakReference;

/**
 * ListView版本
 */
public abstract class BaseListVideoPlayWrapper extends BaseVideoPlayWrapper {
    /**
     * 把视频加到指定位置的条目上，并返回该条目的数据
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected abstract  <T extends ListView, E extends BaseAdapter,B> B addVideoAndGetItem(T mListView, E mAdapter, int playVideoIndex);

    /**
     * 为视频找位置
     */
    @Override
    protected abstract  <T extends ListView, E extends BaseAdapter> int getPlayVideoPosition(T mListView, E mAdapter);

    /**
     * 这里就是用来设置当前视频的状态的，基类不实现，子类必须实现，来告诉它怎么获取当前的播放条目，然后根据当前条目获取视频的状态
     */
    public abstract void setCurrentVideoProgress(BaseAdapter adapter);


    @SuppressWarnings("ConstantConditions")
    @Override
    public <T extends ListView, E extends BaseAdapter> void setVideoAutoPlay(android.content.Context context, T mListView, E mAdapter) {
        if(context==null || !NetworkUtil.isNetWorkAvailable(context) || mListView==null || mListView.getChildCount()==0
                ||mAdapter == null || mAdapter.getCount() ==0){
            return;
        }
        mContextWeakRef = new WeakReference<>(context);
        Config.d("--video: mContextWeakRef: " + mContextWeakRef);
        int playVideoPosition = getPlayVideoPosition(mListView, mAdapter);
        Config.d("--video: playVideoPosition: " + playVideoPosition);
        // A negative position from getPlayVideoPosition means no row qualifies, so nothing is
        // attached.
        if (playVideoPosition < 0){
            return;
        }
        Object item = addVideoAndGetItem(mListView, mAdapter, playVideoPosition);
        dataTransform(item);
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public <T extends ListView,E extends BaseAdapter> void setVideoClickPlay(Context context, T mListView, E mAdapter, int position) {
        // position must lie in 0..getCount()-1; with 5 items, both 5 and -1 are ignored.
        if(context==null || !NetworkUtil.isNetWorkAvailable(context) || mListView==null || mListView.getChildCount()==0 || mAdapter==null
                || mAdapter.getCount()==0 || position < 0 || position > mAdapter.getCount()-1 ) {
            return;
        }
        mContextWeakRef = new WeakReference<>(context);
        // Tapping the row whose video is already playing does nothing, so playback is not
        // restarted.
        if(position == curPlayingItemPos && mVideoPlayHelper.getVideoView()!= null && mVideoPlayHelper.getVideoView().getIsPlaying())
        {
            return;
        }
        curPlayingItemPos = position;
        // The position is copied into the helper as well, so both agree on which row owns the
        // player.
        mVideoPlayHelper.curPlayingItemPos = curPlayingItemPos;
        Config.d("--video: mContextWeakRef: " + mContextWeakRef);
        Object item = addVideoAndGetItem(mListView, mAdapter, position);
        dataTransform(item);
    }
}
