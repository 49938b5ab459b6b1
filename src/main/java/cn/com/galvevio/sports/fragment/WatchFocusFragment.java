/*
 * Shows a paged news list under a header with two shortcut rows, and hands a list of recommended
 * authors to the list adapter. initData makes the WatchFocusAdapter the author listener and calls
 * requestData. A successful first-page load resets the adapter, re-adds the header, starts
 * FeedSaxAdHelper.requestSaxAd tasks and then calls requestAuthorList. That method marks every
 * author as not followed and, for a logged-in user, queries the real states before
 * sendDataToAdapter passes the list on. A "REFRESH_SUB" broadcast, listened for from onCreate to
 * onDestroy, reruns the author request, and onDestroyView cancels every pending request.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.cache.FeedDBCacher;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.feed.newsbean.NewsProjectBean;
import cn.com.galvevio.sports.feed.newslist.WatchFocusAdapter;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorBean;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorItemBean;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeModel;
import cn.com.galvevio.sports.helper.FeedSaxAdHelper;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.SubscribeQueryParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestWatchFocusUrl;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.widget.ViewPager;

import com.android.volley.VolleyError;
import com.base.adapter.BaseScrollMonitorAdapter;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequest;
import com.rentarex.jsonreader.VolleyRequestManager;

import custom.android.widget.ExpandListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 关注 父页面
 */
public class WatchFocusFragment extends NewsFeedExposureFragment implements AdapterView.OnItemClickListener {
    private RelativeLayout mySubscribeRl, subscribeMoreRl;
    private View watchFocusHeader;
    private WatchFocusAdapter mWatchFocusAdapter;
    /**
     * Set in initData to the WatchFocusAdapter; sendDataToAdapter uses it only when it is
     * non-null.
     */
    public BindAuthorDataListener bindAuthorDataListener;
    /**
     * Guards against overlapping feed loads: requestData starts a new request only when this is
     * null or finished.
     */
    private VolleyRequest mVolleyRequest;
    /**
     * Task handles returned by requestSaxAd, kept so a later first-page load or onDestroyView can
     * cancel them.
     */
    private AsyncTask saxRequestForFeed, saxRequestForFocus;
    /**
     * Authors from the latest non-empty author response. A non-empty list also makes a load-more
     * offset one smaller than the adapter count.
     */
    private List<SubscribeAuthorItemBean> mItemBeanList;
    /**
     * Kept so a new author request can cancel the previous one first, and so onDestroyView can
     * cancel it.
     */
    private VolleyRequest mVolleyRequestForAuthor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver outlives view recreation
        // between onCreateView and onDestroyView.
        SubscribeModel.registerReceiver(getActivity(), receiver);
        // The default endpoint is used only when no api value was set before this point.
        if (TextUtils.isEmpty(api)) {
            api = "http://saga.sports.galvevio.com.cn/api/mp/hot";
        }
        // Created before any request, because both author callbacks and requestData's offset code
        // read this list.
        mItemBeanList = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SubscribeModel.unRegisterReceiver(getActivity(), receiver);
    }

    public void setBindAuthorDataListener(BindAuthorDataListener bindAuthorDataListener) {
        this.bindAuthorDataListener = bindAuthorDataListener;
    }

    /**
     * 点击头部关注点 按钮点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both header rows share this listener. getHeaderView attaches it once, when the
            // header is inflated.
            switch (v.getId()) {
                case R.id.my_subscribe_rl:
                    if (getActivity() != null) {
                        LogModel.getInstance().addEvent("kan_button_mine", "", "position,cell");
                    }
                    JumpUtil.toMySubscribe(getActivity());
                    break;
                case R.id.subscribe_more_rl:
                    LogModel.getInstance().addEvent("kan_button_more", "", "position,cell");
                    // Opens the "more" page with an empty Bundle, so no extras are passed.
                    JumpUtil.subscribeMore(getActivity(), new Bundle());
                    break;
            }
        }
    };
    /**
     * 广播接收
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts with any other action are ignored.
            if ("REFRESH_SUB".equals(intent.getAction())) {
                requestAuthorList();
            }
        }
    };

    /**
     * 请求关注推荐列表 获取item进行数据设置
     */
    private void requestAuthorList() {
        // Cancels an earlier author request, so only the latest response fills mItemBeanList.
        if (mVolleyRequestForAuthor != null && !mVolleyRequestForAuthor.isCanceled()) {
            mVolleyRequestForAuthor.cancel();
        }

        mVolleyRequestForAuthor = VolleyRequestManager.add(getContext(), SubscribeAuthorBean.class, null, 0, null, false, new VolleyResponseListener<SubscribeAuthorBean>() {
            @Override
            public void configParams(Map<String, String> params) {
                // The author list is always requested as page 1. No paging happens here.
                params.put("page", "1");
            }

            @Override
            public void onSuccessResponse(Context context, SubscribeAuthorBean response) {
                // Callbacks can arrive after the fragment has left its activity. In that case the
                // response is dropped before any UI or adapter work.
                if (getActivity() == null || !isAdded() || isDetached()) return;
                // A null or empty result changes nothing: mItemBeanList keeps its old content and
                // nothing is sent to the adapter.
                if (response != null && response.result != null && response.result.data != null && response.result.data.size() > 0) {
                    //默认未关注
                    for (SubscribeAuthorItemBean bean : response.result.data) {
                        // Every author starts as "0". A logged-in user's real states come later
                        // from requestQuerySubscribe, while logged-out users see all of them as
                        // not followed.
                        bean.status = "0";
                    }
                    mItemBeanList.clear();
                    mItemBeanList.addAll(response.result.data);

                    // On the logged-in path, requestQuerySubscribe calls setPageLoaded and
                    // sendDataToAdapter itself once the query returns.
                    if (WeiboModel.getInstance().isLogin()) {
                        requestQuerySubscribe(response.result.data);
                    } else {
                        setPageLoaded();
                        sendDataToAdapter();
                    }
                }
            }

            @Override
            public void onFailResponse(Context context, String failMsg) {
                Log.i("requestAuthorList", "onFailResponse");
                setPageLoaded();
            }

            @Override
            public void onErrorResponse(Context context, VolleyError error) {
                Log.i("requestAuthorList", "onErrorResponse");
                setPageLoaded();
            }
        });

    }

    /**
     * 关注作者数据的回传
     */
    private void sendDataToAdapter() {
        // Authors are forwarded only when the feed already has items. With an empty feed they stay
        // in mItemBeanList and are not sent.
        if (bindAuthorDataListener != null && mAdapter.getCount() > 0) {
            bindAuthorDataListener.sendData(mItemBeanList);
        }
    }

    @Override
    public BaseScrollMonitorAdapter initAdapter() {
        return new WatchFocusAdapter(getContext());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The ListView position counts header rows too. With one header, a click at position 1
        // maps to adapter item 0, and a click on the header gives -1 and returns.
        position = position - ((ListView) parent).getHeaderViewsCount();
        if (position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        Object object = mAdapter.getItem(position);
        // Only NewsDataItemBean rows log a click event. Other item types get only the super
        // handling.
        if (null != object && object instanceof NewsDataItemBean) {
            NewsDataItemBean itemBean = (NewsDataItemBean) object;
            LogModel.getInstance().addEvent("kan_click",
                    "article",
                    "title," + itemBean.title + ",url,"
                            + itemBean.url + ",position,hotlist");
        }
    }

    @Override
    public void initData() {
        // The cast and listener binding happen only when initAdapter produced a WatchFocusAdapter.
        if (mAdapter instanceof WatchFocusAdapter) {
            mWatchFocusAdapter = (WatchFocusAdapter) mAdapter;
            setBindAuthorDataListener(mWatchFocusAdapter);
        }
        // The first load is a refresh, so it starts from page 0 with offset 0.
        requestData(false);
    }

    @Override
    public void requestData(final boolean isLoadMore) {
        // A call made while a request is still pending is dropped silently, whether it is a
        // refresh or a load more.
        if (mVolleyRequest == null || mVolleyRequest.isFinished()) {
            if (!isLoadMore) {
                // A refresh restarts at page 0. A load more uses the index stored by the last
                // successful response.
                mTempRequestPageIndex = 0;
            }
            // The argument before the listener is true only when page 0 is requested and the
            // adapter exists and is empty.
            mVolleyRequest = VolleyRequestManager.add(getContext(), NewsProjectBean.class, api,
                    mTempRequestPageIndex, new FeedDBCacher(), mTempRequestPageIndex == 0 && mAdapter != null && mAdapter.isEmpty(),
                    new VolleyResponseListener<NewsProjectBean>() {
                        @Override
                        public void configParams(Map<String, String> params) {
                            // uid is sent only for a logged-in user, while did is always sent.
                            if (WeiboModel.getInstance().isLogin()) {
                                params.put("uid", WeiboModel.getInstance().getWeiboToken().getUid());
                            }
                            params.put("did", Variable.getInstance().getDeviceId());
                            // A refresh always uses offset 0. For a load more with 21 adapter
                            // items and a non-empty author list, offset = 21 - 1 = 20. With no
                            // authors loaded it stays 21.
                            int offset;
                            if (!isLoadMore) {
                                offset = 0;
                            } else {
                                offset = mAdapter.getCount();
                                if (mItemBeanList != null && mItemBeanList.size() > 0) {
                                    --offset;
                                }
                            }
                            params.put("offset", String.valueOf(offset));
                        }

                        @Override
                        public void onSuccessResponse(Context context, NewsProjectBean response) {
                            if (getActivity() == null || !isAdded() || isDetached()) return;
                            // feedReqEnd runs before the success is checked, so the request is
                            // ended even when the result is rejected below.
                            feedReqEnd(isLoadMore);
                            if (!isLoadMore) {
                                setPageLoaded();
                            }

                            if (response != null && checkResultFeed(response.result)) {
                                // The next page index comes from the page the response was bound
                                // to. A response for page 2 makes the next load request page 3.
                                mTempRequestPageIndex = response.mBindPageIndex + 1;
                                // The list is fully replaced only when a refresh response is bound
                                // to page 0. Every other success appends its items.
                                if (!isLoadMore && response.mBindPageIndex == 0) {
                                    mAdapter.reset(response.result.data.feed.data);
                                    handleFocusVPData(isLoadMore, response.result);
                                    // The cached header is removed before it is added back, so
                                    // refreshing does not stack several copies of it.
                                    if (watchFocusHeader != null) {
                                        mListView.removeHeaderView(watchFocusHeader);
                                    }
                                    // The header is added back only when the list is an
                                    // ExpandListView, with the height from kan_dian_header_height.
                                    if (mListView instanceof ExpandListView) {
                                        ((ExpandListView) mListView).addHeaderView(getHeaderView(), getResources().getDimensionPixelSize(R.dimen.kan_dian_header_height));
                                    }

                                    // The adapter is attached on the first load. Later refreshes
                                    // only notify it of changed data.
                                    if (mListView.getAdapter() == null) {
                                        mListView.setAdapter(mAdapter);
                                    } else {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    setListViewSelection(0);
                                    if (!isLoadMore) {
                                        requestAuthorList();
                                    }
                                    // A running feed task is cancelled first, so at most one is
                                    // pending at a time.
                                    if (saxRequestForFeed != null && !saxRequestForFeed.isCancelled()) {
                                        saxRequestForFeed.cancel(true);
                                    }

                                    saxRequestForFeed = FeedSaxAdHelper.requestSaxAd(getActivity(),
                                            response.result.data.feed.pdps, adReqCallbackFeed, 1);

                                    // Focus tasks start only when checkResultFocus accepts the
                                    // result. They use the same callback as the feed, with 0 as
                                    // the last argument instead of 1.
                                    if (checkResultFocus(response.result)) {

                                        if (saxRequestForFocus != null && !saxRequestForFocus.isCancelled()) {
                                            saxRequestForFocus.cancel(true);
                                        }
                                        saxRequestForFocus = FeedSaxAdHelper.requestSaxAd(getActivity(), response.result.data.focus.pdps,
                                                adReqCallbackFeed, 0);
                                    }
                                } else {
                                    mAdapter.addAll(response.result.data.feed.data);
                                    mAdapter.notifyDataSetChanged();
                                }
                                // end_time takes the ctime of the last item in this response. An
                                // empty page leaves it unchanged.
                                int len = response.result.data.feed.data.size();
                                if (len > 0) {
                                    end_time = response.result.data.feed.data.get(len - 1).ctime;
                                }
                                // State -3 is set when the adapter is still empty after this
                                // response, and state 0 is set otherwise.
                                if (mAdapter.isEmpty()) {
                                    setLoadMoreState(isLoadMore, -3);
                                    requestEndNoData(isLoadMore);
                                } else {
                                    setLoadMoreState(isLoadMore, 0);
                                }
                            } else {
                                requestEndNoData(isLoadMore);
                            }
                            // Posted to the list so mapExposureNews runs after the new rows have
                            // been laid out.
                            mListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mapExposureNews();
                                }
                            });
                            // Every success that passes the attachment check ends the refresh,
                            // whether or not data was accepted.
                            finishDataRefresh(false);
                        }

                        @Override
                        public void onFailResponse(Context context, String failMsg) {
                            // Both failure callbacks do the same three steps. Unlike a successful
                            // first page, they do not call setPageLoaded.
                            requestEndNoData(isLoadMore);
                            feedReqEnd(isLoadMore);
                            finishDataRefresh(false);
                        }

                        @Override
                        public void onErrorResponse(Context context, VolleyError error) {
                            requestEndNoData(isLoadMore);
                            feedReqEnd(isLoadMore);
                            finishDataRefresh(false);
                        }
                    });
        }
    }

    /**
     * The header is inflated once and reused, because later removals and re-adds use this same
     * view. The first call needs an attached activity.
     */
    public View getHeaderView() {
        if (watchFocusHeader == null) {
            watchFocusHeader = getActivity().getLayoutInflater().inflate(R.layout.watch_focus_header, null);
            mySubscribeRl = (RelativeLayout) watchFocusHeader.findViewById(R.id.my_subscribe_rl);
            subscribeMoreRl = (RelativeLayout) watchFocusHeader.findViewById(R.id.subscribe_more_rl);
            mySubscribeRl.setOnClickListener(clickListener);
            subscribeMoreRl.setOnClickListener(clickListener);
        }
        return watchFocusHeader;
    }

    @Override
    protected void resumeHeaderFooter() {
        super.resumeHeaderFooter();

        // When the base class restores the list's header and footer, the cached header is added
        // back as well, but only if it was inflated before.
        if (watchFocusHeader != null) {
            mListView.addHeaderView(watchFocusHeader);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The header is detached from the old list so the cached view can be added to a new list
        // later.
        if (watchFocusHeader != null) {
            mListView.removeHeaderView(watchFocusHeader);
        }
        cancelRequest();
    }

    /**
     * Cancels each outstanding request or task that exists and is not already cancelled. The feed
     * request field itself is not cleared.
     */
    private void cancelRequest() {
        if (mVolleyRequest != null && !mVolleyRequest.isCanceled()) {
            mVolleyRequest.cancel();
        }
        if (mVolleyRequestForAuthor != null && !mVolleyRequestForAuthor.isCanceled()) {
            mVolleyRequestForAuthor.cancel();
        }
        if (saxRequestForFeed != null && !saxRequestForFeed.isCancelled()) {
            saxRequestForFeed.cancel(true);
        }
        if (saxRequestForFocus != null && !saxRequestForFocus.isCancelled()) {
            saxRequestForFocus.cancel(true);
        }

    }

    private void requestQuerySubscribe(final List<SubscribeAuthorItemBean> itemBeanList) {
        // Builds the query parameters from the authors just received, so the answer covers exactly
        // this list.
        Map<String, String> params = SubscribeModel.configQueryParam(itemBeanList);
        SubscribeQueryParser subscribeQueryParser = new SubscribeQueryParser();
        HttpUtil.addRequest(RequestWatchFocusUrl.getQueryListRequest(subscribeQueryParser, params,
                new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        // Code 0 applies the returned states. Code -1 shows a network error toast.
                        // Any other code, or a null parser, only marks the page loaded.
                        if (parser != null && parser.getCode() == 0) {
                            if (getActivity() == null || !isAdded() || isDetached()) return;
                            setPageLoaded();
                            Map<String, String> dataMap = ((SubscribeQueryParser) parser).decodeData();
                            if (dataMap != null && dataMap.size() > 0) {
                                // mItemBeanList is replaced by what resetItemBeanList returns from
                                // the state map. Authors are forwarded only when that map has
                                // entries.
                                mItemBeanList = SubscribeModel.resetItemBeanList(dataMap, mItemBeanList);
                                sendDataToAdapter();
                            }

                        } else if (parser != null && -1 == parser.getCode()) {
                            setPageLoaded();
                            ToastUtil.showNetErrorToast();
                        } else {

                            setPageLoaded();
                        }
                    }
                }));
    }


    @Override
    protected String getExposureChannel() {
        // Channel name that the exposure logging in the base class sends with this list's
        // exposures.
        return "sptapp_kandian";
    }

    @Override
    protected boolean isExposeureLogNeed() {
        // Returning true turns on exposure logging for this list.
        return true;
    }

    @Override
    protected void tabSelected(ViewPager viewPager, boolean selected) {
        super.tabSelected(viewPager, selected);
        // A tab event is logged only when this tab becomes selected, not when it is left.
        if (selected) {
            LogModel.getInstance().addEvent("tab_column", mID);
        }
    }

    //关注作者数据回传
    public interface BindAuthorDataListener {
        /**
         * Receives the fragment's own list field. On the logged-out path this is the same list
         * that a later requestAuthorList clears and refills.
         */
        void sendData(List<SubscribeAuthorItemBean> subscribeAuthorItemBeansList);
    }
}
