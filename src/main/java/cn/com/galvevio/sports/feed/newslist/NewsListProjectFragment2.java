/*
 * Shows a paged news feed for one channel API, with a focus-image carousel and native ads mixed
 * in. onCreate reads the api and flags from the arguments. requestData fetches page 0 on refresh
 * or the next page on load more, and onSuccessResponse replaces or appends adapter rows to match.
 * After a page-0 refresh, two ad requests start, and adReqCallbackFeed splices the ads into the
 * list (type 1) or into the carousel (type 0). mVolleyRequest is shared state: a request still in
 * flight blocks new ones, and its cache expiry drives the reload in tabSelected.
 */
package cn.com.galvevio.sports.feed.newslist;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NewsAdapterUtils;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.cache.FeedCacher;
import cn.com.galvevio.sports.feed.FeedUtils;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.feed.newsbean.NewsProjectBean;
import cn.com.galvevio.sports.feed.newsbean.NewsResultBean;
import cn.com.galvevio.sports.fragment.BaseFeedNewsListFragment;
import cn.com.galvevio.sports.fragment.FragmentFocusImage;
import cn.com.galvevio.sports.helper.FeedSaxAdHelper;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.parser.DisplayADFeed;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.utils.NativeAdConverter;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.StaticVariable;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.widget.ViewPager;

import com.android.volley.VolleyError;
import com.base.adapter.BaseScrollMonitorAdapter;
import com.sydevo.sports.ad_sdk.ADModel;
import com.sydevo.sports.ad_sdk.util.NativeADItem;
import com.sydevo.sports.ad_sdk.util.NativeADParser;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequest;
import com.rentarex.jsonreader.VolleyRequestManager;

import custom.android.util.Config;
import custom.android.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListProjectFragment2 extends BaseFeedNewsListFragment implements AdapterView.OnItemClickListener {
    protected final static int FIRST_PAGE_INDEX = 0;
    /**
     * ctime of the last feed item in the newest page. Channels that are neither sub-level nor
     * isTianYi() send it as the "ctime" cursor on load more.
     */
    protected String end_time;
    /**
     * Page index the next request asks for. It goes back to 0 on refresh and becomes
     * response.mBindPageIndex + 1 after each successful page.
     */
    protected int mTempRequestPageIndex = FIRST_PAGE_INDEX;

    protected boolean mIsDirectLoading;// 是否是直接加载数据
    protected ImageView mHeaderAD;
    protected View mHeaderAdClose;
    protected View mHeaderAdTag;
    protected View mHeaderView;
    protected View mFragmentView;
    protected String mProjectId;
    protected DisplayADFeed topOfAD;
    protected boolean isNeedLazyLoad;
    /**
     * Defaults to true when the argument is absent. It only enables the cache for the very first,
     * empty-list load.
     */
    protected boolean isUseCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only while no view has been built yet, so an instance that keeps its
        // cached view keeps its first configuration.
        if (mFragmentView == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                api = bundle.getString("key_api");
                title = bundle.getString("key_title");
                mID = bundle.getString("key_id");
                mProjectId = bundle.getString("key_parentId");
                mIsDirectLoading = bundle.getBoolean("key_direct_loading");
                isNeedLazyLoad = bundle.getBoolean("key_is_need_lazyload");
                isUseCache = bundle.getBoolean("EXTRA_IS_USE_CACHE", true);
                // An empty api is only logged here; requestData later treats it as "no data" and
                // shows the empty state.
                if (TextUtils.isEmpty(api)) {
                    Config.e("fatal error!! api cant be empty");
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads these values from getArguments(), not from this saved bundle.
        outState.putString("key_id", mID);
        outState.putString("key_api", api);
        outState.putString("key_title", title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a repeated onCreateView returns the same list with its
        // rows, header and listeners intact.
        if (mFragmentView != null) {
            return mFragmentView;
        }
        mFragmentView = inflater.inflate(R.layout.fragment_news, container, false);
        mHeaderView = onCreateHeaderView(inflater);
        onCreateFeedListView(mFragmentView, inflater);
        // The result of onCreatePageLoadView replaces mFragmentView, so that view is the one
        // returned and cached.
        mFragmentView = onCreatePageLoadView(mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUserVisibleHint(true);
        mListView.setOnItemClickListener(this);
        // Tapping the page-load layout, such as the empty or error page, shows the loading state
        // and restarts a first-page request.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPageLoading();
                requestData(false);
            }
        });
    }

    @Override
    public BaseScrollMonitorAdapter initAdapter() {
        return new NewsFeedListViewAdapter(getContext());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted so position indexes the adapter. With one header, a tap at
        // list row 3 is adapter item 2, and a value equal to getCount() is the row just past the
        // last item, which triggers load more.
        position = position - ((ListView) parent).getHeaderViewsCount();
        if (position == mAdapter.getCount()) {
            setLoadMoreState(true, 0);
            requestData(true);
        } else {
            // Any inline video is removed and released before leaving for another page.
            getVideoWrapper().removeVideoViewLayout();
            getVideoWrapper().release();
            DisplayItem item = null;
            Object obj = mAdapter.getItem(position);
            if (obj != null && obj instanceof NewsDataItemBean) {// parse->DisplayItem->JumpModel
                // For the three video open types, item stays null, so the player opens directly
                // and the row is not marked read. Other beans are converted to a DisplayItem and
                // routed through JumpModel.
                if (!"video".equals(((NewsDataItemBean) obj).open_type)
                        && !"weibo_video_hotrank".equals(((NewsDataItemBean) obj).open_type)
                        && !"miaopai_video".equals(((NewsDataItemBean) obj).open_type)) {
                    NewsDataItemBean bean = (NewsDataItemBean) obj;
                    item = FeedUtils.convert2DisplayItem4NewsListProjectFragment2(bean);
                } else {// 视频类直接进入播放页
                    NewsDataItemBean bean = (NewsDataItemBean) obj;
                    JumpUtil.startFeedVideoPlay(getActivity(), bean.content_id, bean.url, false);
                }
            } else if (obj != null && obj instanceof DisplayItem) {
                item = (DisplayItem) obj;
            }
            if (item != null) {
                NewsAdapterUtils.setReaded(view, item);
                JumpModel.newsJump(getActivity(), item);
            }
        }
    }

    @Override
    public void initData() {
        requestData(false);
    }

    /**
     * Cancels the feed request and both ad tasks. It runs from onDestroyView so their results are
     * not applied after the view is gone.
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
    }

    @Override
    public void onRefresh(int refreshView) {
        super.onRefresh(refreshView);
        // A pull refresh also broadcasts a focus change tagged with this fragment's api.
        FragmentFocusImage.sendFocusChangeBroadcast("SINGLE_START", api);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelRequestTask();
    }

    /**
     * Handles of the latest ad tasks, kept so a later refresh or onDestroyView can cancel them.
     */
    private AsyncTask saxRequestTaskForFeed;
    private AsyncTask saxRequestTaskForFocus;
    private VolleyRequest mVolleyRequest;

    @Override
    public void requestData(final boolean isLoadMore) {
        // Only one request runs at a time: a refresh or load more issued while the previous
        // request is unfinished is dropped, not queued.
        if (mVolleyRequest != null && !mVolleyRequest.isFinished()) {
            return;
        }

        if (TextUtils.isEmpty(api)) {
            requestEndNoData(isLoadMore);
            return;
        }
        if (!isLoadMore) {
            mTempRequestPageIndex = FIRST_PAGE_INDEX;
        }

        // The cache flag is true only for page 0 with caching on and an empty adapter, so only the
        // first fill of the list can use the FeedCacher.
        mVolleyRequest = VolleyRequestManager.add(
                getContext(),
                NewsProjectBean.class,
                api, mTempRequestPageIndex, new FeedCacher(),
                isUseCache && mTempRequestPageIndex == FIRST_PAGE_INDEX && mAdapter != null && mAdapter.isEmpty(),
                new VolleyResponseListener<NewsProjectBean>() {
                    @Override
                    public void configParams(Map<String, String> params) {
                        // Two paging schemes: sub-level and isTianYi() channels page by item
                        // offset, and all others page by the ctime of the last item.
                        if (isSubLevelChannel() || isTianYi()) {
                            if (WeiboModel.getInstance().isLogin()) {
                                params.put("uid", WeiboModel.getInstance().getWeiboToken().getUid());
                            }
                            params.put("did", Variable.getInstance().getDeviceId());
                            // Ad items inserted by the ad callback (addType 2) are not counted,
                            // only feed items.
                            int offset = 0;
                            // For example, 12 rows of which 2 are inserted ads give offset 10. A
                            // refresh always sends 0. The cast requires every adapter row to be a
                            // NewsDataItemBean.
                            if (isLoadMore) {
                                for (int i = 0, size = mAdapter.getCount(); i < size; i++) {
                                    if (2 != ((NewsDataItemBean) mAdapter.getItem(i)).addType) {
                                        offset++;
                                    }
                                }
                            }
                            params.put("offset", String.valueOf(offset));// offset 从 0 开始，增量的时候只能传实际个数
                        } else {
                            // A refresh clears the cursor so no ctime is sent. A load more sends
                            // the ctime saved from the previous page.
                            if (!isLoadMore) {
                                end_time = "";
                            }
                            if (!TextUtils.isEmpty(end_time)) {
                                params.put("ctime", end_time);
                            }
                        }
                    }

                    @Override
                    public void onSuccessResponse(Context context, final NewsProjectBean response) {
                        // Responses that arrive after the fragment has left its activity are
                        // dropped without touching views.
                        if (getActivity() == null || !isAdded() || isDetached()) {
                            return;
                        }

                        feedReqEnd(isLoadMore);// 刷新控件停止状态重置
                        if (!isLoadMore) {
                            setPageLoaded();// 顶部刷新恢复加载状态
                        }

                        // A null response or a result that fails checkResultFeed ends the request
                        // through the no-data path, without changing the page index.
                        if (response == null || !checkResultFeed(response.result)) {
                            Config.e("TabLoad_ERROR_no_data");
                            requestEndNoData(isLoadMore);
                            finishDataRefresh(false);
                            return;
                        }
                        Config.e("TabLoad_Success_" + mTabName);
                        // For example, a response bound to page 0 makes the next load more ask for
                        // page 1.
                        mTempRequestPageIndex = response.mBindPageIndex + 1;
                        // Rows are replaced only for a non-load-more response bound to page 0. Any
                        // other response is appended.
                        if (!isLoadMore && response.mBindPageIndex == FIRST_PAGE_INDEX) {// 刷新
                            mAdapter.reset(FeedUtils.tearData(response.result.data.feed.data));
                            // The adapter is attached lazily on the first successful refresh,
                            // which is why requestEndNoData also checks for a null adapter.
                            if (mListView.getAdapter() == null) {
                                mListView.setAdapter(mAdapter);
                            }
                            mAdapter.notifyDataSetChanged();
                            mListView.setSelection(0);
                            handleFocusVPData(isLoadMore, response.result);
                            // Start Sax Ad Request For Feed
                            if (saxRequestTaskForFeed != null && !saxRequestTaskForFeed.isCancelled()) {
                                // An older ad task is cancelled before a new one starts, so ads
                                // meant for a replaced list are not inserted into the new one.
                                saxRequestTaskForFeed.cancel(true);// 重复请求，需要取消
                            }
                            // Feed ads use type 1 and focus ads use type 0. Both go to the same
                            // callback, which branches on that type.
                            saxRequestTaskForFeed = FeedSaxAdHelper.requestSaxAd(getActivity(), response.result.data.feed.pdps,
                                    adReqCallbackFeed, 1);

                            // Start Sax Ad Request For Focus
                            if (checkResultFocus(response.result)) {
                                if (saxRequestTaskForFocus != null && !saxRequestTaskForFocus.isCancelled()) {
                                    saxRequestTaskForFocus.cancel(true);// 重复请求，需要取消
                                }
                                saxRequestTaskForFocus = FeedSaxAdHelper.requestSaxAd(getActivity(), response.result.data.focus.pdps,
                                        adReqCallbackFeed, 0);
                            }

                        } else {
                            mAdapter.addAll(FeedUtils.tearData(response.result.data.feed.data));
                            mAdapter.notifyDataSetChanged();
                        }

                        // The cursor comes from the raw page data, before tearData. An empty page
                        // leaves end_time unchanged.
                        int len = response.result.data.feed.data.size();
                        if (len > 0) {
                            end_time = response.result.data.feed.data.get(len - 1).ctime;
                        }
                        // A successful response can still leave the list empty. That case gets
                        // footer state -3 and the no-data path instead of the normal state 0.
                        if (mAdapter.isEmpty()) {
                            setLoadMoreState(isLoadMore, -3);
                            requestEndNoData(isLoadMore);
                        } else {
                            setLoadMoreState(isLoadMore, 0);
                        }
                        // finishDataRefresh(false) only acts while this tab is selected.
                        finishDataRefresh(false);
                    }

                    @Override
                    public void onFailResponse(Context context, String message) {
                        Config.e("TabLoad_ERROR_fail");
                        requestEndNoData(isLoadMore);
                        feedReqEnd(isLoadMore);
                        finishDataRefresh(false);
                    }

                    @Override
                    public void onErrorResponse(Context context, VolleyError error) {
                        Config.e("TabLoad_ERROR_error");
                        requestEndNoData(isLoadMore);
                        feedReqEnd(isLoadMore);
                        ToastUtil.showNetErrorToast();
                        finishDataRefresh(false);
                    }
                });
    }

    /**
     * Schedules video autoplay: message 1 is sent to videoHandler after 1000 ms. This happens only
     * when directPlay or the tab is selected, the list has rows, the device is on Wi-Fi and a
     * handler exists. Pending play messages are removed first, so at most one from here is queued.
     */
    protected void finishDataRefresh(boolean directPlay) {
        if (directPlay || isTabSelected()) {
            Config.d("///ref:tabName:" + getTabName() +
                    "; " + isTabSelected() +
                    ";null != mAdapter: " + (null != mAdapter)
                    + "; null != mAdapter.getDataList():" +
                    (null != mAdapter.getDataList()) + ";mAdapter" +
                    ".getDataList().size() > 0: " + (mAdapter.getDataList().size
                    () > 0) + ";mode: " + NetworkUtil.isWifiMode
                    (SportsApp.getContext()));
            if (null != mAdapter && null != mAdapter.getDataList() && mAdapter
                    .getDataList().size() > 0 && NetworkUtil.isWifiMode(SportsApp.getContext()) &&
                    videoHandler != null) {
                removeAllVideoPlayMsg();
                videoHandler.sendEmptyMessageDelayed(1, 1000L);
            }
        }
    }

    protected void requestEndNoData(boolean isLoadMore) {
        // 没数据时，刷新完成若没有数据直接显示无数据界面
        if (!isLoadMore && (mListView.getAdapter() == null || (mListView.getAdapter() != null && mListView.getAdapter().getCount() == 0))) {
            setPageLoaded();
            setPageLoaded(-3, R.drawable.icon_click_refresh, "点击刷新");
        } else {
            setLoadMoreError(isLoadMore);
        }
    }

    /**
     * 结束刷新动画
     */
    protected void feedReqEnd(boolean isLoadMore) {
        // Load more has its own footer state, so only a refresh stops the pull animation and
        // resets pullLoading.
        if (!isLoadMore) {
            mPullToRefreshView.onRefreshComplete();
            if (null != pullLoading) {
                pullLoading.reset();
            }
        }
    }

    /**
     * The carousel is refreshed only on refresh and only when the result passes checkResultFocus.
     * The fetch-success hook fires whenever the adapter has rows.
     */
    protected void handleFocusVPData(boolean isLoadMore, NewsResultBean response) {
        //焦点图
        if (!isLoadMore && checkResultFocus(response) && focusCallback != null) {
            focusCallback.refreshFocusVP(response.data.focus.data, api);
        }
        if (mAdapter != null && !mAdapter.isEmpty()) {
            fragmentDataFetchSuccess();
        }
    }

    /**
     * 加在顶部的广告
     */
    protected View onCreateHeaderView(LayoutInflater inflater) {
        // The header is inflated against mListView to get its layout params, but it is not
        // attached here.
        View view = inflater.inflate(R.layout.item_ad_top, mListView, false);
        mHeaderAD = (ImageView) view.findViewById(R.id.iv_ad);
        mHeaderAdClose = view.findViewById(R.id.iv_close);
        mHeaderAdTag = view.findViewById(R.id.iv_ad_tag);

        mHeaderAD.setOnClickListener(mOnClickListener);
        mHeaderAdClose.setOnClickListener(mOnClickListener);
        return view;
    }

    /**
     * Handles the header ad: the image jumps to topOfAD, and the close button hides the image,
     * close button and tag. It also records the ad's pdps through StaticVariable.addClosedOfTopAD.
     */
    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_ad:
                    JumpModel.ad(getActivity(), topOfAD);
                    break;
                case R.id.iv_close:
                    if (mHeaderView != null) {
                        mHeaderAD.setVisibility(View.GONE);
                        mHeaderAdClose.setVisibility(View.GONE);
                        mHeaderAdTag.setVisibility(View.GONE);
                    }
                    StaticVariable.addClosedOfTopAD(topOfAD.getPdps());
                    break;
            }
        }
    };

    @Override
    protected void tabSelected(ViewPager viewPager, boolean selected) {
        // 仅切换时，判断是否已经过期,过期则强刷
        super.tabSelected(viewPager, selected);
        // A reload happens only on selection and only when the last request reports an expired
        // cache. A list with rows scrolls to the top and reloads after 500 ms; an empty list
        // requests page 0 at once.
        if (selected && mVolleyRequest != null && mVolleyRequest.isCacheExpiration()) {
            if (mAdapter != null && mAdapter.getCount() > 0) {
                // The jump to row 5 happens only when the list is scrolled past row 5, so the
                // scroll back to the top is short.
                if (mListView.getFirstVisiblePosition() > 5) {// 先跳到第5项，再回到顶部
                    mListView.setSelection(5);
                }
                mListView.setSelection(0);
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reLoadData();
                    }
                }, 500);
            } else {
                requestData(false);
            }
        }
    }

    /**
     * Receives both ad requests. Type 0 feeds the carousel and type 1 inserts rows into the list.
     * Impression monitor URLs from every converted ad are gathered and reported in one call.
     */
    protected FeedSaxAdHelper.AdReqCallback<NativeADParser> adReqCallbackFeed = new FeedSaxAdHelper.AdReqCallback<NativeADParser>() {

        @Override
        public void onAdCallback(NativeADParser parser, int adType) {
            if (mAdapter != null && parser != null && parser.nativeADList != null && !parser.nativeADList.isEmpty()) {
                List<String> pvmonitor = new ArrayList<>();
                // Focus
                if (adType == 0 && focusCallback != null && isAdded()) {
                    Map<NewsDataItemBean, Integer> map = new HashMap<>();
                    int len = parser.nativeADList.size();
                    for (int i = 0; i < len; i++) {
                        NativeADItem adItem = parser.nativeADList.get(i);
                        if (adItem != null) {
                            if (adItem.getPvMonitors() != null && !adItem.getPvMonitors().isEmpty()) {
                                pvmonitor.addAll(adItem.getPvMonitors());
                            }
                            NewsDataItemBean item = NativeAdConverter.toNewsDataItem(adItem);
                            if (item != null) {
                                item.display_tpl = "tpl_101";
                                // Ad positions are 1-based, so position 1 maps to carousel slot 0.
                                map.put(item, adItem.getPosition() - 1);
                            }
                        }
                    }
                    if (!map.isEmpty()) {//刷新焦点图，pos需-1
                        focusCallback.refreshFocusByAD(map, api);
                    }
                } else if (1 == adType && isAdded()) {
                    int len = parser.nativeADList.size();
                    for (int i = 0; i < len; i++) {
                        NativeADItem adItem = parser.nativeADList.get(i);
                        if (adItem != null) {
                            if (adItem.getPvMonitors() != null && !adItem.getPvMonitors().isEmpty())
                                pvmonitor.addAll(adItem.getPvMonitors());
                            NewsDataItemBean item = NativeAdConverter.toNewsDataItem(adItem);
                            if (item != null) {
                                // addType 2 marks inserted ads so the offset count in configParams
                                // skips them.
                                item.addType = 2;
                                int pos = adItem.getPosition();
                                // Negative positions clamp to 0, meaning the top. A positive
                                // position becomes the number of rows to skip, so position 3 means
                                // "after the second row".
                                if (pos < 0) {
                                    pos = 0;
                                }
                                if (pos > 0) {
                                    pos -= 1;
                                }
                                // Ads are inserted one at a time. Each insert shifts later rows,
                                // and getInsertPosition counts ads already inserted, so each
                                // position is measured against the current list.
                                mAdapter.add(getInsertPosition(pos), item);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                ADModel.SendDetectToSax(pvmonitor);
            }
        }
    };

    /**
     * Returns the index just after the pos-th counted row. Rows with addType 10 or 11 are not
     * counted; addType 12 and all other rows are. For types [0, 10, 0, 0] and pos 2: rows 0 and 2
     * are counted, so the result is 3. An empty adapter or pos 0 gives 0, and a pos beyond the
     * counted rows appends at the end.
     */
    protected int getInsertPosition(int pos) {
        if (!mAdapter.isEmpty() && pos != 0) {
            int index = -1;
            int count = 0;
            for (int i = 0, size = mAdapter.getCount(); i < size; i++) {
                NewsDataItemBean item = (NewsDataItemBean) mAdapter.getItem(i);
                if (10 == item.addType || 11 == item.addType) {
                    continue;// 这两类条目不计算在内
                }
                if (12 == item.addType) {
                    count++;
                    if (count == pos) {// 找到新闻的位置,在该位置后广告位
                        index = i;
                        break;
                    }
                } else {
                    count++;
                    if (count == pos) {// 找到新闻的位置,在该位置后广告位
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0) {
                index += 1;
            } else {
                index = mAdapter.getCount();
            }
            return index;
        }
        return 0;
    }
}
