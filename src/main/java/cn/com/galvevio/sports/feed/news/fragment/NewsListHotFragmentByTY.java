/*
 * Runs the merged hot news feed on top of the focus feed base. It builds the request parameters,
 * cookies and database cache for each load, and it reacts to each response. After every response,
 * finalHandle records the feed's request time and the last non-empty ctime, and it counts pull-ups
 * and pull-downs that returned items. aRequestParams sends these values back on the next request,
 * so the two methods share state across loads. A pull-down after the first load shows a count tip
 * in the header and reloads the head ad. A pull-up inserts new items after the focus pager and
 * moves the refresh-toast row to follow them. reset returns everything to a first load.
 */
package cn.com.galvevio.sports.feed.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.cache.FeedDBCacher;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.feed.FeedUtil;
import cn.com.galvevio.sports.fragment.PersonalRecommendSetFragment;
import cn.com.galvevio.sports.helper.AdTaskLoader;
import cn.com.galvevio.sports.holder.refreshtoast.RefreshToastDataBean;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;

import com.obneren.AResponseCache;
import com.base.aholder.OnAHolderCallbackListener;
import com.base.log.Config;
import com.base.recycler.OnRecyclerScrollListener;
import com.base.util.DensityUtil;
import com.base.util.NetworkUtil;
import com.lorlator.bean.FeedFocusData;
import com.lorlator.bean.NewsFeedFocusBean;
import com.lorlator.channel.NewsChannelBean;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.feed.NewsFeedStrategy;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.widget.pullrefresh.OnRefreshCompletedListener;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门页：合并流实现
 */

public class NewsListHotFragmentByTY extends NewsListFocusFeedFragment {
    /**
     * Request time copied from the latest response's feed.req_time (null stored as empty). It
     * keeps its old value when a response has no feed. aRequestParams prefers it as the time
     * cursor.
     */
    private String tm = "";//需要从当前下拉取到的数据中获取
    /**
     * ctime of the last item that has one in the most recent feed. It is sent only when
     * recommendation is on for the channel but switched off by the user.
     */
    private String ctime = "";//需要从当前下拉取到的数据中获取
    /**
     * Set by aRequestParams: 0 on a first load, 1 when loadMore is true, 2 otherwise. reset sets
     * it back to -1.
     */
    private int action = -1;//0：首次加载，1:下拉刷新，2：上拉加载
    /**
     * Pull-up loads that returned feed items. It is incremented only in finalHandle and zeroed by
     * reset.
     */
    private int up = 0;
    /**
     * Pull-down loads that returned feed items. It is incremented only in finalHandle and zeroed
     * by reset.
     */
    private int down = 0;
    /**
     * 32 dp in pixels, computed in onViewCreated. The header is shifted by this much after a
     * refresh tip.
     */
    private int DP_32;
    /**
     * Created once and reused, so updateRefreshToastShow can find the existing row in the adapter
     * and remove it before inserting it again.
     */
    private RefreshToastDataBean refreshToastDataBean;
    /**
     * Held so onDestroyView can remove the same instance that onActivityCreated added.
     */
    private OnRecyclerScrollListener recyclerScrollListener;

    @Override
    protected boolean isTY() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a non-null bundle whose "event" is "refresh" triggers autoRefresh. Every other
        // callback is ignored.
        mAdapter.setViewHolderCallbackListener(new OnAHolderCallbackListener() {
            @Override
            public void callback(View clickView, int position, Bundle bundle) {
                if (bundle != null) {
                    String event = bundle.getString("event", "");
                    if (!TextUtils.isEmpty(event) && event.equals("refresh")) {
                        autoRefresh();
                    }
                }
            }
        });
        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrolled(
                    @NonNull
                            RecyclerView recyclerView, int dx, int dy, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount, int lastVisibleItem, int firstCompletelyVisibleItemPosition,
                    int lastCompletelyVisibleItemPosition, boolean isBottom) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount, int lastVisibleItem, int firstCompletelyVisibleItemPosition,
                    int lastCompletelyVisibleItemPosition, boolean isBottom) {

            }

        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onActivityCreated.
        mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A view that is already built skips the base setup. DP_32 then keeps the value from the
        // first call.
        if (mFragmentView != null)
            return;
        super.onViewCreated(view, savedInstanceState);
        DP_32 = DensityUtil.dp2px(view.getContext(), 32);
    }

    @Override
    protected boolean isRequestConfigAd() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * After this, the next aRequestParams sends action 0 with zero counters and no time cursor,
     * and the adapter is empty.
     */
    public void reset() {
        isFirstTimeLoading = true;
        up = 0;
        down = 0;
        ctime = "";
        tm = "";
        action = -1;
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void firstResponseHandle(FeedFocusData response) {
        // Before the base handles the first response, the focus block's pdps is replaced with the
        // hot channel's PDPS_Focus from config. This happens only when both exist.
        if (null != response.data && null != response.data.focus) {
            NewsChannelBean newsChannelBean = ConfigModel.getInstance().getConfigInfo().getReMenChannelInfo();
            if (newsChannelBean != null) {
                response.data.focus.pdps = newsChannelBean.PDPS_Focus;
            }
        }
        super.firstResponseHandle(response);
    }

    @Override
    public void pullUpHandle(FeedFocusData response) {
        // Unlike firstResponseHandle, the base runs here before the pdps override. The override
        // therefore only affects handleFocusVPData below.
        super.pullUpHandle(response);
        if (null != response.data && null != response.data.focus) {
            NewsChannelBean newsChannelBean = ConfigModel.getInstance().getConfigInfo().getReMenChannelInfo();
            if (newsChannelBean != null) {
                response.data.focus.pdps = newsChannelBean.PDPS_Focus;
            }
        }
        // The returned value is used as the insertion index for new items. For example, if it
        // returns 1 and 10 items arrive, they take positions 1–10 and the toast row goes to 11.
        int focusViewPagerCount = handleFocusVPData(response.data);
        List<NewsDataItemBean> data = fillData(response, NewsFeedDirection.PULL_UP);
        if (data != null && !data.isEmpty()) {
            mAdapter.addAll(focusViewPagerCount, data);
            mAdapter.notifyDataSetChanged();
            focusViewPagerCount = focusViewPagerCount + data.size();
            updateRefreshToastShow(focusViewPagerCount);

        }
    }

    @Override
    protected void finalHandle(boolean isPullUp, FeedFocusData response) {
        super.finalHandle(isPullUp, response);
        if (response != null && response.data != null && response.data.feed != null) {
            tm = response.data.feed.req_time;
            if (tm == null) {
                tm = "";
            }
        }
        // ctime最后一个为空取前面一个
        if (response != null && response.data != null && response.data.feed != null && response.data.feed.data != null
                && !response.data.feed.data.isEmpty()) {
            // Scans from the end for the last item with a non-empty ctime. With ctimes [a, b, ""],
            // ctime becomes b. If no item has one, ctime is unchanged.
            int size = response.data.feed.data.size();
            for (int i = size - 1; i >= 0; i--) {
                NewsDataItemBean item = response.data.feed.data.get(i);
                if (item != null && !TextUtils.isEmpty(item.ctime)) {
                    ctime = item.ctime;
                    if (ctime == null) {
                        ctime = "";
                    }
                    break;
                }
            }
        }

        if (response != null && response.data != null && response.data.feed != null && response.data.feed.data != null
                && !response.data.feed.data.isEmpty()) {
            // Only responses with feed items change state. A pull-down reloads the head ad, clears
            // the first-load flag and increments down. A pull-up increments up.
            if (!isPullUp) {
                requestHeadAD(getActivity());
            }
            if (isFirstTimeLoading) {
                isFirstTimeLoading = false;
            }
            if (isPullUp)
                up++;
            else
                down++;

        }
    }

    @Override
    protected void refreshPullLayoutUI(boolean isPullUp, FeedFocusData overallResult) {
        // The custom count tip is used only for a pull-down after the first load. The first load
        // and pull-ups use the base UI. The count is the sum of the feed and special items in the
        // response.
        if ((!isFirstTimeLoading && !isPullUp)) {
            int count = 0;
            if (overallResult != null && overallResult.data != null) {
                if (NewsFeedFocusBean.isFeedAvailable(overallResult.data)) {
                    count += overallResult.data.feed.data.size();
                }
                if (NewsFeedFocusBean.isSpecialAvailable(overallResult.data)) {
                    count += overallResult.data.special.data.size();
                }
            }
            pullRefreshFinishTime = System.currentTimeMillis();
            long timeInterval = pullRefreshFinishTime - pullRefreshStartTime;
            // Keeps the refresh animation at least 533 ms. If the refresh took 200 ms, the delay
            // is 333. If it took 600 ms, the delay is 0.
            final int delay = timeInterval < 533L ?
                    (int) (533L - timeInterval) : 0;
            final int finalCount = count;
            mPullToRefreshView.refreshComplete(delay, new OnRefreshCompletedListener() {
                @Override
                public void refreshCompleted() {
                    // Once completed, the header shifts down by DP_32 and shows the tip with the
                    // count, fading in over 250 ms. One of two events is sent, depending on
                    // whether any items arrived.
                    mPullToRefreshView.moveTargetView(DP_32);
                    mCartoonPullHeaderView.setVisibility(View.VISIBLE);
                    mCartoonPullHeaderView.showNoticeTip(finalCount);
                    AlphaAnimation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(250);
                    mCartoonPullHeaderView.startAnimation(animation);
                    if (finalCount > 0) {
                        SimaManager.getInstance().sendEvent("SYS_refresh_amounttip", "system",
                                "", "", "", "sinasports");
                    } else {
                        SimaManager.getInstance().sendEvent("SYS_refresh_emptytip", "system",
                                "", "", "", "sinasports");
                    }
                }

                @Override
                public void delayCompleted() {
                }
            });
        } else {
            super.refreshPullLayoutUI(isPullUp, overallResult);
        }
    }

    @Override
    protected void instantPush(Object bean, int pos) {
        super.instantPush(bean, pos);
        // Runs after the base call. Items with a zt_block are only logged. Items whose content_tag
        // is null or empty are logged. All others request an instant push for their url at pos.
        if (bean instanceof NewsDataItemBean) {
            NewsDataItemBean itemBean = (NewsDataItemBean) bean;
            if (!TextUtils.isEmpty(itemBean.zt_block)) {
                Config.e("即时推：mini专题 暂不支持即时推请求");
                return;
            }

            String tag = itemBean.content_tag;
            if (tag == null)
                tag = "";

            switch (tag) {
                case "":
                    Config.e("" + tag + " 暂不支持即时推请求");
                    break;
                default:
                    FeedUtil.requestInstantPush(mContext, mAdapter, pos, "", itemBean.url,
                            itemBean.instancePushBean);
            }

        }
    }

    /**
     * 普通位置下拉参数值：需要在刷新的时候置为空 特殊位置下拉参数值：需要在刷新的时候置为空
     */
    @Override
    public Map<String, String> aRequestParams(boolean loadMore) {
        Map<String, String> params = new HashMap<>();

        // When the channel has recommendation on but the user has switched personal recommendation
        // off, the feed is forced empty and the last ctime is sent.
        if ("1".equals(hasRecommend)) {
            boolean isPersonalRecommendOpen = PersonalRecommendSetFragment.isPersonalRecommendOpen(getContext());
            if (!isPersonalRecommendOpen) {
                // 强制数据不用本地推荐
                params.put("feed", "");
                params.put("ctime", ctime);
            }
        }

        // The device id is always sent. Account fields are added only when logged in.
        params.put("did", DeviceInfoHelper.getInstance().getDeviceId());
        if (AccountUtils.isLogin()) {
            params.put("uid", AccountUtils.getUid());
            params.put("", AccountUtils.getSid());
        }
        //点击计数信息(最后一次下拉刷新到下一次下拉刷新的)
        if (isFirstTimeLoading) {
            action = 0;
            params.put("", String.valueOf(up));
            params.put("down", String.valueOf(down));
            params.put("carouselsort", String.valueOf(down));//轮播图参数不注明的都是一样的情况，才这样子处理
            params.put("action", String.valueOf(action));
        } else {
            if (loadMore) {
                action = 1;
                params.put("", String.valueOf((up + 1)));
                params.put("down", String.valueOf(down));
                params.put("carouselsort", String.valueOf(down));//轮播图参数不注明的都是一样的情况，才这样子处理
                params.put("action", String.valueOf(action));
            } else {
                action = 2;
                params.put("", String.valueOf(up));
                params.put("down", String.valueOf(down + 1));
                params.put("carouselsort", String.valueOf(down + 1));//轮播图参数不注明的都是一样的情况，才这样子处理
                params.put("action", String.valueOf(action));
            }
        }
        // Time cursor: none on a first load. Otherwise it is tm when set, else the db_req_time of
        // the last adapter item, if there is one.
        if (isFirstTimeLoading) {
            params.put("", "");
        } else {
            if (!TextUtils.isEmpty(tm)) {
                params.put("", tm);
            } else {
                if (mAdapter != null && mAdapter.getBeanCount() > 0) {
                    NewsDataItemBean item = mAdapter.getItem(mAdapter.getBeanCount() - 1);
                    if (item != null) {
                        params.put("", item.db_req_time);
                    }
                }
            }
        }

        params.put("net_type", String.valueOf(NetworkUtil.getConnectionType(SportsApp.getContext())));
        return params;
    }


    @Override
    public NewsFeedStrategy pullStrategy() {
        return NewsFeedStrategy.TOP_FILL;
    }

    @Override
    protected List<HttpCookie> aRequestCookies() {
        // Cookies are added only when logged in. Otherwise an empty list is returned, not null.
        List<HttpCookie> list = new ArrayList<>();
        boolean isLogin = AccountUtils.isLogin();
        if (isLogin) {
            HttpCookie cookie1 = new HttpCookie("SUB", SportsCookiesUtil.getSubToken(""));
            HttpCookie cookie2 = new HttpCookie("SUBP", SportsCookiesUtil.getSubPToken(""));
            HttpCookie cookie3 = new HttpCookie("sso_domain", "");
            list.add(cookie1);
            list.add(cookie2);
            list.add(cookie3);
        }
        return list;
    }

    @Override
    protected AResponseCache<FeedFocusData> aRequestCache() {
        // Without an attached activity no cache is used.
        if (getActivity() == null) {
            return null;
        }
        return new FeedDBCacher(getActivity());
    }

    /**
     * Returns early when there is no context, config, hot channel or PDPS_Feed list. Any
     * still-running earlier feed ad task is cancelled before a new one starts, and its results go
     * to adReqCallbackFeed.
     */
    private void requestHeadAD(Context ctx) {
        if (ctx == null)
            return;
        if (ConfigModel.getInstance().getConfigInfo() == null) {
            return;
        }
        NewsChannelBean newsChannelBean = ConfigModel.getInstance().getConfigInfo().getReMenChannelInfo();
        if (newsChannelBean == null) {
            return;
        }
        if (newsChannelBean.PDPS_Feed == null || newsChannelBean.PDPS_Feed.isEmpty()) {
            return;
        }

        if (saxRequestTaskForFeed != null && !saxRequestTaskForFeed.isCancelled()) {
            saxRequestTaskForFeed.cancel(true);
        }

        saxRequestTaskForFeed = AdTaskLoader.executeAdTaskForList(ctx, newsChannelBean.PDPS_Feed, adReqCallbackFeed,
                1);
    }

    /**
     * Removes the toast row from its current position, notifying only when it was found, then
     * inserts it at pos.
     */
    private void updateRefreshToastShow(int pos) {
        if (refreshToastDataBean == null) {
            refreshToastDataBean = new RefreshToastDataBean();
        }
        int index = mAdapter.remove(refreshToastDataBean);
        if (index >= 0) {
            mAdapter.notifyItemRemoved(index);
        }
        mAdapter.add(pos, refreshToastDataBean);
        mAdapter.notifyItemInserted(pos);

    }
}
