/*
 * Handles the end of an inline video: it marks the shared status recorder as completed, returns a
 * landscape screen to portrait, zeroes the item's saved progress, and then either pauses or moves
 * on to the next item. In the RecyclerView case, moving on means a smooth scroll to the next item,
 * and 600 ms later ScrollNextRunnable asks the wrapper to pick and start a video. The nested
 * ListView variant follows the same steps with its own wrapper and its own delayed task.
 */
package cn.com.galvevio.sports.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.data.NameHolder;
import cn.com.galvevio.sports.parser.ShortVideoItem;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.log.Config;
import com.base.recycler.RecyclerViewScrollHelper;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.lorlator.video.VideoProgressRecord;
import com.lorlator.video.wrapper.BaseVideoPlayWrapper;

import org.greenrobot.eventbus.EventBus;
import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.ListView;
import com.base.util.ProcessUtil;
import com.base.util.ScreenUtils;

class CompletionListener implements VDVideoExtListeners.OnVDVideoCompletionListener {
    /**
     * Set once per attached row by RecyclerVideoWrapper.addVideoAndGetItem; ScrollNextRunnable
     * later reads wrapper, adapter and recyclerView from here.
     */
    final RecyclerVideoWrapper wrapper;
    final BaseVideoPlayWrapper.VideoStatusRecorder recorder;
    final VDVideoView videoView;
    final ShortVideoItem item;
    final View rootView;
    final ARecyclerViewHolderAdapter adapter;
    final RecyclerView recyclerView;

    CompletionListener(RecyclerVideoWrapper wrapper, BaseVideoPlayWrapper.VideoStatusRecorder recorder, VDVideoView videoView, ShortVideoItem item, View rootView, ARecyclerViewHolderAdapter adapter, RecyclerView recyclerView) {
        this.wrapper = wrapper;
        this.recorder = recorder;
        this.videoView = videoView;
        this.item = item;
        this.rootView = rootView;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onVDVideoCompletion(VDVideoInfo info, int status) {
        Config.e("video_onVDVideoCompletion");
        // While this flag is set and less than a second of the video remains, progress callbacks
        // stop updating the row's UI.
        this.recorder.isVideoCompleted = true;
        int videoViewOrientation = this.videoView.getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == videoViewOrientation) { // 1 竖向, 2 横向
            Context context = this.wrapper.getVideoView().getContext();
            // Only an Activity context can be asked to change orientation; any other context
            // leaves the screen as it is.
            if (context instanceof Activity) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // Progress goes back to 0 both on the item and in the shared record, so this video starts
        // from the beginning next time.
        if (item != null) {
            item.videoPlayProgress = 0;
            VideoProgressRecord.getInstance().put(this.item.videoUrl, this.item.videoId, 0);
        }

        // When the wrapper's manualPaused is set, playback stays on this row and the row shows the
        // paused overlay.
        if (this.wrapper.manualPaused) {
            this.wrapper.pauseVideo(this.rootView);
        } else {
            /**NOTE: 切换到下一首*/
            int curPlayingItemPos = this.wrapper.getCurPlayingItemPos();
            int nextPos = curPlayingItemPos + 1;
            // beanCount is the last item index: with 5 items it is 4, so finishing item 3 scrolls
            // to 4, while finishing item 4 does nothing.
            int beanCount = this.adapter.getBeanCount() - 1;
            if (nextPos <= beanCount && this.recyclerView != null) {
                RecyclerViewScrollHelper.smoothScrollToPosition(recyclerView, nextPos);
                if (recyclerView.getContext() != null) {
                    // Announces the advance on the default EventBus, tagged with the toString of
                    // the RecyclerView's context.
                    EventBus.getDefault().post(new NameHolder(recyclerView.getContext().toString()));
                }
                // The wrapper picks the next video only after the 600 ms delay, so the choice is
                // made after the scroll has had that time to run.
                recyclerView.postDelayed(new ScrollNextRunnable(this), 600);
            }
        }
    }

    /**
     * Same end-of-video handling for a ListView-based wrapper, but with no manual-pause branch: it
     * always removes the player and schedules the next play.
     */
    static class ListCompletionListener implements VDVideoExtListeners.OnVDVideoCompletionListener {
        final ShortVideoListWrapper wrapper;
        final VDVideoView videoView;
        final ShortVideoItem videoItem;
        final BaseAdapter adapter;
        final ListView listView;

        ListCompletionListener(ShortVideoListWrapper wrapper, VDVideoView videoView, ShortVideoItem videoItem, BaseAdapter adapter, ListView listView) {
            this.wrapper = wrapper;
            this.videoView = videoView;
            this.videoItem = videoItem;
            this.adapter = adapter;
            this.listView = listView;
        }

        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public void onVDVideoCompletion(VDVideoInfo vdVideoInfo, int i) {
            // Orientation 2 is landscape, and a destroyed page is left alone. Full-screen mode is
            // cleared and the navigation bar recoloured before portrait is requested.
            if (!ProcessUtil.assertIsDestroy(wrapper.getWrapperContext())
                    && wrapper.getWrapperContext() instanceof Activity
                    && videoView.getResources().getConfiguration().orientation == 2) {
                wrapper.getVideoView().setIsFullScreen(false);
                ScreenUtils.setNavigationBarBackgroundColor(videoView, Color.parseColor("#FF1A191F"));
                ((Activity) wrapper.getWrapperContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (videoItem != null) {
                videoItem.videoPlayProgress = 0;
                VideoProgressRecord.getInstance().put(videoItem.videoUrl, videoItem.videoId, 0);
            }
            if (videoItem != null) {
                videoItem.videoPlayProgress = 0;
            }


            // The player is detached before scrolling, and the 600 ms task is posted even when no
            // next row exists.
            wrapper.removeVideoViewLayout();
            int next = wrapper.getCurPlayingItemPos() + 1;
            if (next <= adapter.getCount() - 1) {
                listView.smoothScrollToPositionFromTop(next, 0, 600);
            }
            listView.postDelayed(new AutoPlayTask(this), 600);
        }
    }
}
