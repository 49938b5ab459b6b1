/*
 * Repeats the ListView play flow for a RecyclerView with a BaseRecyclerHolderAdapter, counting
 * items with getItemCount instead of getCount. Because the parameter types differ, its
 * setVideoAutoPlay, setVideoClickPlay and hook methods overload the base ones rather than override
 * them. The compiler therefore picks the RecyclerView path whenever a RecyclerView is passed.
 * Subclasses implement only the RecyclerView hooks and dataTransform.
 */
package cn.com.galvevio.sports.video.wrapper;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.base.adapter.BaseRecyclerHolderAdapter;

import custom.android.util.Config;
import custom.android.util.NetworkUtil;

import java.lang.ref.WeakReference;

/**
 * RecyclerView版本
 */
public abstract class BaseRecyclerVideoPlayWrapper extends BaseVideoPlayWrapper {
    protected abstract <T extends RecyclerView, E extends BaseRecyclerHolderAdapter, B> B addVideoAndGetItem(T mRecyclerView, E mAdapter, int playVideoPosition);

    /**
     * These two fixed bodies satisfy the base class's abstract ListView hooks, so subclasses need
     * not write them; this class itself only calls the RecyclerView versions.
     */
    @Override
    protected <T extends ListView, E extends BaseAdapter> int getPlayVideoPosition(T mListView, E mAdapter) {
        return 0;
    }

    @Override
    protected <T extends ListView, E extends BaseAdapter, B> B addVideoAndGetItem(T mListView, E mAdapter, int playVideoPosition) {
        return null;
    }

    protected abstract <T extends RecyclerView, E extends BaseRecyclerHolderAdapter> int getPlayVideoPosition(T mRecyclerView, E mAdapter);

    public <T extends RecyclerView, E extends BaseRecyclerHolderAdapter> void setVideoAutoPlay(android.content.Context context, T mRecyclerView, E mAdapter) {
        if(context==null || !NetworkUtil.isNetWorkAvailable(context) || mRecyclerView==null || mRecyclerView.getChildCount()==0
                ||mAdapter == null || mAdapter.getItemCount() ==0){
            return;
        }
        mContextWeakRef = new WeakReference<>(context);
        Config.d("--video: mContextWeakRef: " + mContextWeakRef);
        int playVideoPosition = getPlayVideoPosition(mRecyclerView, mAdapter);
        Config.d("--video: playVideoPosition: " + playVideoPosition);
        // A negative value means no item qualifies for playback.
        if (playVideoPosition < 0){
            return;
        }
        dataTransform(addVideoAndGetItem(mRecyclerView, mAdapter, playVideoPosition));
    }

    public <T extends RecyclerView,E extends BaseRecyclerHolderAdapter> void setVideoClickPlay(Context context, T mRecyclerView, E mAdapter, int position) {
        if(context==null || !NetworkUtil.isNetWorkAvailable(context) || mRecyclerView ==null || mRecyclerView.getChildCount()==0 || mAdapter==null
                || mAdapter.getItemCount()==0 || position < 0 || position > mAdapter.getItemCount()-1 ) {
            return;
        }
        mContextWeakRef = new WeakReference<>(context);
        // Same guard as the ListView version: a repeat tap on the playing item leaves playback
        // alone, while any other position, or a stopped video, re-attaches the player.
        if(position == curPlayingItemPos && mVideoPlayHelper.getVideoView()!= null && mVideoPlayHelper.getVideoView().getIsPlaying())
        {
            return;
        }
        curPlayingItemPos = position;
        mVideoPlayHelper.curPlayingItemPos = curPlayingItemPos;
        Config.d("--video: mContextWeakRef: " + mContextWeakRef);
        dataTransform(addVideoAndGetItem(mRecyclerView, mAdapter, position));
    }
}
