/*
 * Drives video playback for the interactive live feed shown in a RecyclerView. Auto-play picks the
 * first visible non-header row whose bean type is "interact_4" and whose video_layout is at least
 * half on screen. Positions passed between methods are bean indexes, meaning adapter positions
 * minus the header count. Attaching a video wires progress and completion listeners that write the
 * playback position into the item and into VideoProgressRecord, and dataTransform starts playback
 * from the item's video id.
 */
package com.lorlator.video.wrapper;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.log.Config;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.lorlator.R;
import com.lorlator.match.livenew.InteractLiveAdapter;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.match.livenew.interact.InteractVideo;
import com.lorlator.video.VideoProgressRecord;

import java.util.List;

public class InteractVideoPlayWrapper extends BaseRecyclerVideoPlayWrapper<InteractLiveItem> {

    @Override
    protected <T> void dataTransform(T bean) {
        if (bean == null) return;
        if (bean instanceof InteractLiveItem) {
            final InteractLiveItem interact = (InteractLiveItem) bean;
            final VDVideoInfo info = new VDVideoInfo();

            if (interact.video == null) {
                return;
            }

            //vdid
            info.mVMSId = interact.video.video_id;

            mVideoPlayHelper.play(info);
        }

    }

    @Override
    protected <E extends ARecyclerViewHolderAdapter<InteractLiveItem>> int getPlayVideoPosition(RecyclerView listView, E adapter) {
        if (listView != null && adapter != null && listView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) listView.getLayoutManager();
            int firstVItem = llm.findFirstVisibleItemPosition();
            // Footer rows are left out of the scan, e.g. visible rows 3..10 with one footer at row
            // 10 are scanned only up to 9.
            int lastVItem = Math.min(llm.findLastVisibleItemPosition(),
                    adapter.getItemCount() - adapter.getFooterCount() - 1);
            Config.d("--video: firstVItem: "+firstVItem+";lastVItem:"+lastVItem);
            // Negative values mean no item is visible, and first greater than last occurs when
            // only footer rows are on screen.
            if (firstVItem < 0
                    || lastVItem < 0
                    || firstVItem > lastVItem) {
                return POS_NONE;
            }
            if (adapter instanceof InteractLiveAdapter) {
                InteractLiveAdapter tempAdapter = (InteractLiveAdapter) adapter;

                int headerCount = adapter.getHeaderCount();

                // Each visible adapter position i maps to view child i - firstVItem and to bean i
                // - headerCount. For example, with one header and firstVItem 2, i = 4 is child 2
                // and bean 3.
                for (int i = firstVItem; i <= lastVItem; i++) {

                    int curPostion = i - headerCount;
                    // Header rows have no bean and are skipped.
                    if (headerCount <= i) {
                        InteractLiveItem bean = tempAdapter.getItem(curPostion);
                        if (bean == null
                                || !"interact_4".equals(bean.type)) {
                            continue;
                        }
                        View child = listView.getChildAt(i - firstVItem);
                        FrameLayout video_container = (FrameLayout) child.findViewById(R.id.video_layout);
                        // The first qualifying row wins, even if a later one is more fully
                        // visible.
                        if (video_container != null && isVideoItemInScreen(video_container)) {
                            return curPostion;
                        }
                    }
                }
            }

        }
        return POS_NONE;
    }

    /**
     * Saves the current playback position into the bean at curPlayingItemPos. It does so only
     * while a video is playing and the position is above zero, so a stopped or just-started video
     * does not overwrite the stored value.
     */
    public void setCurrentVideoProgress(ARecyclerViewHolderAdapter<InteractLiveItem> adapter) {
        if (adapter == null) {
            return;
        }
        VDVideoView videoView = mVideoPlayHelper.getVideoView();
        if (videoView == null || !videoView.getIsPlaying()) {
            return;
        }

        long currentProgressOfVideo = mVideoPlayHelper.getCurrentProgressOfVideo();
        Config.d("/./.currentProgressOfVideo : "+currentProgressOfVideo);

        if (adapter instanceof InteractLiveAdapter) {
            List<InteractLiveItem> list  = ((InteractLiveAdapter)adapter).getBeanList();
            // curPlayingItemPos is a bean index, so it is checked against the bean list rather
            // than the adapter count.
            if (curPlayingItemPos < 0 || curPlayingItemPos >= list.size()) {
                return;
            }
            InteractLiveItem itemBean = list.get(curPlayingItemPos);

            if (itemBean != null && currentProgressOfVideo > 0) {
                itemBean.videoPlayProgress = currentProgressOfVideo;
            }

        }
    }

    @Override
    protected <E extends ARecyclerViewHolderAdapter<InteractLiveItem>> InteractLiveItem addVideoAndGetItem(RecyclerView listView, E adapter, int position) {
        if (listView == null || adapter == null || position < 0) {
            return null;
        }
        if (adapter instanceof InteractLiveAdapter) {
            InteractLiveAdapter tempAdapter = (InteractLiveAdapter) adapter;

            if (listView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) listView.getLayoutManager();
                int FirstVItem = llm.findFirstVisibleItemPosition();
                int headerCount = adapter.getHeaderCount();
                // get playNewVideoPosition's child view
                View view = listView.getChildAt(position + headerCount - FirstVItem);
                if (view == null) {
                    return null;
                }
                FrameLayout video_container = (FrameLayout) view.findViewById(R.id.video_layout);

                //设置视频容器
                mVideoPlayHelper.setVideoContainer(mContextWeakRef, video_container, 0);

                //设置播放监听
                VDVideoView videoView = mVideoPlayHelper.getVideoView();
                final InteractLiveItem item = tempAdapter.getItem(position);
                if (videoView != null){
                    videoView.setOnProgressUpdateListener(new VDVideoExtListeners.OnProgressUpdateListener() {
                        // Starts at -1 so the first callback is handled, while repeated callbacks
                        // with the same position are ignored.
                        private long currentProgress = -1;
                        @Override
                        public void onProgressUpdate(long position, long duration) {
                            if(position == currentProgress){
                                return;
                            }
                            Config.e("video_onProgressUpdate: current = "+position + ", duration = " + duration);

                            currentProgress = position;
                            if (item != null){
                                item.videoPlayProgress = position;
                                if (item.video != null){
                                    // Progress is also stored in VideoProgressRecord under the
                                    // video's url and id.
                                    VideoProgressRecord.getInstance().put(item.video.url,item.video.video_id,position);
                                }
                            }
                        }
                    });
                    videoView.setCompletionListener(new VDVideoExtListeners.OnVDVideoCompletionListener() {
                        @Override
                        public void onVDVideoCompletion(VDVideoInfo vdVideoInfo, int stutas) {
                            // On completion the view is removed, and the progress saved in the
                            // bean and in VideoProgressRecord is reset to 0.
                            mVideoPlayHelper.removeVideoViewLayout();
                            if (item != null){
                                item.videoPlayProgress = 0;
                                if (item.video != null){
                                    VideoProgressRecord.getInstance().put(item.video.url,item.video.video_id,0);
                                }
                            }
                        }
                    });
                }
                return item;
            }
        }
        return null;
    }

}
