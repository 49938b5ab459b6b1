package cn.com.galvevio.sports.feed.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.base.BaseReceiverFragment;
import cn.com.galvevio.sports.bean.AsianAdBean;
import cn.com.galvevio.sports.task.AdTaskLoader;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.feed.news.base.NewsFeedDirection;
import cn.com.galvevio.sports.feed.news.base.NewsFeedStrategy;
import cn.com.galvevio.sports.feed.news.bean.BaseNewsFeedHttpRequestHelper;
import cn.com.galvevio.sports.feed.news.bean.NewsResultFeedFocusHttpRequestHelper;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.feed.newsbean.NewsFeedFocusBean;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.utils.AppConfig;

import com.base.bean.BaseBean;
import com.base.util.NetworkUtils;
import com.rentarex.cache.VolleyCacher;

import java.util.List;
import java.util.Map;

/**
 * 雅加达亚运会
 */

public class NewsAsianFragment extends NewsListFocusFeedFragment {

    /**
     * Request time taken from the last feed response; when non-empty it is sent as "tm" ahead of
     * the last adapter item's db_req_time.
     */
    private String reqTime = "";
    /**
     * -1 means no request has been built yet, so the first request with pullCount 0 sends action 0
     * and later ones send 3.
     */
    private int lastAction = -1;

    /**
     * Expects a NewsResultFeedFocusHttpRequestHelper; any other helper type makes the cast throw
     * ClassCastException.
     */
    @Override
    protected void onFeedResult(boolean refresh, BaseNewsFeedHttpRequestHelper httpRequestHelper) {
        NewsResultFeedFocusHttpRequestHelper hr = (NewsResultFeedFocusHttpRequestHelper) httpRequestHelper;
        handleFeedResult(refresh, hr);
    }

    @Override
    public void onFocusResult(BaseNewsFeedHttpRequestHelper httpRequestHelper) {
        NewsResultFeedFocusHttpRequestHelper hr = (NewsResultFeedFocusHttpRequestHelper) httpRequestHelper;
        addFocusItems(hr);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
        TextView tv = (TextView) view.findViewById(R.id.tv_title_name);
        tv.setText("雅加达亚运会");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On the "click_checked_euro" tag, a full refresh is posted to run 500 ms later; every
        // other tag is ignored.
        setTagListener(new BaseReceiverFragment.TagListener() {
            @Override
            public void onReceive(String tag) {
                if (tag.equals("click_checked_euro")) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            refresh(true);
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    protected String getRequestUrl() {
        return "http://api.sports.example/asian/api/news/home";
    }

    @Override
    public NewsFeedStrategy getFeedStrategy() {
        return NewsFeedStrategy.TOP_FILL;
    }

    @Override
    public VolleyCacher<NewsResultFeedFocusHttpRequestHelper> getCacher() {
        return null;
    }

    @Override
    protected boolean useCache() {
        return false;
    }

    @Override
    protected void addRequestParams(Map<String, String> rParams, boolean isLoadMore) {
        rParams.put("did", AppConfig.getInstance().getDeviceId());
        if (AccountUtils.isLogin()) {
            rParams.put("uid", AccountUtils.getUid());
        }
        // Source of "tm": reqTime first, else db_req_time of the last adapter item if that is a
        // NewsDataItemBean, else no "tm" at all.
        if (!TextUtils.isEmpty(reqTime)) {
            rParams.put("tm", reqTime);
        } else if (adapter != null && adapter.getBeanCount() > 0) {
            BaseBean bean = adapter.getItem(adapter.getBeanCount() - 1);
            if (bean != null && bean instanceof NewsDataItemBean) {
                rParams.put("tm", ((NewsDataItemBean) bean).db_req_time);
            }
        }
        // pullCount 0 sends up and down as 0, with action 0 on the very first request and 3 after
        // that.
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
    }

    @Override
    protected boolean isFocusEnabled() {
        return true;
    }

    /**
     * Inserts the parsed items at the focus position; a null or empty parse leaves the adapter
     * unchanged.
     */
    public void addFocusItems(NewsResultFeedFocusHttpRequestHelper httpRequestHelper) {

        NewsFeedFocusBean resultBean = httpRequestHelper.result.data;
        final int position = getFocusPosition(resultBean);
        List<NewsDataItemBean> feedBeans = parseFeedItems(httpRequestHelper, NewsFeedDirection.PULL_UP);
        if (feedBeans == null || feedBeans.isEmpty()) {
            return;
        }
        adapter.addAll(position, feedBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void handleFeedResult(boolean isFresh, NewsResultFeedFocusHttpRequestHelper requestHelper) {
        super.handleFeedResult(isFresh, requestHelper);
        // The ad is shown only for non-refresh results.
        if(!isFresh){
            showAsianAd(getActivity());
        }
        // reqTime changes only when the response has a feed; otherwise the previous value is kept
        // for the next "tm".
        if (requestHelper.result.data.feed != null) {
            //保存当前时间
            reqTime = requestHelper.result.data.feed.req_time;
        }
    }

    /**
     * 显示雅加达广告
     */
    private void showAsianAd(final Context context) {
        // Without a context or a loaded config, no ad is attempted.
        if (context == null || ConfigModel.getInstance().getConfigInfo() == null) {
            return;
        }
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        // Falls back to the bundled asset config when the loaded one has no ad bean.
        if (info == null || info.mAsianAdBean == null) {
            info = ConfigModel.getInstance().readAssetsData();
        }
        AsianAdBean bean = info.mAsianAdBean;
        if (bean == null || bean.adList == null || bean.adList.isEmpty()) {
            return;
        }
        // A still-running earlier ad task is cancelled before a new one is started.
        if (adTask != null && !adTask.isCancelled()) {
            adTask.cancel(true);
        }
        adTask = AdTaskLoader.load(context, bean.adList, adListener, 1);
    }

    @Override
    protected String getStatisticsKey() {
        return "sptapp_yayun2018";
    }

    @Override
    protected boolean isStatisticsEnabled() {
        return true;
    }
}
