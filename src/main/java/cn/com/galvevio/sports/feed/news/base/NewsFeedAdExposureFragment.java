/*
 * Reports ad exposure and ad click events for a feed list. A scroll listener compares the adapter
 * positions visible now with those seen last time and reports only the new ones, and each item
 * click is reported before it is passed on. Only items with the ad content tag and a non-empty
 * uuid produce an event. Three flags coordinate reporting: resume or becoming visible resends the
 * last visible set and makes the next scroll only reset the baseline. A refresh makes the next
 * scroll report everything visible. A scroll report blocks such resends until the fragment is
 * stopped, hidden or no longer visible to the user.
 */
package cn.com.galvevio.sports.feed.news.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.stat.SimaManager;

import com.base.recycler.OnRecyclerScrollListener;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告曝光
 */
public abstract class NewsFeedAdExposureFragment extends NewsFeedExposureFragment {
    /**
     * Adapter positions, headers included, last taken as the visible set; the baseline for the
     * next diff.
     */
    private ArrayList<Integer> visibleList = new ArrayList<>();
    private OnRecyclerScrollListener recyclerScrollListener;
    /**
     * Set after a resume or visibility resend; the next scroll callback then replaces visibleList
     * without reporting.
     */
    private boolean hasShowSend = false;
    /**
     * Set when a scroll reported new positions; while it is set, onResume, setUserVisibleHint and
     * onHiddenChanged do not resend.
     */
    private boolean hasScrollSend = false;
    /**
     * Set by doRefresh; the next scroll callback reports every visible position once.
     */
    private boolean isToRefresh = false;

    /**
     * Resends the last known visible set; nothing happens when it is empty, as right after a
     * refresh.
     */
    private void resetSendAdSima() {
        if (!visibleList.isEmpty()) {
            sendAdSima(visibleList);
            hasShowSend = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && isVisible()
                && !hasScrollSend) {
            resetSendAdSima();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        hasScrollSend = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !hasScrollSend) {
            resetSendAdSima();
        } else if (!isVisibleToUser) {
            hasScrollSend = false;
        }
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
        // With the baseline cleared, no resend happens until a scroll after the refresh fills it
        // again.
        visibleList.clear();
        isToRefresh = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy, int currentFirstPos,
                                   int currentLastPos, int visibleItemCount, int totalItemCount, int offsetX,
                                   int offsetY, boolean isScrollState) {
                if (getUserVisibleHint() && !isHidden() && mAdapter != null) {
                    List<NewsDataItemBean> data = mAdapter.getBeanList();
                    if (data != null && !data.isEmpty()) {
                        ArrayList<Integer> indexList = new ArrayList<>(visibleItemCount);
                        // Positions from first to last inclusive; e.g. 3 and 7 give [3,4,5,6,7].
                        // If last is below first nothing is added and the diff step is skipped.
                        for (int i = currentFirstPos; i <= currentLastPos; i++) {
                            indexList.add(i);
                        }
                        if (hasShowSend) {//onResume/切换页面之后 发广告show逻辑处理
                            visibleList.clear();
                            visibleList.addAll(indexList);
                            hasShowSend = false;
                            return;
                        }
                        if (isToRefresh) {
                            sendAdSima(indexList);
                            visibleList.clear();
                            visibleList.addAll(indexList);
                            isToRefresh = false;
                            return;
                        }
                        if (!indexList.isEmpty()) {
                            // Only positions missing from the old set are reported; e.g. old
                            // [1..5] and new [3..7] report 6 and 7, and [3..7] becomes the
                            // baseline.
                            ArrayList<Integer> indexListTemp = getDiffList(indexList, visibleList);
                            if (!indexListTemp.isEmpty()) {
                                sendAdSima(indexListTemp);
                                hasScrollSend = true;
                                visibleList.clear();
                                visibleList.addAll(indexList);
                            } else if (indexList.size() != visibleList.size()) {
                                visibleList.clear();
                                visibleList.addAll(indexList);
                            }
                        }
                        indexList.clear();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int currentFirstPos,
                                             int currentLastPos, int visibleItemCount, int totalItemCount,
                                             int offsetX, int offsetY, boolean isScrollState) {
            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getUserVisibleHint()) {
            if (!hidden && !hasScrollSend) {
                resetSendAdSima();
            } else if (hidden) {
                hasScrollSend = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        visibleList.clear();
        // Pairs with the listener added in onActivityCreated.
        mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // Reported for every click before delegating; simaAdReport drops header, footer and non-ad
        // positions.
        simaAdReport(position, "ad_click");
        return super.onItemClick(view, position);
    }

    private void sendAdSima(ArrayList<Integer> indexList) {
        for (int i = 0; i < indexList.size(); i++) {
            simaAdReport(indexList.get(i), "ad_exposure");
        }
    }

    private void simaAdReport(int position, String event) {//广告曝光/点击
        if (mAdapter == null) return;
        // Turns the adapter position into a bean index and ignores anything outside the bean
        // range.
        int pos = position - mAdapter.getHeaderCount();
        if (pos >= 0 && pos < mAdapter.getBeanCount()) {
            NewsDataItemBean item = mAdapter.getItem(pos);
            if (item == null) return;
            if ("广告".equals(item.content_tag) && !TextUtils.isEmpty(item.uuid)) {
                SimaManager.getInstance().sendEventWithAttribute(event,
                        "system", "", "all", "all", "sinasports", "uuid", item.uuid);
            }
        }
    }

    /**
     * The parameter visibleList hides the field: it holds the new positions, and cacheVisibleList
     * holds the old baseline. Order is kept, and each element is found by a linear scan.
     */
    private ArrayList<Integer> getDiffList(List<Integer> visibleList, List<Integer> cacheVisibleList) {
        ArrayList<Integer> diffList = new ArrayList<>();
        for (Integer e : visibleList) {
            if (!cacheVisibleList.contains(e)) {
                diffList.add(e);
            }
        }
        return diffList;
    }
}
