/*
 * Drives autoplay video in a live-interaction list. It finds the visible row whose video slot
 * qualifies for playback, attaches the shared player into that row, and starts playback by video
 * id. It also keeps each item's play progress in step with the player. findPlayingPosition and
 * bindVideoItem both convert between adapter data indices and on-screen child views by offsetting
 * with the header count and the first visible position, so both require a LinearLayoutManager.
 * Progress flows from the player's progress listener into the item's videoPlayProgress field and
 * into ProgressCache, and is reset to zero on completion. videoPlayerManager, controller, position
 * and isVideoInLayout are inherited from BaseVideoHelper.
 */
package cn.com.galvevio.sports.video.autoplay;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.log.Logger;
import cn.com.galvevio.sports.adapter.InteractLiveAdapter;
import cn.com.galvevio.sports.parser.interact.InteractLiveItem;
import cn.com.galvevio.sports.parser.interact.InteractVideo;
import cn.com.galvevio.sports.video.ProgressCache;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.wbsupergroup.main.R;

import java.util.List;

public class LiveVideoHelper extends BaseVideoHelper<InteractLiveItem> {

    /**
     * Copies the player's current position into the item at the inherited position index. It
     * writes only when a video view exists and is playing and the adapter is an
     * InteractLiveAdapter; in every other case it returns without writing.
     */
    public void saveCurrentProgress(ARecyclerViewHolderAdapter<InteractLiveItem> adapter) {
        if (adapter == null) return;

        VDVideoView vdVideoView = videoPlayerManager.getVideoView();
        if (vdVideoView == null || !vdVideoView.getIsPlaying()) return;

        long currentProgress = videoPlayerManager.getCurrentPosition();
        Logger.debug("/./.currentProgressOfVideo : " + currentProgress);

        //保存到页面数据中
        if (!(adapter instanceof InteractLiveAdapter)) {
            return;
        }
        List<InteractLiveItem> dataBeans = ((InteractLiveAdapter) adapter).getBeanList();
        // position is used directly as an index into the bean list, so it must be a data index
        // with header rows excluded. An out-of-range value such as -1 makes the method return.
        int dataIndex = position;
        if (dataIndex < 0 || dataIndex >= dataBeans.size()) return;

        InteractLiveItem dataBean = dataBeans.get(dataIndex);
        // A zero or negative position is never written, so a progress saved earlier survives a
        // read taken before playback has advanced.
        if (dataBean != null && currentProgress > 0) {
            dataBean.videoPlayProgress = currentProgress;
        }
    }

    /**
     * Walks the visible adapter positions in order and returns the data index of the first item of
     * type "interact_4" whose videoLayout passes isVideoInLayout. It returns -1 when no row
     * qualifies, inputs are null, or the list is not laid out linearly.
     */
    @Override
    protected <E extends ARecyclerViewHolderAdapter<InteractLiveItem>> int findPlayingPosition(RecyclerView recyclerView, E adapter) {
        if (recyclerView == null || adapter == null) {
            return -1;
        }

        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return -1;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVItem = layoutManager.findFirstVisibleItemPosition();
        // The last position is capped at the final non-footer row, so footers are never examined.
        // For example, 12 items with 2 footers cap it at 9.
        int lastVItem = Math.min(layoutManager.findLastVisibleItemPosition(),
                adapter.getItemCount() - adapter.getFooterCount() - 1);

        Logger.debug("--video: firstVItem: " + firstVItem + ";lastVItem:" + lastVItem);

        if (firstVItem >= 0 && lastVItem >= 0 && firstVItem <= lastVItem && adapter instanceof InteractLiveAdapter) {
            InteractLiveAdapter liveAdapter = (InteractLiveAdapter) adapter;

            int lHeaderCount = adapter.getHeaderCount();
            for (int i = firstVItem; i <= lastVItem; i++) {
                // Header rows precede the data, so adapter position i maps to data index i minus
                // the header count. With 1 header, position 3 is data index 2.
                if (lHeaderCount > i) {
                    continue;
                }

                int dataIndex = i - lHeaderCount;
                InteractLiveItem dataBean = liveAdapter.getItem(dataIndex);
                if (dataBean == null || !"interact_4".equals(dataBean.type)) {
                    continue;
                }

                // RecyclerView children are indexed from the first visible row, so adapter
                // position i is child i - firstVItem.
                View v = recyclerView.getChildAt(i - firstVItem);
                FrameLayout videoLayout = v.findViewById(R.id.videoLayout);
                if (isVideoInLayout(videoLayout)) {
                    return dataIndex;
                }
            }
        }
        return -1;
    }

    /**
     * Attaches the shared player into the videoLayout of the row holding dataIndex and registers
     * listeners that mirror progress into that item and ProgressCache. It returns the item, or
     * null when preconditions fail or the row is not currently a child view.
     */
    @Override
    protected <E extends ARecyclerViewHolderAdapter<InteractLiveItem>> InteractLiveItem bindVideoItem(RecyclerView listView, E adapter, int dataIndex) {
        if (listView == null || adapter == null) {
            return null;
        }
        if (dataIndex < 0) {
            return null;
        }

        if (!(adapter instanceof InteractLiveAdapter)) {
            return null;
        }

        InteractLiveAdapter liveAdapter = (InteractLiveAdapter) adapter;
        if (!(listView.getLayoutManager() instanceof LinearLayoutManager)) {
            return null;
        }

        int firstVItem = ((LinearLayoutManager) listView.getLayoutManager()).findFirstVisibleItemPosition();
        // Reverses the mapping in findPlayingPosition. With 2 headers, data index 5 and first
        // visible position 4, the row is child 3.
        int layoutIndex = adapter.getHeaderCount() + dataIndex - firstVItem;
        View itemView = listView.getChildAt(layoutIndex);
        if (itemView == null) {
            return null;
        }
        FrameLayout videoLayout = itemView.findViewById(R.id.videoLayout);
        // The player is attached first and the view is fetched afterwards, so the listeners go on
        // whatever view the manager holds after attaching.
        videoPlayerManager.attachVideo(controller, videoLayout, 0);
        VDVideoView vdVideoView = videoPlayerManager.getVideoView();
        InteractLiveItem liveItem = liveAdapter.getItem(dataIndex);
        if (vdVideoView != null) {
            vdVideoView.setOnProgressUpdateListener(new VDVideoExtListeners.OnProgressUpdateListener() {
                // Starts at -1 so any non-negative first position is recorded. Later callbacks
                // repeating the same position are skipped, which avoids duplicate log lines and
                // cache writes.
                private long currentProgress = -1;
                @Override
                public void onProgressUpdate(long currentPosition, long duration) {
                    if (currentPosition != currentProgress) {
                        Logger.info("video_onProgressUpdate: current = " + currentPosition + ", duration = " + duration);
                        currentProgress = currentPosition;
                        if (liveItem != null) {
                            liveItem.videoPlayProgress  = currentProgress;
                            if (liveItem.video != null) {
                                // Progress is written both to the item and to the shared cache,
                                // keyed by the video's url and video_id.
                                ProgressCache.getInstance().saveProgress(liveItem.video.url, liveItem.video.video_id, currentProgress);
                            }
                        }
                    }
                }
            });
            vdVideoView.setCompletionListener(new VDVideoExtListeners.OnVDVideoCompletionListener() {
                @Override
                public void onVDVideoCompletion(VDVideoInfo vdVideoInfo, int i) {
                    // On completion the player stops and both stored copies of progress are reset
                    // to 0, so neither keeps the end position.
                    videoPlayerManager.stop();
                    if (liveItem != null) {
                        liveItem.videoPlayProgress  = 0;
                        if (liveItem.video != null) {
                            ProgressCache.getInstance().saveProgress(liveItem.video.url, liveItem.video.video_id, 0);
                        }
                    }
                }
            });
        }
        return liveItem;
    }

    /**
     * Plays by video id only: it builds a VDVideoInfo carrying the item's video_id and hands it to
     * the manager. Null beans, non-InteractLiveItem beans and items without a video are ignored.
     */
    @Override
    protected <T> void playVideo(T bean) {
        if (bean == null) return;

        if (bean instanceof InteractLiveItem) {
            InteractLiveItem liveItem = (InteractLiveItem) bean;
            VDVideoInfo itemInfo = new VDVideoInfo();
            InteractVideo video = liveItem.video;
            if (video == null) return;
            itemInfo.mVMSId = video.video_id;
            videoPlayerManager.play(itemInfo);
        }
    }

}
