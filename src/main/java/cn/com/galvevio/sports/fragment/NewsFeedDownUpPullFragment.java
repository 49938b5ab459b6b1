/*
 * Handles a news feed response for pull-down refresh and pull-up paging in subclasses of
 * NewsFeedExposureFragment. volleySuccessResponse reads the response's mBindPageIndex: 0 or a
 * first load replaces the list, a positive index appends, and a negative index inserts new items
 * at the top. It also records the requested page index for the direction that was loaded.
 * Subclasses can add a header and reserve a leading match cell through the two overridable hooks.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;

import cn.com.galvevio.sports.feed.FeedUtils;
import cn.com.galvevio.sports.feed.newsbean.NewsProjectBean;

public abstract class NewsFeedDownUpPullFragment extends NewsFeedExposureFragment {
    /**
     * Store mTempRequestPageIndex after a successful pull-up or pull-down; both are reset to 0
     * when a page-0 response arrives.
     */
    protected int mActionPullUpIndex = 0;
    protected int mActionPullDownIndex = 0;
    protected boolean isFirstTimeLoading = true;
    public NewsFeedDownUpPullFragment() {
        super();
    }

    public void reLoadData() {
        super.reLoadData();
    }

    public void reStart() {
    }

    public void volleySuccessResponse(Context ctx, NewsProjectBean response, boolean bRefresh) {
        feedReqEnd(bRefresh);

        // Only a non-refresh response marks the page as loaded here.
        if (!bRefresh) {
            setPageLoaded();
        }

        if (response == null || !checkResultFeed(response.result)) {
            requestEndNoData(bRefresh);
        } else {
            if (response.mBindPageIndex == 0) {
                mActionPullUpIndex = 0;
                mActionPullDownIndex = 0;
            } else if (response.mBindPageIndex > 0) {
                mActionPullUpIndex = mTempRequestPageIndex;
            } else if (response.mBindPageIndex < 0) {
                mActionPullDownIndex = mTempRequestPageIndex;
            }

            /* renew listview or fill it */
            if (response.mBindPageIndex == 0 || mListView.getAdapter() == null || isFirstTimeLoading) {
                mAdapter.reset(FeedUtils.tearData(response.result.data.feed.data));
                if (checkResultFocus(response.result)) {
                    handleFocusVPData(bRefresh, response.result);
                }
                addWorldCupHeaderView();
                if (mListView.getAdapter() == null) {
                    mListView.setAdapter(mAdapter);
                }
                mAdapter.notifyDataSetChanged();
                mListView.setSelection(0);
            } else if (response.mBindPageIndex > 0) {
                mAdapter.addAll(FeedUtils.tearData(response.result.data.feed.data));
                mAdapter.notifyDataSetChanged();
            } else if (response.mBindPageIndex < 0) {
                if (checkResultFocus(response.result)) {
                    handleFocusVPData(bRefresh, response.result);
                }
                // If a match cell exists, items pulled down are inserted after it, at index 1, so
                // the cell stays first.
                int index = 0;
                if (isExistMatchCell()) {
                    index++;
                }
                mAdapter.addAll(index, FeedUtils.tearData(response.result.data.feed.data));
                mAdapter.notifyDataSetChanged();
            }

            if (mAdapter.isEmpty()) {
                // An empty adapter after binding reports load-more state -3 and ends the request
                // as no data; otherwise the state is 0.
                setLoadMoreState(bRefresh, -3);
                requestEndNoData(bRefresh);
            } else {
                setLoadMoreState(bRefresh, 0);
            }
        }

        /* 第一次操作之后的任务 */
        if (isFirstTimeLoading){
            // Cleared after the first response even when it had no data, so later responses follow
            // their page index.
            isFirstTimeLoading = false;
        }
    }

    protected void addWorldCupHeaderView() {}

    protected boolean isExistMatchCell(){return false;}

}
