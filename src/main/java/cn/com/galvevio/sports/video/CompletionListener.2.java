package cn.com.galvevio.sports.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.galvevio.sports.parser.ShortVideoItem;

import com.base.util.ProcessUtil;
import com.base.util.ScreenUtils;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.lorlator.video.VideoProgressRecord;

/**
 * Handles the end of one attached video. It keeps the wrapper, view, item, adapter and list
 * captured at attach time.
 */
class CompletionListener implements VDVideoExtListeners.OnVDVideoCompletionListener {
    final ShortVideoListWrapper wrapper;
    final VDVideoView videoView;
    final ShortVideoItem videoItem;
    final BaseAdapter adapter;
    final ListView listView;

    CompletionListener(ShortVideoListWrapper wrapper, VDVideoView videoView, ShortVideoItem videoItem, BaseAdapter adapter, ListView listView) {
        this.wrapper = wrapper;
        this.videoView = videoView;
        this.videoItem = videoItem;
        this.adapter = adapter;
        this.listView = listView;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onVDVideoCompletion(VDVideoInfo vdVideoInfo, int i) {
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. A live activity that finishes in
        // full screen goes back to portrait before the player leaves its row.
        if (!ProcessUtil.assertIsDestroy(wrapper.mContextWeakRef.get())
                && wrapper.mContextWeakRef.get() instanceof Activity
                && videoView.getResources().getConfiguration().orientation == 2) {
            wrapper.mVideoPlayHelper.getVideoView().setIsFullScreen(false);
            ScreenUtils.setNavigationBarBackgroundColor(videoView, Color.parseColor("#FF1A191F"));
            ((Activity) wrapper.mContextWeakRef.get()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Stored progress returns to 0, so the item starts from the beginning next time.
        if (videoItem != null) {
            videoItem.videoPlayProgress = 0;
            VideoProgressRecord.getInstance().put(videoItem.videoUrl, videoItem.videoId, 0);
        }
        if (videoItem != null) {
            videoItem.videoPlayProgress = 0;
        }


        // Detaching comes before scrolling, so the finished row gets its overlays back.
        wrapper.removeVideoViewLayout();
        int next = wrapper.curPlayingItemPos + 1;
        // Scrolls only when a next row exists, bringing it to the top over 600 ms.
        if (next <= adapter.getCount() - 1) {
            listView.smoothScrollToPositionFromTop(next, 0, 600);
        }
        // Posted with the same 600 ms as the scroll, and posted even when no next row exists.
        listView.postDelayed(new AutoPlayTask(this), 600);
    }
}
