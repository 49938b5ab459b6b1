/*
 * Drives a recommended-video feed fragment by supplying the cache, cookies, query parameters and
 * parser that the base feed fragment uses for each request. State is shared across requests:
 * `aRequestParams` reads the `up`/`down` counters, `tm` and the first-load flag, and `finalHandle`
 * updates them once a response arrives. `preRequest` checks the `end` value that the previous
 * response left, so requests stop once the server reports "0". Pull-down completion holds the
 * refresh animation for a minimum time, then shows a tip with the number of new items.
 */
package cn.com.galvevio.sports.feed.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.cache.FeedDBCacherForVideoRecommend;
import cn.com.galvevio.sports.feed.FeedUtil;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.feed.news.bean.FeedVideoListData;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;
import cn.com.galvevio.sports.video.NewsFeedVideoWrapper;

import com.obneren.AResponseCache;
import com.obneren.AResponseParser;
import com.base.util.DensityUtil;
import com.base.util.NetworkUtil;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.feed.NewsFeedStrategy;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.widget.pullrefresh.OnRefreshCompletedListener;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoRecommendListFragment extends AbsNewsFeedFragment<FeedVideoListData> {

    /**
     * Pixel size of 32dp for the current display, set once on the first view creation and used to
     * shift the target view after a pull-down refresh.
     */
    private int DP_32;

    // 数据流通用参数
    private String tm = "";         // 与服务器端同步时间
    private int action = -1;     // 取数据操作, 0为首屏, 1为上拉, 2为下拉
    /**
     * Count of completed pull-up loads, incremented in `finalHandle`; a pull-up request sends this
     * value plus one.
     */
    private int up = 0;
    /**
     * Count of completed non-pull-up loads, incremented in `finalHandle`; a pull-down request
     * sends this value plus one.
     */
    private int down = 0;
    private String end = "1";        // 为 "0" 时不再发起请求
    private boolean isFirstTimeLoading = true;

    @Override
    protected AResponseCache<FeedVideoListData> aRequestCache() {
        // A detached fragment has no context for the database cacher, so no cache is returned.
        if (getActivity() == null) return null;
        return new FeedDBCacherForVideoRecommend(getActivity());
    }

    @Override
    protected List<HttpCookie> aRequestCookies() {
        List<HttpCookie> cookies = new ArrayList<>();
        // Session cookies are attached only for a logged-in account; otherwise an empty list is
        // returned.
        if (AccountUtils.isLogin()) {
            cookies.add(new HttpCookie("SUB", SportsCookiesUtil.getSubToken(".portal.example")));
            cookies.add(new HttpCookie("SUBP", SportsCookiesUtil.getSubPToken(".portal.example")));
            cookies.add(new HttpCookie("sso_domain", ".portal.example"));
        }
        return cookies;
    }

    @Override
    public Map<String, String> aRequestParams(boolean isPullUp) {
        Map<String, String> params = new HashMap<>();
        params.put("did", DeviceInfoHelper.getInstance().getDeviceId());
        if (AccountUtils.isLogin()) {
            params.put("uid", AccountUtils.getUid());
            params.put("sid", AccountUtils.getSid());
        }

        // The first load sends the counters unchanged. Later loads send the requested direction's
        // counter plus one, e.g. up=2 gives up=3 on a pull-up while down stays as is.
        if (isFirstTimeLoading) {
            action = 0;
            params.put("up",up + "");
            params.put("down",down + "");
            params.put("action",action + "");
        } else if (isPullUp) {
            action = 1;
            params.put("up",(this.up + 1) + "");
            params.put("down",down + "");
            params.put("action",action + "");
        } else {
            action = 2;
            params.put("up",up + "");
            params.put("down",(this.down + 1) + "");
            params.put("action",action + "");
        }

        if (!TextUtils.isEmpty(tm)) {
            params.put("tm", tm);
        } else {
            // With no server time recorded yet, the request time saved on the last bean already in
            // the adapter is used; if the adapter is empty, `tm` is left out.
            if (mAdapter != null && mAdapter.getBeanCount() > 0) {
                NewsDataItemBean oldDataBean = mAdapter.getItem(mAdapter.getBeanCount() - 1);
                if (oldDataBean != null) {
                    params.put("tm", oldDataBean.db_req_time);
                }
            }
        }

        params.put("net_type", NetworkUtil.getConnectionType(SportsApp.getContext()) + "");
        return params;
    }

    @Override
    public AResponseParser<FeedVideoListData> aResponseParser() {
        return new FeedVideoListData();
    }

    @Override
    public NewsFeedVideoWrapper getVideoWrapper() {
        // The wrapper is created lazily once and reused on later calls.
        if (mFeedVideoWrapper == null)
            mFeedVideoWrapper = new NewsFeedVideoWrapper(getChannelName(), api, getExposureChannel());
        return mFeedVideoWrapper;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A second `onViewCreated` also skips recomputing `DP_32`, which keeps its first value.
        if (mFragmentView != null) {
            // 视图已创建过，不再重复初始化
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        DP_32 = DensityUtil.dp2px(view.getContext(), 32);
    }

    @Override
    protected boolean preRequest(boolean isPullUp) {
        // Only an exact "0" stops requests; a null or any other `end` value still lets the base
        // check run.
        if ("0".equals(end))
            return false;
        return super.preRequest(isPullUp);
    }

    @Override
    public NewsFeedStrategy pullStrategy() {
        return NewsFeedStrategy.TOP_FILL;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A statistics event is sent each time the tab becomes visible to the user.
            SimaManager.getInstance().sendEvent("CL_video_tuijian", "system", "", "", "", "mediaapp");
        }
    }

    @Override
    public boolean checkResultNewsFeed(FeedVideoListData resultBean) {
        return resultBean.checkResultVideoFeed();
    }

    @Override
    public List<NewsDataItemBean> fillData(FeedVideoListData resultBean, NewsFeedDirection strategy) {
        // The direction argument is ignored; the same expansion is applied to the feed for both
        // pull directions.
        return FeedUtil.expandZtNews(resultBean.feed);
    }

    @Override
    protected void finalHandle(boolean isPullUp, FeedVideoListData listData) {
        super.finalHandle(isPullUp, listData);
        // A null response leaves `tm` and `end` as they were; a response without `req_time` clears
        // `tm`, so the next request falls back to the adapter's last bean.
        if (listData != null) {
            if (listData.req_time != null) {
                tm = listData.req_time;
            } else {
                tm = "";
            }
        }
        // Counters move after every response, including the first one, so the first load also
        // advances `up` or `down`.
        if (isFirstTimeLoading) {
            isFirstTimeLoading = false;
        }
        if (isPullUp) {
            up ++;
        } else {
            down ++;
        }

        if (listData != null) {
            end = listData.end;
        }
    }

    @Override
    protected void pullUpHandle(FeedVideoListData listData) {
        super.pullUpHandle(listData);
        List<NewsDataItemBean> newsList = fillData(listData, NewsFeedDirection.PULL_UP);
        if(null != newsList && !newsList.isEmpty()){
            // New items are inserted at the head of the adapter rather than appended.
            mAdapter.addAll(0, newsList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void refreshPullLayoutUI(boolean isPullUp, final FeedVideoListData listData) {
        if (!isPullUp) {
            pullRefreshFinishTime = System.currentTimeMillis();
            long spal = pullRefreshFinishTime - pullRefreshStartTime;
            // 刷新动画至少展示 533ms
            final int delay = (spal < 533L) ? (int) (533L - spal) : 0;
            mPullToRefreshView.refreshComplete(delay, new OnRefreshCompletedListener() {
                @Override
                public void refreshCompleted() {
                    // The tip count is the number of raw feed entries in the response, or 0 when
                    // the feed is null or empty.
                    int count = 0;
                    if (listData != null && listData.feed != null && !listData.feed.isEmpty()) {
                        count = listData.feed.size();
                    }
                    mPullToRefreshView.moveTargetView(DP_32);
                    mCartoonPullHeaderView.setVisibility(View.VISIBLE);
                    mCartoonPullHeaderView.showNoticeTip(count);
                }

                @Override
                public void delayCompleted() {

                }
            });
        } else {
            super.refreshPullLayoutUI(isPullUp, listData);
        }
    }

    @Override
    protected String getExposureChannel() {
        return "sptapp_video";
    }

    @Override
    protected boolean isExposureLogNeed() {
        return true;
    }
}
