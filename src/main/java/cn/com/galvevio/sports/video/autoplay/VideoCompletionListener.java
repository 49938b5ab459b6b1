/*
 * Handles the end of a row's video by marking the shared PlayState ended, turning a landscape
 * screen back to portrait and resetting the item's saved progress to zero. If the holder's
 * keepPlaying is set, it only shows the controls. Otherwise it scrolls to the next row, posts a
 * UrlHolder event carrying the list's context string and, 600 ms later, has DelayedPlayRunnable
 * ask the holder to autoPlay.
 */
package cn.com.galvevio.sports.video.autoplay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.event.UrlHolder;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.video.ProgressCache;

import app.res.log.Logger;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.recycler.RecyclerViewScrollHelper;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import org.greenrobot.eventbus.EventBus;

class VideoCompletionListener implements VDVideoExtListeners.OnVDVideoCompletionListener {

    /**
     * Captured by the holder at bind time; DelayedPlayRunnable later reads holder, recyclerView
     * and adapter from here.
     */
    final VideoItemHolder holder;
    final BaseVideoController.PlayState playState;
    final VDVideoView videoView;
    final ShortVideoItem videoItem;
    final View itemView;
    final ARecyclerViewHolderAdapter adapter;
    final RecyclerView recyclerView;

    VideoCompletionListener(VideoItemHolder holder, BaseVideoController.PlayState playState, VDVideoView videoView, ShortVideoItem videoItem, View itemView, ARecyclerViewHolderAdapter adapter, RecyclerView recyclerView) {
        this.holder = holder;
        this.playState = playState;
        this.videoView = videoView;
        this.videoItem = videoItem;
        this.itemView = itemView;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onVDVideoCompletion(VDVideoInfo vdVideoInfo, int playState) {
        Logger.log("video_onVDVideoCompletion");

        // The progress listener skips its UI updates while this is set, until more than a second
        // of playback remains again.
        this.playState.ended = true;

        if (videoView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Context context = holder.videoContainer.getVideoView().getContext();
            if (context instanceof Activity) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        if (videoItem != null) {
            // Stores zero in both the item and the progress cache instead of the final position.
            videoItem.videoPlayProgress = 0;
            ProgressCache.getInstance().saveProgress(videoItem.videoUrl, videoItem.videoId, 0);
        }

        if (holder.keepPlaying) {
            holder.showControls(itemView);
            return;
        }

        final int nextItemPosition = holder.currentPosition + 1;
        // There is no next item when currentPosition is the last data index. Example: 10 items and
        // currentPosition 9 give 10 > 9, so nothing more plays.
        if (nextItemPosition > (adapter.getBeanCount() - 1)) return;

        if (recyclerView != null) {
            RecyclerViewScrollHelper.smoothScrollToPosition(recyclerView, nextItemPosition);
            if (recyclerView.getContext() != null) {
                EventBus.getDefault().post(new UrlHolder(recyclerView.getContext().toString()));
            }
            // autoPlay runs 600 ms later, after the scroll has had time to bring the next row into
            // view.
            recyclerView.postDelayed(new DelayedPlayRunnable(this), 600);
        }
    }
}
