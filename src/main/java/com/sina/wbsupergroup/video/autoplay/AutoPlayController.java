/*
 * Finds the first visible video card that is shown enough in a RecyclerView or ListView and starts
 * it automatically. Each autoPlay call stores the list and posts a runnable to it, so the scan
 * runs after pending layout. If the list is not yet visible, the scan retries up to ten times, 20
 * ms apart. The scan asks each visible IVideoAction row for its video view and plays the first
 * card whose fitAutoPlay passes. onResume runs the scan again on the list stored last, or resumes
 * the player when none was stored.
 */
package com.sina.wbsupergroup.video.autoplay;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.video.VideoPlayManager;
import com.sina.wbsupergroup.video.interfaces.IAutoPlayCard;
import com.sina.wbsupergroup.video.interfaces.IAutoPlayController;
import com.sina.wbsupergroup.video.interfaces.IVideoAction;
import com.sina.weibo.wcfc.common.exttask.CountRunnable;

public class AutoPlayController implements IAutoPlayController {

    /**
     * Stored by autoPlay; onResume looks at mRecyclerView first, so this is used only when no
     * RecyclerView was stored.
     */
    public ListView mListView;

    public RecyclerView mRecyclerView;
    private Activity mActivity;

    public AutoPlayController(Activity activity) {
        mActivity = activity;
    }

    /**
     * True when the locally visible height is at least four fifths of the measured height,
     * computed with integer division. For a 300px view, 300/5*4 = 240, so 240 visible passes and
     * 239 fails. A null container, a zero visible height or a zero measured height gives false.
     */
    public static boolean fitAutoPlay(ViewGroup container) {
        if (container == null) {
            return false;
        }
        boolean result = false;
        Rect rect = new Rect();
        container.getLocalVisibleRect(rect);
        final int viewHeight = container.getMeasuredHeight();
        int bottom = rect.bottom;
        int top = rect.top;
        if (bottom - top == 0 || viewHeight == 0) {
            return result;
        }
        if (bottom < 0) {
            return false;
        }

        // at least four fifths of the view must be visible
        if (bottom - top >= (viewHeight / 5) * 4) {
            result = true;
        }
        return result;
    }

    @Override
    public void autoPlay(final RecyclerView recyclerView, final boolean forceAutoPlay) {
        if (recyclerView == null) {
            return;
        }
        mRecyclerView = recyclerView;

        mRecyclerView.post(new CountRunnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                // CountRunnable supplies getCount and addCount. Posting this same instance again
                // keeps its count, which caps retries at ten. An empty list schedules no retry.
                boolean visable = mRecyclerView.getLocalVisibleRect(rect);
                if (!visable) {
                    if (mRecyclerView.getChildCount() > 0 &&
                            getCount() < 10) {
                        addCount();
                        mRecyclerView.postDelayed(this, 20);
                    }
                    return;
                }
                // forceAutoPlay bypasses the global auto-play setting. onResume checks that
                // setting itself before it passes true.
                if (!AutoPlayUtils.needAutoPlayGifAndVideo() && !forceAutoPlay) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int first = linearLayoutManager.findFirstVisibleItemPosition();
                int last = linearLayoutManager.findLastVisibleItemPosition();
                for (int i = first; i <= last; i++) {
                    // Child indices are offsets from the first visible position, so position 7
                    // with first 5 is child 2. The holder is then looked up by adapter position.
                    if (linearLayoutManager.getChildAt(i - first) != null) {
                        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForPosition(i);
                        if (holder == null) {
                            continue;
                        }
                        View view = holder.itemView;
                        if (view instanceof IVideoAction) {
                            IVideoAction action = (IVideoAction) view;
                            View cardView = action.getVideoView();
                            IAutoPlayCard autoPlayCard = null;
                            autoPlayCard = (IAutoPlayCard) cardView;
                            if (autoPlayCard != null) {
                                if (autoPlayCard.fitAutoPlay()) {
                                    autoPlayCard.autoPlay(true, false, VideoPlayManager.PlayType.AUTO);
                                    // Stops at the first card that fits, so each scan starts at
                                    // most one video, the topmost one that qualifies.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        // 1 for a stored RecyclerView, 2 for a stored ListView, and -1 when autoPlay was never
        // called. The -1 case resumes the player instead of scanning.
        int resumeType = -1;
        if (mRecyclerView != null) {
            resumeType = 1;
        } else if (mListView != null) {
            resumeType = 2;
        }
        switch (resumeType) {
            case 1:
                if (mRecyclerView == null) {
                    VideoPlayManager.getInstance().resume(mActivity);
                    return;
                }
                if (mRecyclerView.getChildCount() > 0 &&
                        AutoPlayUtils.needAutoPlayGifAndVideo()) {
                    autoPlay(mRecyclerView, true);
                }
                break;
            case 2:
                if (mListView == null) {
                    VideoPlayManager.getInstance().resume(mActivity);
                    return;
                }
                if (mListView.getChildCount() > 0 &&
                        AutoPlayUtils.needAutoPlayGifAndVideo()) {
                    autoPlay(mListView, true);
                }
                break;
            default:
                VideoPlayManager.getInstance().resume(mActivity);
                break;
        }

    }

    @Override
    public void autoPlay(final AbsListView listView, final boolean forceAutoPlay) {
        // Only ListView is handled; other AbsListView subclasses return at once.
        if (listView == null || !(listView instanceof ListView)) {
            return;
        }
        mListView = (ListView) listView;
        mListView.post(new CountRunnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                boolean visable = mListView.getLocalVisibleRect(rect);
                if (!visable) {
                    if (mListView.getChildCount() > 0 &&
                            getCount() < 10) {
                        addCount();
                        mListView.postDelayed(this, 20);
                    }
                    return;
                }
                if (!com.sina.wbsupergroup.video.autoplay.AutoPlayUtils.needAutoPlayGifAndVideo() && !forceAutoPlay) {
                    return;
                }
                int first = mListView.getFirstVisiblePosition();
                int last = mListView.getLastVisiblePosition();
                for (int i = first; i <= last; i++) {
                    // Rows are taken straight from the ListView's children, offset by the first
                    // visible position, with no view-holder lookup.
                    View view = mListView.getChildAt(i - first);
                    if (view != null && view instanceof IVideoAction) {
                        IVideoAction action = (IVideoAction) view;
                        View cardView = action.getVideoView();
                        IAutoPlayCard autoPlayCard = null;
                        autoPlayCard = (IAutoPlayCard) cardView;
                        if (autoPlayCard != null) {
                            if (autoPlayCard.fitAutoPlay()) {
                                autoPlayCard.autoPlay(true, false, VideoPlayManager.PlayType.AUTO);
                                break;
                            }
                        }
                    }
                }

            }
        });

    }

}
