/*
 * Shows a paged news feed for one channel ID (`mID`) in a list. Cached pages are shown first, then
 * refreshed from the network. `initData` starts `CacheFetchTask`, which fills the list from the
 * cache table or falls back to `reLoadData`. `requestData` then fetches a page, and `refreshData`
 * applies it, either appending it or replacing the list. Paging depends on shared state:
 * `mLastRequestPageDownIndex` and `end_time` are updated after each successful page and sent with
 * the next load-more request. A top ad header is added once its image loads, and a second ad call
 * can set the first-item ad image in the adapter.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Bitmap;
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
import cn.com.galvevio.sports.adapter.NewsFeedListAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.parser.BaseNewsParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.DisplayADFeed;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.NewsProjectParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.request.SportRequest;
import android.os.AsyncTask;
import cn.com.galvevio.sports.utils.StaticVariable;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.ViewPager;

import com.base.adapter.BaseScrollMonitorAdapter;
import com.sydevo.sports.ad_sdk.ADModel;
import com.sydevo.sports.ad_sdk.ADVERSTING_ID;
import com.sydevo.sports.ad_sdk.listener.AdModelListener;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.AdProtocolTask;
import com.sydevo.sports.ad_sdk.util.WordChainParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import custom.android.util.Config;

public class FeedNewsListFragment extends BaseFeedNewsListFragment {
    /**
     * Used both as the first page number and, in `refreshData`, as the list position selected
     * after a refresh.
     */
    protected static final int FIRST_PAGE_INDEX = 1;
    public static int TYPE_NEWS = 0x00;
    public static int TYPE_VIDEO = 0x01;
    /**
     * The last page loaded successfully, restored from the cache's end index and advanced only on
     * a response with code 0.
     */
    protected int mLastRequestPageDownIndex = FIRST_PAGE_INDEX;
    protected int mLastRequestPageUpIndex = FIRST_PAGE_INDEX;
    /**
     * The page number of the request in flight; it is copied into `mLastRequestPageDownIndex` only
     * when that response succeeds.
     */
    protected int mTempRequestPageIndex;


    protected String api;
    /**
     * Paging cursor sent with each request. It is cleared on a refresh and replaced by
     * `parser.getEnd()` after every successful page.
     */
    protected String end_time;


    protected int mType;
    protected String mProjectId;

    protected SportRequest mSportRequest;
    protected View mHeaderView;
    protected View mFragmentView;
    protected ImageView mHeaderAD;
    protected View mHeaderAdClose;
    protected View mHeaderAdTag;
    protected boolean mIsDirectLoading;


    @Override
    public BaseScrollMonitorAdapter<DisplayItem> initAdapter() {
        return new NewsFeedListAdapter(getActivity());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments(savedInstanceState);
    }

    /**
     * Reads the setup only from `getArguments()`. An empty `api` is just logged, and the fragment
     * goes on with the other values.
     */
    protected void parseArguments(Bundle savedInstanceState) {
        Bundle argument = getArguments();
        if (argument != null) {
            api = argument.getString("key_api");
            mID = argument.getString("key_id");
            mType = argument.getInt("key_type");
            mProjectId = argument.getString("key_parentId");
            mIsDirectLoading = argument.getBoolean("key_direct_loading");
            isNeedLazyload = argument.getBoolean("key_is_need_lazyload");
            if (TextUtils.isEmpty(api)) {
                Config.e("fatal error!! api cant be empty");
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_id", mID);
        outState.putString("key_api", api);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment whose view was already built returns that same view, so the list, header and
        // page-load layout are built once per instance.
        if (mFragmentView != null) {
            return mFragmentView;
        }
        mFragmentView = inflater.inflate(R.layout.fragment_news, container, false);
        onCreateFeedListView(mFragmentView, inflater);
        mHeaderView = onCreateHeaderView(inflater);
        return onCreatePageLoadView(mFragmentView);
    }


    protected View onCreateHeaderView(LayoutInflater mInflater) {
        // Inflated against `mListView` without attaching it; the header joins the list only when
        // `addAdItem` gets the ad bitmap.
        View view = mInflater.inflate(R.layout.item_ad_top, mListView, false);
        mHeaderAD = (ImageView) view.findViewById(R.id.iv_ad);
        mHeaderAdClose = view.findViewById(R.id.iv_close);
        mHeaderAdTag = view.findViewById(R.id.iv_ad_tag);
        mHeaderAD.setOnClickListener(mOnClickListener);
        mHeaderAdClose.setOnClickListener(mOnClickListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLoadData();
            }
        });
    }

    @Override
    public void onRefresh(int id) {
        super.onRefresh(id);
        requestAdData();
    }

    @Override
    public void initData() {
        initCacheData();
        requestAdData();
    }

    /**
     * An `AsyncTask` instance can execute only once, so any earlier task is cancelled and a new
     * one is always created.
     */
    protected void initCacheData() {
        if (mCacheFetchTask == null) {
            mCacheFetchTask = new CacheFetchTask();
        } else {
            if (!mCacheFetchTask.isCancelled()) {
                mCacheFetchTask.cancel(true);
            }
            mCacheFetchTask = new CacheFetchTask();
        }
        mCacheFetchTask.execute(new String[]{});
    }

    @Override
    public void requestData(final boolean isLoadMore) {
        // Cancels an undelivered earlier request so its late response cannot overwrite this one.
        if (!canLoad(isLoadMore)) {
            return;
        }
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
            mSportRequest.cancel();
        }
        NewsProjectParser mParser = new NewsProjectParser();
        mParser.setCacheTableName("newslistproject_" + mID);
        // Example: after page 2 succeeded, a load-more asks for page 3, while a refresh always
        // asks for page 1.
        if (isLoadMore) {
            mTempRequestPageIndex = mLastRequestPageDownIndex + 1;
        } else {
            mTempRequestPageIndex = FIRST_PAGE_INDEX;
        }
        mParser.setPageIndex(mTempRequestPageIndex);
        // Only a refresh clears the cursor and sets a file name, so first-page results go to the
        // channel's cache file.
        if (!isLoadMore) {
            end_time = "";
            mParser.setFileName("newslistproject_" + mID);
        }
        String mProjectIDs = mProjectId;
        // News-type feeds send an empty project ID list; other types send `mProjectId`.
        if (mType == TYPE_NEWS) {
            mProjectIDs = "";
        }

        final String url = RequestNewsAllUrl.getNewsProject(mID, end_time, mProjectIDs);
        OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Committing the page only on success means a failed load-more asks for the same
                // page again next time.
                if (parser != null && parser.getCode() == 0) {
                    mLastRequestPageDownIndex = mTempRequestPageIndex;
                }
                refreshData(isLoadMore, (NewsProjectParser) parser);
            }
        };
        mSportRequest = new SportRequest(url, mParser, callBack);
        HttpUtil.addRequest(mSportRequest);
    }

    /**
     * Does nothing once the fragment is detached. `refreshLoading` runs for every code, so the
     * pull-to-refresh indicator always stops, but list data changes only on code 0.
     */
    protected void refreshData(boolean isLoadMore, NewsProjectParser parser) {
        if (!isDetached() && getActivity() != null && parser != null) {
            refreshLoading(isLoadMore, parser);
            if (parser.getCode() == 0) {
                if (isLoadMore) {
                    end_time = parser.getEnd();
                    mAdapter.addAll(parser.getFeed());
                    mAdapter.notifyDataSetChanged();
                } else {
                    end_time = parser.getEnd();
                    // A refresh replaces the whole list. The adapter is attached to the list view
                    // lazily, the first time data arrives.
                    mAdapter.reset(parser.getFeed());
                    mAdapter.notifyDataSetChanged();
                    addAdItem(parser);
                    if (mListView.getAdapter() == null) {
                        mListView.setAdapter(mAdapter);
                    }
                    setListViewSelection(FIRST_PAGE_INDEX);
                }
                isLoadedOver(isLoadMore);
            }
        }
    }

    @Override
    protected void isLoadedOver(final boolean isLoadMore) {
        // Posted so the check runs after the list lays out its new rows. With one header row and
        // every item on screen, the last visible position equals the item count, and load-more is
        // set to -3.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                if (!isLoadMore) {
                    if (mAdapter != null && mListView.getLastVisiblePosition() == mAdapter.getCount()) {
                        setLoadMoreState(isLoadMore, -3);
                    }
                }
            }
        });
    }

    /**
     * Skipped when the top ad's pdps was closed before. `isAddADHeader` keeps the header from
     * being added twice across refreshes, and a failed or cancelled image load leaves no header.
     */
    protected void addAdItem(NewsProjectParser parser) {
        DisplayADFeed displayADFeed = parser.getAdOfTop();
        if (displayADFeed != null && !StaticVariable.isClosedOfTopAD(displayADFeed.getPdps())) {
            topOfAD = displayADFeed;
            if (!TextUtils.isEmpty(displayADFeed.getImg())) {
                ImageLoader.getInstance().loadImage(displayADFeed.getImg(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (!isAddADHeader) {
                            mListView.addHeaderView(mHeaderView);
                            mHeaderAD.setImageBitmap(bitmap);
                            isAddADHeader = true;
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        }
    }

    /**
     * The network-error toast appears only for a live response (not cache) with code -1.
     * Empty-page states are set only on a refresh with an empty adapter.
     */
    protected void refreshLoading(boolean isLoadMore, NewsProjectParser parser) {
        mPullToRefreshView.onRefreshComplete();
        int errorId = parser.getCode();
        if (!parser.isUseCache() && errorId == -1) {
            ToastUtil.showNetErrorToast();
        }
        if (!isLoadMore) {
            if (errorId == -1 && mAdapter.getCount() == 0) {
                setPageLoaded(errorId, R.drawable.ic_click_refresh, "点击刷新");
            } else if ((errorId == 0 || errorId == -3) && mAdapter.getCount() == 0) {
                setPageLoaded(errorId, R.drawable.ic_empty, "暂无数据");
            } else {
                setPageLoaded();
            }
        }
        // Example: code 0 with 4 items reaches `setLoadMoreState` as -3, so a short page is
        // reported like the end of the list.
        if (errorId == 0 && parser.getFeed().size() < 6) {
            errorId = -3;
        }
        setLoadMoreState(isLoadMore, errorId);
    }

    /**
     * Runs only for news-type feeds that have a project ID; the ad parser comes from the app-wide
     * `ADModel`.
     */
    public void requestAdData() {
        ADModel mAdModel = SportsApp.getInstance().getAdModel();
        if (TextUtils.isEmpty(mProjectId) || mType != TYPE_NEWS) {
            return;
        }
        WordChainParser adParser = (WordChainParser) mAdModel.getAppsxmnbafeedzz(mProjectId);
        AdProtocolTask sportTask = new AdProtocolTask(getContext());
        sportTask.setOnProtocolTaskListener(new AdModelListener() {
            @Override
            public void onPostExecute(ADParser task) {
                // The result is applied only for this ad type and a success code, and only if the
                // adapter is a NewsFeedListAdapter.
                if (ADVERSTING_ID.APPSXMFEEDZZ.equals(task.getAdType()) && task.getCode() == 0) {
                    String adimg = ((WordChainParser) task).getWordChain();
                    if (mAdapter instanceof NewsFeedListAdapter) {
                        ((NewsFeedListAdapter) mAdapter).setFirstNewsADUrl(adimg);
                    }
                }
            }
        });
        sportTask.execute(new ADParser[]{adParser});
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached `mFragmentView` survives, but a pending request is cancelled so no response
        // arrives between view teardown and recreation.
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
            mSportRequest.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Positions include header rows, so they are subtracted first, and taps on a header are
     * ignored.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int index = position - ((ListView) parent).getHeaderViewsCount();
            if (index < 0) {
                return;
            }
            // An index equal to the item count is the row just past the data. Tapping it shows
            // loading and requests the next page.
            if (index == mAdapter.getCount()) {
                setLoadMoreState(true, 0);
                Config.e(getClass().getSimpleName() + ":Request_____List <<3>>");
                requestData(true);
            } else {
                Object obj = mAdapter.getItem(index);
                if (obj != null && obj instanceof DisplayItem) {
                    DisplayItem item = (DisplayItem) obj;
                    // Marks the row as read before leaving the feed.
                    NewsAdapterUtils.setReaded(view, item);
                    JumpModel.newsJump(getActivity(), item);
                }
            }
        }
    };

    @Override
    public void tabSelected(ViewPager viewPager, boolean selected) {
        if (selected && isCacheFetched) {
            NewsProjectParser mParser = new NewsProjectParser();
            mParser.setCacheTableName("newslistproject_" + mID);
            mParser.checkCacheTimeOut(checkedCacheTimeOutListener);
        }
    }

    @Override
    public void reLoadData() {
        if (mAdapter.getCount() == 0) {
            setPageLoading();
            requestData(false);
            requestAdData();
        } else {
            mPullToRefreshView.setRefreshing();
        }
    }


    /**
     * Set after the first cache read finishes, whether or not that read found data.
     */
    private boolean isCacheFetched;
    private boolean isNeedLazyload;
    private CacheFetchTask mCacheFetchTask;

    /**
     * Reads the cache table off the main thread. Cached pages are applied as a refresh, with page
     * indexes restored from the cache. An empty cache falls back to `reLoadData`.
     */
    class CacheFetchTask extends AsyncTask<String, Void, NewsProjectParser> {

        @Override
        protected NewsProjectParser doInBackground(String... params) {
            NewsProjectParser parser = new NewsProjectParser();
            parser.setCacheTableName("newslistproject_" + mID);
            parser.readCache();
            return parser;
        }

        @Override
        protected void onPostExecute(NewsProjectParser newsProjectParser) {
            super.onPostExecute(newsProjectParser);
            if (newsProjectParser != null) {
                if (newsProjectParser.getFeed() != null && newsProjectParser.getFeed().size() != 0) {
                    mLastRequestPageUpIndex = newsProjectParser.mCachePageFirstIndex;
                    mLastRequestPageDownIndex = newsProjectParser.mCachePageEndIndex;
                    refreshData(false, newsProjectParser);
                    if (isTabSelected()) {
                        newsProjectParser.checkCacheTimeOut(checkedCacheTimeOutListener);
                    }
                } else {
                    reLoadData();
                }
            }
            isCacheFetched = true;
        }

    }

    private DisplayADFeed topOfAD;
    private boolean isAddADHeader = false;

    /**
     * Closing hides the three ad views while the header row stays in the list. The pdps is
     * recorded so `addAdItem` skips this ad afterwards.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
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

    protected BaseNewsParser.CacheTimeoutListener checkedCacheTimeOutListener = new BaseNewsParser.CacheTimeoutListener() {
        @Override
        public void onCheckFinished(boolean isTimeOut) {
            if (isTimeOut) {
                // From far down the list, the view first jumps to position 5, so the smooth scroll
                // to the top stays short before the reload.
                if (mListView.getFirstVisiblePosition() > 5) {
                    mListView.setSelection(5);
                }
                mListView.smoothScrollToPosition(0);
                reLoadData();
            }
        }
    };
}
