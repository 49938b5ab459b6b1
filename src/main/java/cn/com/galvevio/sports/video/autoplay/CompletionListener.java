/*
 * Handles the end of a list video. It leaves landscape fullscreen for portrait, resets the item's
 * saved progress in memory and in ProgressCache, and restores the player's row views. It then
 * scrolls the list to the next row when one exists, and after 600 ms hands off to
 * CompletionRunnable, which restarts autoplay on the list.
 */
package cn.com.galvevio.sports.video.autoplay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.video.ProgressCache;

import com.base.util.AppUtils3;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

class CompletionListener implements VDVideoExtListeners.OnVDVideoCompletionListener {
    /**
     * Captured at construction from the playItem call that attached this listener, so they
     * describe the row that just finished.
     */
    final ListVideoPlayer player;
    final VDVideoView videoView;
    final ShortVideoItem item;
    final BaseAdapter adapter;
    final ListView listView;

    CompletionListener(ListVideoPlayer player, VDVideoView videoView, ShortVideoItem item, BaseAdapter adapter, ListView listView) {
        this.player = player;
        this.videoView = videoView;
        this.item = item;
        this.adapter = adapter;
        this.listView = listView;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onVDVideoCompletion(VDVideoInfo info, int completionCode) {

        // leave landscape fullscreen before moving on to the next item
        if (!AppUtils3.getActivityCount(player.contextRef.get()) && player.contextRef.get() instanceof Activity) {

            // The orientation is read from the video view's resources. Only a landscape
            // configuration triggers the fullscreen exit; in portrait the activity's requested
            // orientation is left untouched.
            boolean landscape = videoView.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
            if (landscape) {

                player.container.getVideoView().setIsFullScreen(false);

                ((Activity) player.contextRef.get()).setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        }

        // Progress goes back to 0 both on the item and in the cache, so a later play of this item
        // does not resume at the end position the progress listener stored.
        if (item != null) {
            item.videoPlayProgress = 0;
            ProgressCache instance = ProgressCache.getInstance();
            instance.saveProgress(item.videoUrl, item.videoId, 0);
        }

        if (item != null) {
            item.videoPlayProgress = 0;
        }

        player.resetViews();

        // With 5 items and currentIndex 3, the next index is 4, which equals getCount() - 1, so
        // the list scrolls. At currentIndex 4 the next index is 5, so there is no scroll, but the
        // delayed autoplay below still runs.
        int nextVideoIndex = player.currentIndex + 1;
        if (nextVideoIndex <= adapter.getCount() - 1) {
            // The 600 ms duration matches the delay used for the hand-off, and offset 0 aligns the
            // next row with the top of the list.
            listView.smoothScrollToPositionFromTop(nextVideoIndex, 0, 600);
        }

        // wait until scrolling finishes
        listView.postDelayed(new CompletionRunnable(this), 600);
    }
}
