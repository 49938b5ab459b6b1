/*
 * A news feed list loads pages of items with a Volley request and then places extra rows in the
 * same adapter: pinned and ordered special items from the response, native ads, a "clear" ad
 * merged into a special item, and a match-score cell at index 0. requestData builds paging
 * parameters from the pull-down and pull-up indexes and the last tm value. onSuccessResponse
 * removes the extras it added before, passes the page to volleySuccessResponse, and re-inserts the
 * specials. On a refresh it also requests head ads and the match list, whose callbacks shift their
 * insert positions by one when the match cell is on top. A local broadcast, registered in onResume
 * and unregistered in onPause, re-requests the match list.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.cache.FeedDBCacher;
import cn.com.galvevio.sports.config.ChannelInfoBean;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.feed.holder.NewsFeedMatchHolder;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.feed.newsbean.NewsFeedMatchItemBean;
import cn.com.galvevio.sports.feed.newsbean.NewsFeedMatchViewHolderBean;
import cn.com.galvevio.sports.feed.newsbean.NewsProjectBean;
import cn.com.galvevio.sports.helper.FeedMatchHelper;
import cn.com.galvevio.sports.helper.FeedSaxAdHelper;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.Variable;

import com.android.volley.VolleyError;
import com.sydevo.sports.ad_sdk.ADModel;
import com.sydevo.sports.ad_sdk.util.MobileADContentItem;
import com.sydevo.sports.ad_sdk.util.MobileADItem;
import com.sydevo.sports.ad_sdk.util.MobileADParser;
import com.sydevo.sports.ad_sdk.util.NativeADItem;
import com.sydevo.sports.ad_sdk.util.NativeADParser;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequest;
import com.rentarex.jsonreader.VolleyRequestManager;

import custom.android.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListHotFragmentByTY extends NewsFeedDownUpPullFragment {
    /**
     * Latest match-list request. feedMatchHelperHandle cancels it before starting a new one, and
     * cancelRequestTask cancels it when the view is destroyed.
     */
    private SportRequest matchRecommendRequest;
    private LocalBroadcastManager localBroadcastManager;
    private RefreshMatchBroadcastReceiver refreshMatchBroadcastReceiver;

    /**
     * Feed request in flight. requestData starts a new one only when this is null or finished, so
     * a pull made during a running request is ignored.
     */
    private VolleyRequest mVolleyRequest;
    /**
     * req_time of the last successful feed response, sent as "tm". While it is empty, the
     * db_req_time of the last adapter item is sent instead.
     */
    private String tm = "";
    /**
     * Codes sent as "action": 0 for the first page-0 request, 3 for later page-0 requests and for
     * any paged request while isFirstTimeLoading, 1 for positive pages and 2 for negative pages.
     */
    private int action = -1;//请求动作，-1 为初始值
    /**
     * Ad tasks from FeedSaxAdHelper. requestHeadAD cancels each one before replacing it, and
     * cancelRequestTask cancels all three.
     */
    private AsyncTask saxRequestTaskForFeed, saxRequestTaskForFocus, saxRequestTaskForClear;
    /**
     * Ads that adReqCallbackFeed inserted into the adapter. A pull-down refresh removes them, and
     * a new ad equal to one of them is not added again.
     */
    private List<NewsDataItemBean> mADForFeedList = new ArrayList<>();
    /**
     * Focus ads given to focusCallback. They are handed back to deleteFocusAD on a pull-down
     * refresh, and the list is then cleared.
     */
    private List<NewsDataItemBean> mADForFocusList = new ArrayList<>();
    /**
     * Special items now in the adapter, keyed by content_tag + content_id + randomValue. Every
     * successful response removes all of them before inserting the new ones.
     */
    private Map<String, NewsDataItemBean> specialData = new HashMap<>();
    /**
     * One reused match cell. isExistMatchCell and matchReqCallback find it with indexOf, so this
     * instance is the one that has to stay in the adapter.
     */
    private NewsFeedMatchItemBean newsFeedMatchBean = new NewsFeedMatchItemBean();
    /**
     * Bean reused to redraw the match row in place, filled from newsFeedMatchBean on each redraw.
     */
    private NewsFeedMatchViewHolderBean newsFeedMatchViewHolderBean = new NewsFeedMatchViewHolderBean();

    @Override
    protected String getExposureChannel() {
        return "sptapp_tianyi";
    }

    @Override
    protected boolean isExposeureLogNeed() {
        return true;
    }

    /**
     * After a resume on the selected tab, pending video messages are cleared and message 0 is
     * posted after 500 ms. executeResumeOnlyOnce is then set false, so a later resume skips this
     * until the flag is set again.
     */
    public void onResume() {
        super.onResume();

        if (isTabSelected() && executeResumeOnlyOnce) {
            if (videoHandler != null) {
                removeAllVideoPlayMsg();
                videoHandler.sendEmptyMessageDelayed(0, 500);
            }
            executeResumeOnlyOnce = false;
        }

        // A new receiver is registered on every resume, and onPause unregisters the one held at
        // that time, so each resume and pause pair registers and unregisters once.
        IntentFilter intentFilter = new IntentFilter("broadcast_action_match_refresh");
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        refreshMatchBroadcastReceiver = new RefreshMatchBroadcastReceiver();
        localBroadcastManager.registerReceiver(refreshMatchBroadcastReceiver, intentFilter);
    }

    public void onPause() {
        super.onPause();
        // The null checks cover a pause that comes before any resume has registered a receiver.
        if (localBroadcastManager != null && refreshMatchBroadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(refreshMatchBroadcastReceiver);
        }
    }

    /**
     * Any broadcast with the match-refresh action re-requests the match list through
     * feedMatchHelperHandle.
     */
    class RefreshMatchBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            feedMatchHelperHandle();
        }
    }

    /**
     * Cancels the feed request, the three ad tasks and the match request. Each one is skipped when
     * it is null or already cancelled, so repeated calls do nothing more.
     */
    private void cancelRequestTask() {
        if (mVolleyRequest != null && !mVolleyRequest.isCanceled()) {
            mVolleyRequest.cancel();
        }
        if (saxRequestTaskForFeed != null && !saxRequestTaskForFeed.isCancelled()) {
            saxRequestTaskForFeed.cancel(true);
        }
        if (saxRequestTaskForFocus != null && !saxRequestTaskForFocus.isCancelled()) {
            saxRequestTaskForFocus.cancel(true);
        }
        if (saxRequestTaskForClear != null && !saxRequestTaskForClear.isCancelled()) {
            saxRequestTaskForClear.cancel(true);
        }
        if (matchRecommendRequest != null && !matchRecommendRequest.isCanceled()) {
            matchRecommendRequest.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so that no feed, ad or match callback is still pending once
        // the view is gone.
        cancelRequestTask();
    }

    @Override
    public void onRefresh(int mode) {
        super.onRefresh(mode);
        if (videoHandler != null) {
            removeAllVideoPlayMsg();
            videoHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    public void requestData(final boolean isLoadMore) {
        // Nothing starts while a feed request runs or canLoad refuses. An empty api ends the load
        // at once as "no data".
        if ((mVolleyRequest == null || mVolleyRequest.isFinished()) && canLoad(isLoadMore)) {
            if (TextUtils.isEmpty(this.api)) {
                requestEndNoData(isLoadMore);
            } else {
                // The existing comment means the first request; reStart sets the page index for
                // it.
                if (isFirstTimeLoading) {//首次请求
                    reStart();
                } else {
                    // A refresh asks for the page below the lowest pulled-down index, and
                    // load-more asks for the page above the highest pulled-up one. For example,
                    // with mActionPullDownIndex at -2 the next refresh asks for page -3.
                    if (!isLoadMore) {
                        this.mTempRequestPageIndex = mActionPullDownIndex - 1;
                    } else {
                        this.mTempRequestPageIndex = mActionPullUpIndex + 1;
                    }
                }

                // Since && binds tighter than ||, the flag passed with FeedDBCacher reads as
                // isFirstTimeLoading || (page 0 && adapter present && adapter empty).
                mVolleyRequest = VolleyRequestManager.add(SportsApp.getContext(), NewsProjectBean.class, this.api, mTempRequestPageIndex, new FeedDBCacher(), isFirstTimeLoading || mTempRequestPageIndex == 0 && mAdapter != null && mAdapter.isEmpty(), new VolleyResponseListener<NewsProjectBean>() {
                    @Override
                    public void configParams(Map<String, String> params) {
                        // The uid is added only while a Weibo login is active; the device id is
                        // always sent.
                        params.put("did", Variable.getInstance().getDeviceId());
                        if (WeiboModel.getInstance().isLogin()) {
                            params.put("uid", WeiboModel.getInstance().getWeiboToken().getUid());
                        }

                        if (!TextUtils.isEmpty(tm)) {
                            params.put("tm", tm);
                        } else if (mAdapter != null && mAdapter.getCount() > 0) {
                            // The fallback tm comes from the last adapter row, and only when that
                            // row is a NewsDataItemBean.
                            Object object = mAdapter.getItem(mAdapter.getCount() - 1);
                            if (object != null && object instanceof NewsDataItemBean) {
                                NewsDataItemBean newsDataItemBean = (NewsDataItemBean) object;
                                params.put("tm", newsDataItemBean.db_req_time);
                            }
                        }

                        // For page 0 both up and down are sent as "0", and action becomes 0 the
                        // first time (when it is still -1) and 3 after that.
                        if (mTempRequestPageIndex == 0) {
                            if (-1 == action) {//首次进入
                                action = 0;
                            } else {
                                action = 3;
                            }

                            params.put("action", String.valueOf(action));
                            params.put("up", "0");
                            params.put("down", "0");
                        } else if (mTempRequestPageIndex > 0) {
                            // A positive page sends up = page and down = -mActionPullDownIndex.
                            // For example, page 2 with mActionPullDownIndex -1 gives up=2 and
                            // down=1.
                            params.put("up", String.valueOf(mTempRequestPageIndex));
                            params.put("down", String.valueOf(-mActionPullDownIndex));

                            if (isFirstTimeLoading) {
                                action = 3;
                            } else {
                                action = 1;
                            }

                            params.put("action", String.valueOf(action));
                        } else if (mTempRequestPageIndex < 0) {
                            // A negative page sends up = mActionPullUpIndex and down = -page. For
                            // example, page -3 with mActionPullUpIndex 1 gives up=1 and down=3.
                            params.put("up", String.valueOf(mActionPullUpIndex));
                            params.put("down", String.valueOf(-mTempRequestPageIndex));

                            if (isFirstTimeLoading) {
                                action = 3;
                            } else {
                                action = 2;
                            }
                            params.put("action", String.valueOf(action));
                        }

                        params.put("net_type", String.valueOf(CommonUtil.getConnectionType(SportsApp.getContext())));
                    }

                    @Override
                    public void onSuccessResponse(Context context, NewsProjectBean response) {
                        // A response that arrives after the fragment is detached, or that has no
                        // result data, returns before any list change.
                        if (getActivity() == null || !isAdded() || isDetached() || response == null || response.result == null || response.result.data == null) {
                            return;
                        }

                        // The existing comment means a pull-down refresh. The old feed ads and
                        // focus ads leave here because requestHeadAD, called further down on
                        // refresh, fetches them again.
                        if (!isLoadMore) {//下拉刷新
                            for (NewsDataItemBean newsDataItemBean : mADForFeedList) {
                                mAdapter.remove(newsDataItemBean);
                            }
                            mADForFeedList.clear();
                            if (focusCallback != null) {
                                focusCallback.deleteFocusAD(mADForFocusList, api);
                            }
                            mADForFocusList.clear();
                        }

                        //删除置顶的数据
                        if (specialData.size() > 0) {
                            // Specials are cleared on load-more as well, then re-added only from
                            // this response's special block, so a response without one leaves no
                            // specials in the list.
                            for (Map.Entry<String, NewsDataItemBean> entry : specialData.entrySet()) {
                                mAdapter.remove(entry.getValue());
                            }
                            specialData.clear();
                        }

                        // The base class handles the page after the old extras are removed and
                        // before the specials go in, so the special positions below are counted
                        // against the updated list.
                        volleySuccessResponse(context, response, isLoadMore);

                        //置顶数据
                        if (response.result.data.special != null && response.result.data.special.data != null && !response.result.data.special.data.isEmpty()) {
                            // doClassify fills mZhiDing and mNotZhiDing, which are read below.
                            response.result.data.special.doClassify();

                            if (response.result.data.special.mZhiDing.size() > 0) {
                                int size = response.result.data.special.mZhiDing.size();
                                // The pinned items are inserted in reverse at one fixed position,
                                // which keeps their order. For [A, B], B goes in first and A in
                                // front of it, giving A, B. The position is 1 instead of 0 when
                                // the match cell is on top.
                                for (int i = size - 1; i >= 0; i--) {
                                    NewsDataItemBean newsDataItemBean = response.result.data.special.mZhiDing.get(i);
                                    if (newsDataItemBean != null) {
                                        // addType marks the source of each row: 3 for specials
                                        // here, 2 for ads and 4 for the match cell.
                                        newsDataItemBean.addType = 3;
                                        int position = 0;
                                        if (isExistMatchCell()) {
                                            position = position + 1;
                                        }
                                        mAdapter.add(position, newsDataItemBean);
                                        specialData.put(newsDataItemBean.content_tag + newsDataItemBean.content_id + newsDataItemBean.randomValue, newsDataItemBean);
                                    }
                                }
                            }

                            if (response.result.data.special.mNotZhiDing.size() > 0) {
                                for (NewsDataItemBean newsDataItemBean : response.result.data.special.mNotZhiDing) {
                                    if (newsDataItemBean != null) {
                                        newsDataItemBean.addType = 3;

                                        // order is 1-based. Empty, non-numeric or negative values
                                        // become 0 and positive values drop by one; the match cell
                                        // adds one and the pinned count is added last. For
                                        // example, order "3" with a match cell and 2 pinned items
                                        // gives 2+1+2 = 5 before getInsertPosition.
                                        int order = 0;
                                        try {
                                            order = Integer.parseInt(TextUtils.isEmpty(newsDataItemBean.order) ? "0" : newsDataItemBean.order);
                                        } catch (Exception e) {
                                            order = 0;
                                        }
                                        if (order < 0) {
                                            order = 0;
                                        }
                                        if (order > 0) {
                                            order = order - 1;
                                        }
                                        if (isExistMatchCell()) {
                                            order = order + 1;
                                        }
                                        order = order + response.result.data.special.mZhiDing.size();
                                        int position = getInsertPosition(order);
                                        mAdapter.add(position, newsDataItemBean);
                                        specialData.put(newsDataItemBean.content_tag + newsDataItemBean.content_id + newsDataItemBean.randomValue, newsDataItemBean);
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        // Head ads and the match list are requested again only on a refresh, never
                        // on load-more.
                        if (!isLoadMore) {
                            requestHeadAD(getActivity());
                            feedMatchHelperHandle();
                        }

                        if (response.result.data.feed != null) {
                            // The next request sends this req_time as tm.
                            tm = response.result.data.feed.req_time;
                        }

                        // Posting to the list delays exposure mapping until the list has processed
                        // the changes queued above.
                        mListView.post(new Runnable() {
                            @Override
                            public void run() {
                                mapExposureNews();
                            }
                        });

                        finishDataRefresh(false);
                    }

                    @Override
                    public void onFailResponse(Context context, String failMsg) {
                        // A failed or errored request ends the load as "no data" and keeps every
                        // list row; only the network error also shows a toast.
                        requestEndNoData(isLoadMore);
                        feedReqEnd(isLoadMore);
                        finishDataRefresh(false);
                    }

                    @Override
                    public void onErrorResponse(Context context, VolleyError error) {
                        requestEndNoData(isLoadMore);
                        feedReqEnd(isLoadMore);
                        ToastUtil.showNetErrorToast();
                        finishDataRefresh(false);
                    }
                });
            }
        }
    }

    //头部广告
    private void requestHeadAD(Context context) {
        // Without config data or the reMen channel info, no ad is requested.
        if (context == null || ConfigModel.getInstance().getConfigInfo() == null) {
            return;
        }
        ChannelInfoBean channelInfoBean = ConfigModel.getInstance().getConfigInfo().reMenChannelInfo;

        if (channelInfoBean == null) {
            return;
        }

        if (channelInfoBean.PDPS != null && !channelInfoBean.PDPS.isEmpty()) {
            // A PDPS list whose only entry is "appwinningmoment" goes to the clear-ad callback
            // with type 110. Any other PDPS list goes to adReqCallbackFeed with type 1, which
            // inserts feed ads.
            if (1 == channelInfoBean.PDPS.size() && "appwinningmoment".equals(channelInfoBean.PDPS.get(0))) {
                if (saxRequestTaskForClear != null && !saxRequestTaskForClear.isCancelled()) {
                    saxRequestTaskForClear.cancel(true);
                }

                saxRequestTaskForClear = FeedSaxAdHelper.requestSaxAd(context, channelInfoBean.PDPS, adReqCallbackFeedForClear, 110);
            } else {
                if (saxRequestTaskForFeed != null && !saxRequestTaskForFeed.isCancelled()) {
                    saxRequestTaskForFeed.cancel(true);
                }
                saxRequestTaskForFeed = FeedSaxAdHelper.requestSaxAd(context, channelInfoBean.PDPS, adReqCallbackFeed, 1);
            }

        }
        if (channelInfoBean.PDPS_Focus != null && !channelInfoBean.PDPS_Focus.isEmpty()) {
            if (saxRequestTaskForFocus != null && !saxRequestTaskForFocus.isCancelled()) {
                saxRequestTaskForFocus.cancel(true);
            }
            // Focus ads use the same callback with type 0, which it routes to focusCallback.
            saxRequestTaskForFocus = FeedSaxAdHelper.requestSaxAd(context, channelInfoBean.PDPS_Focus, adReqCallbackFeed, 0);
        }
    }

    //判断是否已包含比分数据
    public boolean isExistMatchCell() {
        // True only when the match cell is at index 0. Callers add one to their insert positions
        // in that case so that nothing is placed above it.
        return !mAdapter.getDataList().isEmpty() && mAdapter.getDataList().indexOf(newsFeedMatchBean) == 0;
    }

    //比分助手处理
    private void feedMatchHelperHandle() {
        // Cancelling the previous request first means only the newest match list reaches
        // matchReqCallback.
        if (matchRecommendRequest != null && !matchRecommendRequest.isCanceled()) {
            matchRecommendRequest.cancel();
        }
        matchRecommendRequest = FeedMatchHelper.handleRecommendMatchList(getActivity(), matchReqCallback);
    }

    /**
     * The shared match cell gets the new match list, and then one of three things happens: if it
     * is already at index 0 it is redrawn in place, if the list is non-empty it is moved to index
     * 0, and if there are no matches it is removed. When the adapter list is empty, nothing is
     * inserted.
     */
    FeedMatchHelper.MatchReqCallback matchReqCallback = new FeedMatchHelper.MatchReqCallback() {
        @Override
        public void onMatchCallback(List<MatchItem> mFeedMatchList) {
            if (mAdapter != null) {
                newsFeedMatchBean.matchItemList.clear();
                newsFeedMatchBean.matchItemList.addAll(mFeedMatchList);
                newsFeedMatchBean.addType = 4;

                if (!newsFeedMatchBean.matchItemList.isEmpty()) {
                    if (!mAdapter.getDataList().isEmpty()) {
                        if (mAdapter.getDataList().indexOf(newsFeedMatchBean) == 0) {//比分助手已存在的情况，更新view内容
                            // Writing the same instance back and redrawing only that row avoids a
                            // full notifyDataSetChanged.
                            mAdapter.getDataList().set(0, newsFeedMatchBean);
                            notifyDataSetItemChanged(0, newsFeedMatchBean);
                        } else {//比分助手不存在的情况，通知adapter更新
                            // Any copy lower in the list is removed first, so the cell is never in
                            // the adapter twice.
                            mAdapter.getDataList().remove(newsFeedMatchBean);
                            mAdapter.add(0, newsFeedMatchBean);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (!mAdapter.getDataList().isEmpty()) {//比分助手不存在的可能,删除
                    mAdapter.getDataList().remove(newsFeedMatchBean);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    public void notifyDataSetItemChanged(int pos, NewsFeedMatchItemBean newsFeedMatchBean) {
        // getChildAt indexes visible children, so adding the header count maps adapter position 0
        // to a child only while the list is at the top. Otherwise the instanceof check skips the
        // redraw.
        int curPos = pos + mListView.getHeaderViewsCount();
        View view = mListView.getChildAt(curPos);
        if (view != null && view.getTag() instanceof NewsFeedMatchHolder) {
            NewsFeedMatchHolder newsFeedMatchHolder = (NewsFeedMatchHolder) view.getTag();
            try {
                newsFeedMatchViewHolderBean.matchItemList = newsFeedMatchBean.matchItemList;
                // Exceptions thrown by the holder's show are caught and printed, so a failed
                // redraw does not reach the match callback.
                newsFeedMatchHolder.show(getActivity(), view, newsFeedMatchViewHolderBean, curPos, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //融合广告feed接入回调监听
    protected FeedSaxAdHelper.AdReqCallback adReqCallbackFeed = new FeedSaxAdHelper.AdReqCallback<NativeADParser>() {

        @Override
        public synchronized void onAdCallback(NativeADParser parser, int type) {

            if (mAdapter != null && parser != null && parser.nativeADList != null && !parser.nativeADList.isEmpty()) {
                List<String> pvMonitorList = new ArrayList<>();

                if (0 == type && focusCallback != null && isAdded()) {
                    Map<NewsDataItemBean, Integer> adMap = new HashMap<>(1);
                    int size = parser.nativeADList.size();
                    for (int i = 0; i < size; i++) {
                        NativeADItem item = parser.nativeADList.get(i);
                        if (item != null) {
                            if (item.getPvmonitor() != null && !item.getPvmonitor().isEmpty()) {
                                pvMonitorList.addAll(item.getPvmonitor());
                            }
                            NewsDataItemBean newsDataItemBean = NewsDataItemBean.parseFeedAdItem(item);
                            if (newsDataItemBean != null) {
                                newsDataItemBean.display_tpl = "tpl_101";
                                mADForFocusList.add(newsDataItemBean);
                                // The position map holds one entry per parsed focus ad;
                                // refreshFocusByAD is called only when at least one ad parsed.
                                adMap.put(newsDataItemBean, item.getPos() - 1);
                            }
                        }
                    }
                    if (!adMap.isEmpty()) {
                        focusCallback.refreshFocusByAD(adMap, api);
                    }
                } else if (1 == type && isAdded()) {
                    int size = parser.nativeADList.size();
                    for (int i = 0; i < size; i++) {
                        NativeADItem item = parser.nativeADList.get(i);
                        if (item != null) {
                            if (item.getPvmonitor() != null && !item.getPvmonitor().isEmpty()) {
                                pvMonitorList.addAll(item.getPvmonitor());
                            }
                            NewsDataItemBean newsDataItemBean = NewsDataItemBean.parseFeedAdItem(item);
                            if (newsDataItemBean != null) {
                                newsDataItemBean.addType = 2;
                                boolean isCannotAdd = false;
                                // An ad equal to one already inserted is skipped. Its impression
                                // URLs are still collected.
                                for (NewsDataItemBean addedAdBean : mADForFeedList) {
                                    if (newsDataItemBean.equals(addedAdBean)) {
                                        isCannotAdd = true;
                                        break;
                                    }
                                }
                                // The same 1-based to 0-based rule as the specials. For example,
                                // pos 4 with a match cell gives 3 + 1 = 4 before
                                // getInsertPosition.
                                int poss = item.getPos();
                                if (poss < 0) {
                                    poss = 0;
                                }
                                if (poss > 0) {
                                    poss = poss - 1;
                                }
                                if (isExistMatchCell()) {
                                    poss = poss + 1;
                                }
                                if (!isCannotAdd) {
                                    mAdapter.add(getInsertPosition(poss), newsDataItemBean);
                                    mADForFeedList.add(newsDataItemBean);
                                }
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // The collected list is sent even when it is empty or the type matched neither
                // branch.
                ADModel.SendDetectToSax(pvMonitorList);
            }
        }
    };

    //融合广告特殊格式接入回调监听
    protected FeedSaxAdHelper.AdReqCallback adReqCallbackFeedForClear = new FeedSaxAdHelper.AdReqCallback<MobileADParser>() {

        @Override
        public void onAdCallback(MobileADParser item, int type) {

            if (mAdapter != null && item != null && item.getADList() != null && !item.getADList().isEmpty()) {

                // Only the special item tagged "clear" gets this ad content. The special items are
                // keyed by tag, id and random value, so it is found by its tag.
                NewsDataItemBean mADForClear = null;
                // If more than one special has the "clear" tag, the last one the map iteration
                // returns is used.
                for (NewsDataItemBean special : specialData.values()) {
                    if ("clear".equals(special.content_tag)) {
                        mADForClear = special;
                    }
                }
                List<String> pvMonitorList = new ArrayList<>();
                for (MobileADItem mobileADItem : item.getADList()) {
                    if (mobileADItem != null && mobileADItem.mobileADContentItemList != null && !mobileADItem.mobileADContentItemList.isEmpty()) {
                        for (MobileADContentItem mobileADContentItem : mobileADItem.mobileADContentItemList) {

                            // Each content item of the ad overwrites the title and icon, so the
                            // last content item's values remain.
                            if ("appwinningmoment".equals(mobileADItem.id) && mADForClear != null) {
                                mADForClear.open_type = "video";
                                mADForClear.display_tpl = "tpl_clear";
                                mADForClear.clearTitle = mobileADContentItem.title;
                                mADForClear.clearIcon = mobileADContentItem.image;
                            }

                            if (mobileADContentItem != null && mobileADContentItem.pv != null && !mobileADContentItem.pv.isEmpty()) {
                                pvMonitorList.addAll(mobileADContentItem.pv);
                            }
                        }

                    }
                }

                // The move happens only when the item was converted above; a clear item without a
                // matching ad keeps its place and template.
                if (mADForClear != null && "tpl_clear".equals(mADForClear.display_tpl)) {
                    mADForClear.addType = 2;

                    // The clear ad goes into slot 2, or slot 3 when a match cell is at the top. It
                    // leaves the slot of its order, where it was added with the special items.
                    mAdapter.remove(mADForClear);
                    int order = 2;
                    if (isExistMatchCell()) {
                        order = order + 1;
                    }
                    int position = getInsertPosition(order);
                    mAdapter.add(position, mADForClear);
                    mAdapter.notifyDataSetChanged();
                }
                // Impression URLs are sent whether or not a clear item was found.
                ADModel.SendDetectToSax(pvMonitorList);
            }
        }
    };
}
