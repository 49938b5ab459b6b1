/*
 * Adds exposure statistics and GIF playback to the feed list. onListScrolled records the adapter
 * positions of the first and last attached child views and whether that range is usable. When
 * scrolling stops, onListScrollStateChanged drops children cut off at the top or bottom. It then
 * sends one exposure event for each fully shown post that has a zid and was not counted before,
 * and asks the shown rows to show GIFs. The event key depends on whether the request URL contains
 * "pop".
 */
package cn.com.galvevio.sports.park.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.park.bean.ParkData;

import cn.com.galvevio.sports.model.StatisticsManager;


/**
 * 有关 帖子列表的曝光处理
 */

public abstract class ParkFeedExposureFragment extends BaseParkFeedFragment {


    /**
     * Number of attached rows measured by the last onListScrolled call; it is 2 before any
     * measurement.
     */
    protected int visibleCount = 2;
    protected int firstVisiblePosition = -1;
    protected int lastVisiblePosition = -1;
    /**
     * True when the adapter is empty, the measured range is empty, or the first position is
     * negative; exposure is skipped while it is set.
     */
    protected boolean isRangeInvalid = false;

    // 显示gif
    private void showGifItems(RecyclerView recyclerView, int positionStart, int itemCount) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "show_gif");
        // The same bundle instance is sent to every row in the range.
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            feedAdapter.callItem(recyclerView, i, bundle);
        }
    }

    private void exposeItems(int positionStart, int Count) {
        //脏数据，需要过虑
        if (feedAdapter == null) {
            return;
        }
        if (!isRangeInvalid) {
            int headerCount = feedAdapter.getHeaderCount();
            int start, end;
            // Turns layout positions into row indices by removing headers; end is a count, not an
            // index. Example: with 1 header and Count 4, positionStart 0 gives start 0 and end 3,
            // and positionStart 5 gives start 4 and end 4.
            if (positionStart < headerCount) {
                start = 0;
                end = Count - (headerCount - start);
            } else {
                start = positionStart - headerCount;
                end = Count;
            }
            //脏数据，需要过虑
            if (start >= 0 && end > 0 && start < feedAdapter.getItemCount() - end) {
                ParkData parkData;
                String exposureKey = null;
                String requestUrl = getRequestUrl();
                // With an empty request URL no key is set, so no event is sent.
                if (!TextUtils.isEmpty(requestUrl)) {
                    if (requestUrl.contains("pop")) {
                        exposureKey = "SYS_park_exposure_topic";
                    } else {
                        exposureKey = "SYS_park_exposure";
                    }
                }

                for (int i = start; i < start + end; i++) {
                    parkData = feedAdapter.getItem(i);
                    if (parkData != null) {
                        // The flag lives on the ParkData object, so each object is counted at most
                        // once however often it scrolls into view.
                        if (!TextUtils.isEmpty(parkData.zid) && !TextUtils.isEmpty(exposureKey) && !parkData.isScrollExposured) {
                            parkData.isScrollExposured = true;
                            StatisticsManager.getInstance().sendEvent(exposureKey, "system", "", "", "", "sinasports", "zid", parkData.zid);
                        }
                    }
                }
            }
        }

    }


    @Override
    public void onListScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onListScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int invalidPositionStart = 0;
            int invalidCount = 0;
            View child;
            // Only the first visibleCount children are checked. A child whose top is above zero,
            // or whose bottom is below the list's bottom, counts as cut off.
            for (int i = 0; i < visibleCount; i++) {
                if (recyclerView.getLayoutManager() != null) {
                    child = recyclerView.getLayoutManager().getChildAt(i);
                    if (child != null) {
                        if (child.getTop() < 0) {
                            invalidPositionStart++;
                        } else if (child.getBottom() > recyclerView.getBottom()) {
                            invalidCount++;
                        }
                    }
                }
            }
            // Example: first position 5 and 4 children, with the top one and one lower one cut
            // off, give start 6 and count 2.
            int positionStart = firstVisiblePosition + invalidPositionStart;
            final int count = visibleCount - invalidPositionStart - invalidCount;
            exposeItems(positionStart, count);
            // 滑动结束显示GIF
            if (count == 0) {
                showGifItems(recyclerView, firstVisiblePosition, visibleCount);
            } else {
                showGifItems(recyclerView, positionStart, count);
            }
        }
    }

    @Override
    protected void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onListScrolled(recyclerView, dx, dy);
        if (recyclerView == null || feedAdapter == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        if (recyclerView.getLayoutManager().getChildCount() == 0) {
            //如果第一个item都没有显示出来，没必要计算曝光，直接return
            return;
        }
        View tmpView = recyclerView.getLayoutManager().getChildAt(0);
        if (tmpView == null) {
            return;
        }
        // Positions come from attached child views, so partly visible rows are included.
        firstVisiblePosition = recyclerView.getLayoutManager().getPosition(tmpView);
        tmpView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
        if (tmpView == null) {
            return;
        }
        lastVisiblePosition = recyclerView.getLayoutManager().getPosition(tmpView);
        // Example: children at positions 7 to 10 give visibleCount 4.
        visibleCount = lastVisiblePosition - firstVisiblePosition + 1;
        isRangeInvalid = feedAdapter.getItemCount() < 1 || visibleCount < 1 || firstVisiblePosition < 0;
    }
}
