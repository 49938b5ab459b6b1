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

/**
 * Completion handler for one binding. It keeps the wrapper, recorder, item and list from
 * addVideoAndGetItem.
 */
class CompletionListener implements VDVideoExtListeners.OnVDVideoCompletionListener {
    final RecyclerVideoWrapper wrapper;
    final BaseVideoPlayWrapper.VideoStatusRecorder recorder;
    final VDVideoView videoView;
    final ShortVideoItem item;
    final View rootView;
    final ARecyclerViewHolderAdapter adapter;
    final RecyclerView recyclerView;

    CompletionListener(RecyclerVideoWrapper paramVideoWrapper, BaseVideoPlayWrapper.VideoStatusRecorder paramVideoStatusRecorder, VDVideoView paramVDVideoView, ShortVideoItem paramShortVideoItem, View paramView, ARecyclerViewHolderAdapter paramARecyclerViewHolderAdapter, RecyclerView paramRecyclerView) {
        this.wrapper = paramVideoWrapper;
        this.recorder = paramVideoStatusRecorder;
        this.videoView = paramVDVideoView;
        this.item = paramShortVideoItem;
        this.rootView = paramView;
        this.adapter = paramARecyclerViewHolderAdapter;
        this.recyclerView = paramRecyclerView;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onVDVideoCompletion(VDVideoInfo arg0, int arg1) {
        Config.e("video_onVDVideoCompletion");
        // Stops progress updates from touching the UI until more than 1000 remain again.
        this.recorder.isVideoCompleted = true;
        int videoViewOrientation = this.videoView.getResources().getConfiguration().orientation;
        // Leaves landscape before pausing or moving on.
        if (Configuration.ORIENTATION_LANDSCAPE == videoViewOrientation) { // 1 竖向, 2 横向
            Context context = this.wrapper.mVideoPlayHelper.getVideoView().getContext();
            if (context instanceof Activity) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        if (item != null) {
            // Resets the saved position so the next play of this item starts from 0.
            item.videoPlayProgress = 0;
            VideoProgressRecord.getInstance().put(this.item.videoUrl, this.item.videoId, 0);
        }

        // With manualPaused set, it stays on this item in the paused state. Otherwise it scrolls
        // to the next one.
        if (this.wrapper.manualPaused) {
            this.wrapper.pauseVideo(this.rootView);
        } else {
            /**NOTE: 切换到下一首*/
            int curPlayingItemPos = this.wrapper.curPlayingItemPos;
            int nextPos = curPlayingItemPos + 1;
            // Last valid data index: 10 beans gives 9, so finishing item 9 does not advance.
            int beanCount = this.adapter.getBeanCount() - 1;
            if (nextPos <= beanCount && this.recyclerView != null) {
                RecyclerViewScrollHelper.scrollToPosition(recyclerView, nextPos);
                if (recyclerView.getContext() != null) {
                    EventBus.getDefault().post(new NameHolder(recyclerView.getContext().toString()));
                }
                // Auto-play runs 600 ms after the scroll request, then picks the item from the
                // scrolled layout.
                recyclerView.postDelayed(new ScrollNextRunnable(this), 600);
            }
        }
    }
}
