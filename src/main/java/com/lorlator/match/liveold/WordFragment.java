/*
 * Shows a live text commentary feed for one match room. It tries the newer feed endpoint first and
 * switches to the older paged endpoint when the newer one reports failure or returns nothing while
 * no rows are shown. Requests go out through requestNewApiData or requestOldApiData, which share
 * one request field as an in-flight guard. Responses land in initNewApiData or initOldApiData,
 * which fill one of two adapters, and once old data arrives isUseOldApi sends every later pull,
 * load-more and timed refresh to the old endpoint. A Handler loop refreshes every 15 seconds while
 * the page is resumed and visible and the match is not finished.
 */
package com.lorlator.match.liveold;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.selvolia.annotation.ARouter;
import com.base.bean.NameValuePair;
import com.lorlator.MatchHttpUtils;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.bean.MatchItem;
import com.lorlator.feed.BaseFooterFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.util.SharedPreferenceData;
import com.lorlator.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 即时 TAB 新老接口兼容的整合版本
 */

@SuppressWarnings("deprecation")
@ARouter(activity = "com.lorlator.base.TitleActivity", uri = "sinasports://match.detail.old.liveroom")
public class WordFragment extends BaseFooterFragment {

    /**
     * Attached to every feed request from this fragment so onDestroyView can cancel them all with
     * one call.
     */
    private static final String TAG = WordFragment.class.getName();
    private static final String MATCH_IMGTEXT_LIVE_URL_CHEN = "http://client.live.example/startrek/api/wap/live?";

    private PullRefreshLayout mPullToRefreshView;
    private ListView mListView;
    private ImageView mTopAd;
    private RefreshHandle handler;
    /**
     * Paging cursors for the new feed: minID is the oldest loaded entry's id and is sent on
     * load-more, maxID is the newest and is sent on refresh. An empty value sends no bound and
     * fetches the latest page.
     */
    private String minID = "";
    private String maxID = "";

    /**
     * Delay in milliseconds between automatic refreshes.
     */
    private static final int DURATION_AUTO_REFRESH = 15000;

    private MatchItem matchItem;
    private String liveCastId;
    private WordLiveListAdapter mAdapter;
    /**
     * Set to true only after the old endpoint returns at least one usable item, and never set back
     * to false.
     */
    private boolean isUseOldApi = false;

    private WordLiveListAdapterNew mAdapterNew;

    private TextView mNewMessageTV;

    /**
     * Shared by both endpoints. While it is non-null and has no delivered response, both request
     * methods return early, so only one feed request is in flight at a time.
     */
    private Request request;


    public WordFragment() {
    }

    /**
     * Each message refreshes whichever endpoint is active and then posts the next message, which
     * forms the 15-second loop. The loop stops when endTimingRefresh clears the queue or when a
     * message finds the switcher preference off.
     */
    @SuppressLint("HandlerLeak")
    private class RefreshHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A message can arrive after the fragment has detached. Returning here without
            // re-posting ends the loop.
            if (getActivity() == null) {
                return;
            }

            // The preference defaults to true. When it is false nothing is requested or re-posted,
            // so the loop stays stopped until startTimingRefresh runs again.
            if (SharedPreferenceData
                    .getBooleanSp(getActivity(), R.string.sssdk_key_wordlive_switcher_status, true)) {
                if (isUseOldApi) {
                    requestOldApiData(false);
                } else {
                    requestNewApiData(false, maxID);
                }
                // The next tick is posted even when the request was skipped because another one
                // was still in flight.
                sendEmptyMessageDelayed(0, DURATION_AUTO_REFRESH);
            }
        }
    }

    /**
     * The room id comes from the "id" argument. When that is empty it falls back to the livecast
     * id of the MatchItem parsed from "key_item_json". Bad JSON leaves matchItem null, which later
     * also keeps the timed refresh from starting.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            liveCastId = bundle.getString("id", "");
            final String itemJson = bundle.getString("key_item_json", null);
            if (itemJson != null) {
                try {
                    JSONObject json = new JSONObject(itemJson);
                    matchItem = new MatchItem(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    matchItem = null;
                }
            }

            if (TextUtils.isEmpty(liveCastId)) {
                if (matchItem != null) {
                    liveCastId = matchItem.getLivecast_id();
                }
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sssdk_fragment_wc_wordlive, container, false);
        mPullToRefreshView = (PullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        mListView = (ListView) view.findViewById(R.id.pull_list_for_old_word);

        // The footer is added before onActivityCreated sets any adapter, because older ListView
        // versions reject footers added after setAdapter.
        mListView.addFooterView(onCreateFooterView(inflater));

        mListView.setFocusable(false);
        mListView.setOnScrollListener(mOnScrollListener);

        mNewMessageTV = (TextView) view.findViewById(R.id.tv_newmessage);
        mNewMessageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll2Top();
            }
        });
        // The banner stays hidden until a refresh puts new rows above the reader's current
        // position.
        mNewMessageTV.setVisibility(View.GONE);

        return onCreatePageLoadView(view);
    }

    /**
     * onScroll only records whether the end or the very top of the list is visible. Any action
     * waits until scrolling settles to idle, so a fling fires at most one load-more.
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        private boolean isScrollToFoot;
        private boolean isScrollToHead;

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // The new feed pages backwards from minID. The old feed works out its own cursor
                // from its adapter.
                if (isScrollToFoot) {
                    if (isUseOldApi) {
                        requestOldApiData(true);
                    } else {
                        requestNewApiData(true, minID);
                    }
                }
                // The reader has reached the new rows on their own, so the banner is no longer
                // needed.
                if (isScrollToHead) {
                    mNewMessageTV.setVisibility(View.GONE);
                }
            }
        }

        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // For example, first=20, visible=10 and total=30 gives true. The footer is included in
            // totalItemCount.
            isScrollToFoot = firstVisibleItem + visibleItemCount == totalItemCount;
            if (firstVisibleItem == 0) {
                final View firstVisibleItemView = view.getChildAt(0);
                if (firstVisibleItemView != null) {
                    // The list counts as at its head when the first child's top is not greater
                    // than the list's own top. With no child view it counts as not at the head.
                    isScrollToHead = firstVisibleItemView.getTop() > view.getTop() ? false : true;
                } else {
                    isScrollToHead = false;
                }
            } else {
                isScrollToHead = false;
            }
        }
    };

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(int delay, int interpolator) {
            // With no rows the pull ends at once and no request is sent.
            if (mListView.getCount() == 0) {
                mPullToRefreshView.onRefreshComplete();
                return;
            }
            if (isUseOldApi) {
                requestOldApiData(false);
            } else {
                requestNewApiData(false, maxID);
            }
            // Restarting the timer after a manual pull moves the next automatic refresh a full 15
            // seconds out.
            startTimingRefresh();
        }
    };

    /**
     * Always asks the new endpoint with no bound, even when isUseOldApi is set. A failed or empty
     * reply then falls back inside initNewApiData.
     */
    @Override
    public void refreshLoad() {
        requestNewApiData(false, "");
    }

    private void endTimingRefresh() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clearing first keeps at most one tick queued. No timer starts while the fragment is hidden
     * or not visible to the user, when matchItem is null, or when the match status is FINISH.
     */
    private void startTimingRefresh() {
        endTimingRefresh();

        if (isHidden() || !getUserVisibleHint()) {
            return;
        }

        if (matchItem != null) {
            if (matchItem.getZbjztEnumValue() != MatchItem.Status.FINISH) {
                if (handler == null) {
                    handler = new RefreshHandle();
                }
                handler.sendEmptyMessageDelayed(0, DURATION_AUTO_REFRESH);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        startTimingRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        endTimingRefresh();
    }

    /**
     * Swiping pages in and out starts and stops the loop, in addition to onResume and onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startTimingRefresh();
        } else {
            endTimingRefresh();
        }
    }

    /**
     * Uses a fixed page size of "30".
     */
    private Request<BaseParser> getWordUrl(final String roomid, int order, final String orderid, final BaseParser callback, final OnProtocolTaskListener listener) {
        return getWordUrl(roomid, order, orderid, "30", callback, listener);
    }

    /**
     * order and orderid pick the page as requestOldApiData chooses them: 0 with "0" fetches the
     * first page, 1 fetches newer entries than orderid, and -1 fetches older ones. num caps how
     * many entries come back.
     */
    private Request<BaseParser> getWordUrl(final String roomid, int order, final String orderid, final String num, final BaseParser callback, final OnProtocolTaskListener listener) {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new NameValuePair("_sport_t_", "livecast"));
        nvps.add(new NameValuePair("_sport_a_", "livelog"));
        nvps.add(new NameValuePair("id", roomid));
        nvps.add(new NameValuePair("order", order + ""));
        nvps.add(new NameValuePair("orderid", orderid));
        nvps.add(new NameValuePair("num", num));
        nvps.add(new NameValuePair("nolink", "0"));

        String url = HttpUtil.formatWithDpc("http://saga.example/api/apitrans/transfer?", nvps);

        Request<BaseParser> request = new SDKSportRequest<>(url, callback, listener);
        return request;
    }

    /**
     * 新接口 直播间文字直播
     */
    private Request<BaseParser> getMatchImgTexUrlChen(final String roomId, final boolean isLoadMore, final String reqid, final BaseParser callback, final OnProtocolTaskListener listener) {
        // Only "id" is always sent. A non-empty reqid adds minid on load-more or maxid on refresh,
        // and an empty reqid fetches the latest page.
        List<NameValuePair> nvps = new ArrayList<>(2);
        nvps.add(new NameValuePair("id", roomId));

        if (!TextUtils.isEmpty(reqid)) {
            if (isLoadMore) {
                nvps.add(new NameValuePair("minid", reqid));
            } else {
                nvps.add(new NameValuePair("maxid", reqid));
            }
        }
        String url = HttpUtil.formatWithDpc(MATCH_IMGTEXT_LIVE_URL_CHEN, nvps);
        Request<BaseParser> request = new SDKSportRequest<>(url, callback, listener);
        return request;

    }

    /**
     * Replies that arrive after the fragment is gone are dropped. A null parser or an errno other
     * than 1 counts as failure. The shared request is then cancelled and nulled, which lets
     * requestOldApiData's in-flight guard pass, and the same load is retried on the old endpoint.
     */
    private void initNewApiData(final boolean isLoadMore, WordLiveParserNew2 callback) {
        if (getActivity() == null || isDetached() || !isAdded()) {
            return;
        }
        if (callback == null || 1 != callback.getErrno()) {
            // 使用老接口
            request.cancel();
            request = null;
            requestOldApiData(isLoadMore);
            return;
        }

        // An empty page while rows are already shown only ends the pending load-more or pull. An
        // empty page with no rows shown is treated as a failure and sent to the old endpoint.
        final ArrayList<WordLiveNew2Bean.Data> wordLiveList = callback.sortedList;

        // ============刷新数据为空, 且无数据时的处理========
        if (wordLiveList == null || wordLiveList.isEmpty()) {
            // 有数据的情况下
            if (mAdapterNew != null && (mAdapterNew.getCount() > 0)) {
                if (isLoadMore) {
                    // load more 时数据为空
                    setLoadMoreEnd();
                } else {
                    // refresh 时数据为空
                    mPullToRefreshView.onRefreshComplete();
                }
            } else {
                // 使用老接口
                request.cancel();
                request = null;
                requestOldApiData(isLoadMore);
            }
            return;
        }

        if (!isLoadMore) {
            mPullToRefreshView.onRefreshComplete();
        }
        // From here on the page counts as loaded, whichever branch below applies.
        setPageLoaded();

        if (mAdapterNew == null) {
            return;
        }

        // On the first non-empty page, both cursors come from this page and it is shown without
        // animation. After that, load-more appends and moves only minID, while a refresh moves
        // only maxID.
        if (mAdapterNew.getCount() == 0) {
            minID = callback.getLastDataid();
            maxID = callback.getFirstdataId();
            mAdapterNew.setAnimNeeded(false);
            mAdapterNew.setData(wordLiveList);
        } else {
            if (isLoadMore) {
                minID = callback.getLastDataid();
                mAdapterNew.addData(wordLiveList);
            } else {
                maxID = callback.getFirstdataId();
                mAdapterNew.setAnimNeeded(false);
                // Keeps the row the reader is on still. For example, if row 4 sits 12px above the
                // top and 3 entries arrive, the selection becomes row 7 at the same offset. The
                // banner then offers a jump back up.
                final int currentIndex = mListView.getFirstVisiblePosition();
                final View topView = mListView.getChildAt(0);
                int topForList = topView == null ? 0 : topView.getTop();
                mAdapterNew.setData(wordLiveList);
                int position = wordLiveList.size();
                mListView.setSelectionFromTop(currentIndex + position, topForList);
                mNewMessageTV.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the waiting placeholder when there is no room id, and sends nothing while another
     * request is in flight. If rows exist, load-more asks for order -1 after the last item's id
     * and refresh asks for order 1 after the first item's id. With no rows it asks for order 0
     * with id "0".
     */
    private void requestOldApiData(final boolean isLoadMore) {
        if (TextUtils.isEmpty(liveCastId)) {
            showPleaseWait();
            return;
        }

        if (request != null && !request.hasHadResponseDelivered()) {
            return;
        }

        if (isLoadMore) {
            // Puts the footer into its loading state before the request goes out.
            setLoadMoreState(mListView, isLoadMore, 0);
        }


        String orderID;
        String orderType;

        if (mAdapter != null && mAdapter.getCount() > 0) {
            if (isLoadMore) {
                orderType = "-1";
                int size = mAdapter.getCount();
                WordLiveItem wordLiveItem = mAdapter.getItem(size - 1);
                orderID = wordLiveItem.getId();
            } else {
                orderType = "1";
                WordLiveItem wordLiveItem = mAdapter.getItem(0);
                orderID = wordLiveItem.getId();
            }
        } else {
            // 首次进来时
            orderID = "0";
            orderType = "0";
        }

        // The parser is built with the same order value that goes into the URL.
        this.request = getWordUrl(liveCastId, Integer.parseInt(orderType), orderID, new WordLiveParser(Integer.parseInt(orderType)), new OnProtocolTaskListener<WordLiveParser>() {
            @Override
            public void onProgressUpdate(WordLiveParser wordLiveParser) {
                initOldApiData(isLoadMore, wordLiveParser);
            }
        });
        request.setTag(TAG);
        MatchHttpUtils.addRequest(request);
    }



    /**
     * Same guards as requestOldApiData. reqid is the cursor that getMatchImgTexUrlChen sends as
     * minid or maxid.
     */
    private void requestNewApiData(final boolean isLoadMore, String reqid) {
        if (TextUtils.isEmpty(liveCastId)) {
            showPleaseWait();
            return;
        }

        if (request != null && !request.hasHadResponseDelivered()) {
            return;
        }

        if (isLoadMore) {
            setLoadMoreState(mListView, isLoadMore, 0);
        }

        this.request = getMatchImgTexUrlChen(liveCastId, isLoadMore, reqid, new WordLiveParserNew2(), new OnProtocolTaskListener<WordLiveParserNew2>() {
            @Override
            public void onProgressUpdate(WordLiveParserNew2 wordLiveParser) {
                initNewApiData(isLoadMore, wordLiveParser);
            }
        });

        request.setTag(TAG);
        MatchHttpUtils.addRequest(request);
    }


    /**
     * retcode 0 means data, -3 means no data and -1 means error. Other codes change nothing except
     * ending a pull. On success, items whose id is empty or the string "null" are dropped, because
     * item ids serve as the paging cursors in requestOldApiData.
     */
    private void initOldApiData(boolean isLoadMore, WordLiveParser callback) {
        if (getActivity() == null || isDetached() || !isAdded()) {
            return;
        }

        final int retcode = callback.getCode();
        if (retcode == 0) {
            final List<WordLiveItem> wordLiveList = new ArrayList<>();

            wordLiveList.addAll(callback.getList());

            Iterator<WordLiveItem> itr = wordLiveList.iterator();
            while (itr.hasNext()) {
                WordLiveItem item = itr.next();
                if (TextUtils.isEmpty(item.getId()) || "null".equals(item.getId())) {
                    itr.remove();
                }
            }

            if (!wordLiveList.isEmpty()) {
                // Every later refresh, pull and load-more now goes to the old endpoint.
                isUseOldApi = true;
                if (mAdapter == null) {
                    mAdapter = new WordLiveListAdapter(getActivity(), matchItem);
                    // This replaces the new-feed adapter on the list. mAdapterNew is kept but is
                    // no longer shown.
                    mListView.setAdapter(mAdapter);
                }

                if (isLoadMore) {
                    mAdapter.addList(wordLiveList);
                } else {
                    if (mAdapter.getCount() > 0) {
                        final int currentIndex = mListView.getFirstVisiblePosition();
                        final View topView = mListView.getChildAt(0);
                        int topForList = topView == null ? 0 : topView.getTop();
                        // New rows go in at index 0 and the selection shifts by their count, so
                        // the visible row stays put, as in initNewApiData.
                        mAdapter.addList(0, wordLiveList);
                        mListView.setSelectionFromTop(currentIndex + wordLiveList.size(), topForList);
                        mNewMessageTV.setVisibility(View.VISIBLE);
                    } else {
                        mAdapter.setList(wordLiveList);
                    }
                }
                setPageLoaded();
            } else {
                // Nothing usable came back. Rows already on screen stay shown, otherwise the
                // waiting placeholder appears.
                if (mAdapter != null && mAdapter.getCount() != 0) {
                    setPageLoaded();
                } else {
                    showPleaseWait();
                }
            }
        } else if (retcode == -3) {//无数据
            // When rows exist, only a load-more reacts, by ending further paging. With no rows, a
            // match in FUTURE status shows the waiting placeholder and any other status shows the
            // empty state.
            if (mAdapter != null && mAdapter.getCount() != 0) {
                if (isLoadMore) {
                    setLoadMoreEnd();
                }
            } else {
                if (matchItem.getZbjztEnumValue() == MatchItem.Status.FUTURE) {
                    showPleaseWait();
                } else {
                    showEmpty();
                }
            }
        } else if (retcode == -1) {
            // A failed refresh replaces the page with the error state. A failed load-more only
            // marks the footer.
            if (!isLoadMore) {
                showError();
            } else {
                setLoadMoreError(true);
            }
        }

        // Every refresh reply ends the pull indicator, whatever its code.
        if (!isLoadMore) {
            mPullToRefreshView.onRefreshComplete();
        }

    }

    /**
     * The new-feed adapter is installed before the first request, so initNewApiData has somewhere
     * to put rows. The first request carries no bound.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // adapter
        mAdapterNew = new WordLiveListAdapterNew(getActivity());
        mListView.setAdapter(mAdapterNew);

        setPageLoading();
        requestNewApiData(false, "");
    }

    /**
     * Nulling request means a later view of this fragment is not blocked by a request that was
     * cancelled here. Stopping the timer keeps ticks from firing against a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MatchHttpUtils.cancelRequestByTag(TAG);
        request = null;
        endTimingRefresh();
    }

    /**
     * Row animation is switched on only during a 100ms window that starts with the 200ms scroll.
     */
    private void scroll2Top() {
        mNewMessageTV.setVisibility(View.GONE);
        mListView.smoothScrollToPositionFromTop(0, 0, 200);
        if (mAdapterNew != null) {
            mAdapterNew.setAnimNeeded(true);
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapterNew.setAnimNeeded(false);
                }
            }, 100);
        }
    }

    /**
     * Shows status -3 with the live-content image and text and stops the timer. It is also shown
     * when the room id is missing.
     */
    private void showPleaseWait() {
        setPageLoadedStatus(-3, R.drawable.sssdk_empty_content, R.string.sssdk_empty_live_content);
        endTimingRefresh();
    }

    /**
     * Plain status -3 without a custom image, and the timer stops.
     */
    private void showEmpty() {
        setPageLoadedStatus(-3);
        endTimingRefresh();
    }

    /**
     * Status -1, and the timer stops.
     */
    private void showError() {
        setPageLoadedStatus(-1);
        endTimingRefresh();
    }
}
