/*
 * Recycler-view counterpart of the list-view playback wrapper. The list-view hooks are stubbed to
 * return null and 0, and subclasses implement recycler-view versions instead. Auto-play first
 * applies the stored auto-play mode, then asks the subclass which position to play. playVideo
 * validates that position and records it as current in this wrapper and in the shared helper. It
 * then removes the old video view, lets the subclass attach a new one, and passes the returned
 * item to dataTransform.
 */
package com.lorlator.video.wrapper;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.log.Config;
import com.base.util.NetworkUtil;
import com.lorlator.R;
import com.lorlator.util.SharedPreferenceData;

import java.lang.ref.WeakReference;

public abstract class BaseRecyclerVideoPlayWrapper<B> extends BaseVideoPlayWrapper {

    protected abstract <E extends ARecyclerViewHolderAdapter<B>> B addVideoAndGetItem(final RecyclerView listView, final E adapter, final int position);
    protected abstract <E extends ARecyclerViewHolderAdapter<B>> int getPlayVideoPosition(final RecyclerView listView, final E adapter);

    @Override
    protected <E extends BaseAdapter, T> T addVideoAndGetItem(ListView listView, E adapter, int position) {
        return null;
    }

    @Override
    protected <E extends BaseAdapter> int getPlayVideoPosition(ListView listView, E adapter) {
        return 0;
    }

    public <E extends ARecyclerViewHolderAdapter<B>> void playVideo(Context context, RecyclerView listView, E adapter, int playVideoPosition){
        if(context == null){
            return;
        }

        if (!NetworkUtil.isNetWorkAvailable(context)){
            return;
        }

        if (listView == null || listView.getChildCount() == 0 || adapter == null || adapter.getItemCount() == 0 || playVideoPosition < 0 || playVideoPosition > adapter.getItemCount()-1) {
            return;
        }

        // Reaching the row that already owns a live video view does nothing, so playback is not
        // restarted.
        if (playVideoPosition == curPlayingItemPos && mVideoPlayHelper.getVideoView() != null) {
            return;
        }

        Config.e("Video_playVideoPosition = "+playVideoPosition);
        mContextWeakRef = new WeakReference<Context>(context);
        Config.d("Video_mContextWeakRef = " + mContextWeakRef);
        curPlayingItemPos = playVideoPosition;
        mVideoPlayHelper.curPlayingItemPos = curPlayingItemPos;
        // Removing the old view also cancels pending requests tagged TAG, so a reply meant for the
        // previous row cannot start playback here.
        removeVideoViewLayout();
        B item = addVideoAndGetItem(listView, adapter, playVideoPosition);
        dataTransform(item);
    }

    public <E extends ARecyclerViewHolderAdapter<B>> void setVideoAutoPlayWithoutNetworkCheck(Context context, RecyclerView listView, E adapter) {
        if(context == null){
            return;
        }

        if (!NetworkUtil.isNetWorkAvailable(context)){
            return;
        }

        if (listView == null || listView.getChildCount() == 0 || adapter == null || adapter.getItemCount() == 0) {
            return;
        }

        // A POS_NONE result (-1) is rejected by the range check in playVideo.
        int pos = getPlayVideoPosition(listView, adapter);
        playVideo(context,listView,adapter,pos);
    }

    public <E extends ARecyclerViewHolderAdapter<B>> void setVideoAutoPlay(Context context, RecyclerView listView, E adapter) {
        if(context == null){
            return;
        }

        if (!NetworkUtil.isNetWorkAvailable(context)){
            return;
        }

        // The mode defaults to "wifi" when unset. "never" blocks auto-play, "wifi" plays only on
        // Wi-Fi, and any other stored value plays on any network.
        String value = SharedPreferenceData.getStringSp(context, R.string.sssdk_key_auto_play_mode, "wifi");

        if ("never".equals(value)){
            return;
        }

        if ("wifi".equals(value) && !NetworkUtil.isWifiMode(context)){
            return;
        }
        setVideoAutoPlayWithoutNetworkCheck(context,listView,adapter);
    }

}
