/*
 * Builds a news list fragment for the Jakarta Asian Games feed. It shows a titled header and loads
 * from a fixed URL with no cache. Each request carries the device, the user when logged in, a time
 * mark, up/down counters and an action code. Answers go from finalHandle to handleFeedResult,
 * which runs the base handling, loads an ad on further pages and keeps the answer's req_time for
 * later requests. pullUpHandle inserts new rows at the focus position. The autoRefresh flag is set
 * in autoRefresh() and cleared in aRequestParams, so the two must run in that order.
 */
package cn.com.galvevio.sports.feed.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import com.lorlator.feed.BaseReceiverFragment;
import cn.com.galvevio.sports.config.bean.AsianAdBean;
import cn.com.galvevio.sports.helper.AdTaskLoader;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.feed.NewsFeedStrategy;
import com.lorlator.bean.FeedFocusData;
import com.obneren.AResponseCache;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.bean.NewsFeedFocusBean;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.utils.AppConfig;

import com.base.bean.BaseBean;
import com.base.util.NetworkUtils;

import java.util.List;
import java.util.Map;

/**
 * 雅加达亚运会
 */

public class NewsAsianFragment extends NewsListFocusFeedFragment {

    /**
     * The last answer's feed req_time, sent as "tm"; while it is empty, the adapter's last row's
     * db_req_time is sent instead.
     */
    private String reqTime = "";
    /**
     * Starts at -1, meaning no count-0 request yet. It is 0 for the first count-0 request, 3 for
     * later count-0 requests or auto refreshes, 1 for user pulls and 2 for user further pages.
     */
    private int lastAction = -1;
    /** Refreshes so far, minus the further pages so far, and this request's count (see aRequestParams). */
    private int upCount, downCount, pullCount;
    /** The coming refresh is the list's own (autoRefresh), not the user's pull. */
    private boolean autoRefresh;

    /**
     * Each answer that the list took goes on to this list's own handling, as a refresh unless it was a
     * further page.
     */
    @Override
    protected void finalHandle(boolean furtherPage, FeedFocusData httpRequestHelper) {
        FeedFocusData hr = httpRequestHelper;
        // The flag is flipped here and flipped back in handleFeedResult's super call, so the base
        // still receives the original furtherPage.
        handleFeedResult(!furtherPage, hr);
    }

    /** A refresh after the first page (the list fills from the top) puts its rows in after the focus. */
    @Override
    protected void pullUpHandle(FeedFocusData httpRequestHelper) {
        FeedFocusData hr = httpRequestHelper;
        // The focus header and the new rows both come from this answer.
        addFocusItems(hr);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shared title bar is hidden unless a fragment turns it on.
        view.findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
        TextView tv = (TextView) view.findViewById(R.id.tv_title_name);
        tv.setText("雅加达亚运会");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setOnClickCheckedTabListener(new BaseReceiverFragment.OnMoreClickCheckedTabListener() {
            @Override
            public void moreClick(String tag) {
                // Only this tag triggers a refresh. The Handler is bound to the calling thread's
                // looper, and the refresh runs 500 ms later.
                if (tag.equals("click_checked_euro")) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // This goes through the override below, so the request reports action
                            // 3 rather than a user pull.
                            autoRefresh();
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    protected String getUrl() {
        return "http://api.sports.example/asian/api/news/home";
    }

    @Override
    public NewsFeedStrategy pullStrategy() {
        return NewsFeedStrategy.TOP_FILL;
    }

    @Override
    public AResponseCache<FeedFocusData> aRequestCache() {
        return null;
    }

    @Override
    protected boolean useCache() {
        return false;
    }

    @Override
    public Map<String, String> aRequestParams(boolean isLoadMore) {
        Map<String, String> rParams = super.aRequestParams(isLoadMore);
        // This request's count: 0 for the first, the refreshes so far with it (up), or minus the further
        // pages so far with it (down).
        if (isFirstTimeLoading) {
            // The first load resets only this request's count; upCount and downCount keep their
            // totals.
            pullCount = 0;
        } else if (isLoadMore) {
            // downCount only falls, so after two further pages it is -2 and pullCount is -2.
            pullCount = --downCount;
        } else {
            pullCount = ++upCount;
        }
        // The device id is always sent; uid is added only for a logged-in account.
        rParams.put("did", AppConfig.getInstance().getDeviceId());
        if (AccountUtils.isLogin()) {
            rParams.put("uid", AccountUtils.getUid());
        }
        // The stored reqTime wins. The fallback reads the last row only if it is a
        // NewsDataItemBean, otherwise no "tm" is sent.
        if (!TextUtils.isEmpty(reqTime)) {
            rParams.put("tm", reqTime);
        } else if (mAdapter != null && mAdapter.getBeanCount() > 0) {
            BaseBean bean = mAdapter.getItem(mAdapter.getBeanCount() - 1);
            if (bean != null && bean instanceof NewsDataItemBean) {
                rParams.put("tm", ((NewsDataItemBean) bean).db_req_time);
            }
        }
        // A count of 0 sends up and down as 0. Its action is 0 the first time and 3 after that.
        if (pullCount == 0) {
            if (-1 == lastAction) {
                lastAction = 0;
            } else {
                lastAction = 3;
            }
            rParams.put("action", String.valueOf(lastAction));
            rParams.put("up", "0");
            rParams.put("down", "0");
        } else if (pullCount > 0) {
            rParams.put("up", String.valueOf(pullCount));
            rParams.put("down", String.valueOf(-downCount));
            if (autoRefresh) {
                lastAction = 3;
            } else {
                lastAction = 1;
            }
            rParams.put("action", String.valueOf(lastAction));
        } else {
            // A further page, e.g. with upCount 2 and pullCount -3, sends up "2" and down "3". The
            // action is 2, or 3 if autoRefresh is set.
            rParams.put("up", String.valueOf(upCount));
            rParams.put("down", String.valueOf(-pullCount));
            if (autoRefresh) {
                lastAction = 3;
            } else {
                lastAction = 2;
            }
            rParams.put("action", String.valueOf(lastAction));
        }
        rParams.put("net_type", String.valueOf(NetworkUtils.getNetworkType(SportsApp.getContext())));
        // The flag is cleared only by a non-further-page request, so a further page built while it
        // is set also reports 3 and leaves it set.
        if (!isLoadMore) {
            autoRefresh = false;
        }
        return rParams;
    }

    /** The refresh that follows is one the list made itself (the tab tapped again), not the user's pull. */
    @Override
    public void autoRefresh() {
        // The flag is set before the base call so that the refresh request built in aRequestParams
        // sees it.
        autoRefresh = true;
        super.autoRefresh();
    }

    @Override
    protected boolean isFocusEnabled() {
        return true;
    }

    public void addFocusItems(FeedFocusData httpRequestHelper) {

        NewsFeedFocusBean resultBean = httpRequestHelper.data;
        // handleFocusVPData returns the adapter index where the feed rows are inserted.
        final int position = handleFocusVPData(resultBean);
        List<NewsDataItemBean> feedBeans = fillData(httpRequestHelper, NewsFeedDirection.PULL_UP);
        // When fillData returns nothing, the adapter is left unchanged, though the focus data has
        // already been handled.
        if (feedBeans == null || feedBeans.isEmpty()) {
            return;
        }
        // Rows are inserted at the focus index rather than appended, and then the whole list is
        // redrawn.
        mAdapter.addAll(position, feedBeans);
        mAdapter.notifyDataSetChanged();
    }

    /** This list's handling of each answer, after the base's (special rows, paging marks). */
    protected void handleFeedResult(boolean isFresh, FeedFocusData requestHelper) {
        // The base handling runs first, with !isFresh equal to the original furtherPage.
        super.finalHandle(!isFresh, requestHelper);
        // The ad request is made only on further pages, not on refreshes.
        if(!isFresh){
            showAsianAd(getActivity());
        }
        // When an answer has no feed, reqTime keeps its previous value.
        if (requestHelper.data.feed != null) {
            //保存当前时间
            reqTime = requestHelper.data.feed.req_time;
        }
    }

    /**
     * 显示雅加达广告
     */
    private void showAsianAd(final Context context) {
        // getActivity() gives null when the fragment is detached, so no ad is requested then.
        if (context == null || ConfigModel.getInstance().getConfigInfo() == null) {
            return;
        }
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        // When the live config has no ad bean, the config bundled in assets is read instead; the
        // bean from it is still checked below.
        if (info == null || info.mAsianAdBean == null) {
            info = ConfigModel.getInstance().readAssetsData();
        }
        AsianAdBean bean = info.mAsianAdBean;
        if (bean == null || bean.feed_PDPS == null || bean.feed_PDPS.isEmpty()) {
            return;
        }
        // A still-running ad task is cancelled first, so only the newest one delivers to
        // adReqCallbackFeed.
        if (saxRequestTaskForFeed != null && !saxRequestTaskForFeed.isCancelled()) {
            saxRequestTaskForFeed.cancel(true);
        }
        saxRequestTaskForFeed = AdTaskLoader.executeAdTaskForList(context, bean.feed_PDPS, adReqCallbackFeed, 1);
    }

    @Override
    protected String getExposureChannel() {
        // Exposure logs for this list are filed under this channel name.
        return "sptapp_yayun2018";
    }

    @Override
    protected boolean isExposureLogNeed() {
        return true;
    }
}
