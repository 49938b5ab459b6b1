/*
 * Shows a paged news feed for one project id in a pull-to-refresh list, filling it first from a
 * local cache table and then from the network. CacheFetchTask reads the cached NewsProjectParser
 * off the UI thread. If the cache has rows, its page bounds seed the paging counters and
 * refreshData renders it; otherwise reLoadData starts a network request. requestData sends a
 * SportRequest whose callback advances the bottom page counter on success and passes the parser to
 * refreshData. refreshData replaces or appends adapter rows, keeps end_time for the next page and
 * drives loading, empty and footer states through refreshLoading. A top banner ad from the parser
 * becomes a list header once its image loads, and a separate ad task hands a word-chain URL to the
 * adapter.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.ViewPager;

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
import custom.android.widget.ExpandListView;
import custom.android.widget.PullRefreshLayout;

public class NewsListProjectFragment extends BaseFragmentHasFooter implements PullRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, PagerSlidingTabStrip.PagerSelectedObserver {

    /**
     * Page numbers start at 1; both paging counters start here, and a first-page request always
     * asks for this page.
     */
    protected static final int FIRST_PAGE_INDEX = 1;

    protected View mFragmentView;
	protected NewsFeedListAdapter mAdapter;
	protected SportRequest mSportRequest;
    /**
     * mID names the cache table ("newslistproject_" + mID) and is the first parameter of the feed
     * URL.
     */
    protected String mID;
    /**
     * Sent as the project filter only when mType is not TYPE_NEWS; for TYPE_NEWS it instead gates
     * requestAdData.
     */
    protected String mProjectId;

    /**
     * The type values chain from each other: news is 0, video 1, tab 2, and mType defaults to 0
     * when the argument is absent.
     */
    public static int TYPE_NEWS = 0;
    public static int TYPE_VIDEO = TYPE_NEWS + 1;
    public static int TYPE_TAB = TYPE_VIDEO + 1;


    public static  final String IS_COULD_REFRESH = "isCouldRefresh";
    /**
     * Set once the cache task's onPostExecute has run, whether or not the cache held any rows.
     */
    private boolean isCacheFetched;
    public boolean isNeedLazyload;

    private CacheFetchTask mCacheFetchTask;
    protected PullRefreshLayout mPullToRefreshView;
    protected PullLoading mTopPull;



    /**
     * The down index is the last bottom page loaded; load more asks for it plus one. For example,
     * a cache covering pages 1 to 3 sets it to 3, so the next load more requests page 4.
     */
    protected int mLastRequestPageDownIndex = FIRST_PAGE_INDEX, mLastRequestPageUpIndex = FIRST_PAGE_INDEX;

    /**
     * Cursor returned by the last successful response and sent in the next URL; cleared to ""
     * before every first-page request.
     */
    protected String end_time;
    /**
     * Page of the request in flight; it is copied into the down index only when the response code
     * is 0.
     */
    protected int mTempRequestPageIndex;

    /**
     * True while the last list row, header and footer included, is on screen; onScrollStateChanged
     * checks it when scrolling stops.
     */
    protected boolean isScollToFoot;

    protected int mType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Arguments are read before any view exists, so mID, mType and the loading flags are ready
        // for onCreateView and onActivityCreated.
        parseArguments(savedInstanceState);
            }

    /**
     * 对传入的参数做处理 子类自行修改
     */
    protected void parseArguments(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mID = args.getString("key_id");
            mType = args.getInt("key_type");
            mProjectId = args.getString("key_parentId");
            mIsDirectLoading = args.getBoolean("key_direct_loading");
            isNeedLazyload = args.getBoolean("key_is_need_lazyload");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved; parseArguments reads getArguments, not this bundle.
        outState.putString("key_id", mID);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        // The inflated layout is kept across onDestroyView, so a fragment coming back from the
        // back stack reuses it instead of inflating and finding its children again.
        if (mFragmentView != null) {
            v = mFragmentView;
        } else {
            v = mFragmentView = inflater.inflate(R.layout.fragment_news, container, false);
            mPullToRefreshView = (PullRefreshLayout) mFragmentView.findViewById(R.id.pull_to_refresh_View);
            mTopPull = (PullLoading) mFragmentView.findViewById(R.id.pull_top_loading);
            mListView = (ExpandListView) mFragmentView.findViewById(R.id.pull_list);
            mHeaderView = onCreateHeaderView(inflater);


            mListView.addFooterView(onCreateFooterView(inflater));
            removeFooterView();

            // On first creation the root returned is whatever onCreatePageLoadView builds around
            // the layout; on reuse mFragmentView itself is returned.
            v = onCreatePageLoadView(mFragmentView);
        }
        return v;
    }

    protected View mHeaderView;
    protected View mHeaderAdTag,mHeaderAdClose;
    protected ImageView mHeaderAD;
    protected boolean mIsDirectLoading;

    /**
     * The header is only built here; it is added to the list when the top ad image finishes
     * loading, or again in onActivityCreated if it was shown before.
     */
    protected View onCreateHeaderView(LayoutInflater inflater) {
        View head = inflater.inflate(R.layout.item_ad_top, mListView, false);
        mHeaderAD = (ImageView) head.findViewById(R.id.iv_ad);
        mHeaderAdClose = head.findViewById(R.id.iv_close);
        mHeaderAdTag = head.findViewById(R.id.iv_ad_tag);
        mHeaderAD.setOnClickListener(mOnClickListener);
        mHeaderAdClose.setOnClickListener(mOnClickListener);
        return head;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPullToRefreshView.setPullToRefreshEnabled(true);
        mPullToRefreshView.setOnRefreshListener(this);
        if (mListView instanceof ExpandListView){
            ((ExpandListView) mListView).setOnScrollListener(this, true);
            ((ExpandListView) mListView).setTouchDownCallback(new ExpandListView.TouchDownCallback() {
                @Override
                public void touchDownCallback(ExpandListView listView) {
                    // Records at each touch-down whether the list was scrolled away from its first
                    // row.
                    if(listView.getFirstVisiblePosition() == 0){
                        listView.isReLoadNoAnimHeader = false;
                    }else{
                        listView.isReLoadNoAnimHeader = true;
                    }
                }
            });
        }else{
            mListView.setOnScrollListener(this);
        }
        mListView.setOnItemClickListener(mOnItemClickListener);
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the loading or error page retries; with an empty adapter reLoadData
                // shows the loading page and requests page 1.
                reLoadData();
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Three paths: first creation makes the adapter, loads data only when direct loading is
        // set or lazy loading is off, and always asks for ads; a return with rows re-adds the
        // header if an ad was shown, reattaches the adapter and restores the scroll saved in
        // onDestroyView; a return with an empty adapter reloads.
        if (mAdapter == null) {
            mAdapter = new NewsFeedListAdapter(getActivity());
            if(mIsDirectLoading || !isNeedLazyload) {
                initData();
            }
            requestAdData();
        } else if (mAdapter.getCount() > 0) {
            if(isAddADHeader) mListView.addHeaderView(mHeaderView);
            setLoadMoreState(false,0);
            mListView.setAdapter(mAdapter);
            // mRecordPosition comes from getFirstVisiblePosition in onDestroyView and is reused
            // only while it is below the adapter's row count.
            if(mRecordPosition < mAdapter.getCount()) mListView.setSelectionFromTop(mRecordPosition,mRecordTopOffset);
        } else {
            initData();
            requestAdData();
        }
    }

    private int mRecordPosition;
    private int mRecordTopOffset;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load more fires only when scrolling stops with the last row visible; requestData still
        // checks canLoad first.
        if (scrollState == SCROLL_STATE_IDLE && isScollToFoot) {
            Config.e(getClass().getSimpleName()+":Request_____List <<1>>");
            requestData(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first 10, visible 5 and total 15 gives true; the total counts header and
        // footer views.
        isScollToFoot = (firstVisibleItem + visibleItemCount == totalItemCount);
    }

    @Override
    public void onRefresh(int mode) {
        Config.e(getClass().getSimpleName()+":Request_____List <<2>>");
        // Pull is disabled so a second pull cannot start; refreshLoading enables it again once the
        // first-page response arrives.
        mPullToRefreshView.setPullToRefreshEnabled(false);
        requestData(false);
        requestAdData();
    }

    protected void recommendLogNewsView(int pos) {
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_ad:
                    // topOfAD is set in addAdItem before the header is added, so it is present
                    // whenever this image can be clicked.
                    JumpModel.ad(getActivity(),topOfAD);
                    break;
                case R.id.iv_close:
                    if (mHeaderView != null) {
                        mHeaderAD.setVisibility(View.GONE);
                        mHeaderAdClose.setVisibility(View.GONE);
                        mHeaderAdTag.setVisibility(View.GONE);
                    }
                    // Remembering the pdps makes addAdItem skip this ad on later refreshes; the
                    // header view stays attached with its children hidden.
                    StaticVariable.addClosedOfTopAD(topOfAD.getPdps());//将点击的广告的pdps值存到内存中
                    break;
                default:
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Headers are subtracted so the position indexes the adapter; a position equal to the
            // row count is the footer, which acts as a load more tap.
            position = position - ((ListView) parent).getHeaderViewsCount();
            if (position == mAdapter.getCount()) {
                setLoadMoreState(true,0);
                Config.e(getClass().getSimpleName() + ":Request_____List <<3>>");
                requestData(true);
            } else {
                // recommendLogNewsView runs for any non-footer tap, even when the item or view is
                // null and no jump happens.
                DisplayItem item = mAdapter.getItem(position);
                if (item != null && view != null) {
                    NewsAdapterUtils.setReaded(view, item);
                    JumpModel.newsJump(getActivity(), item);
                }
                recommendLogNewsView(position);
            }
        }
    };

    private BaseNewsParser.CacheTimeoutListener checkedCacheTimeOutListener = new BaseNewsParser.CacheTimeoutListener() {
        @Override
        public void onCheckFinished(boolean isTimeOut) {
            // When far down, the list first jumps to row 5 so the smooth scroll to the top stays
            // short, then reloads.
            if (isTimeOut) {
                // 缓存过期：回到顶部并重新加载
                if (mListView.getFirstVisiblePosition() > 5) {
                    mListView.setSelection(5);
                }
                mListView.smoothScrollToPosition(0);
                reLoadData();
            }
        }
    };


    protected void initData() {
        initCacheData();
    }

    protected String mTabName;
    protected boolean isSelected = false;
    @Override
    public void setTabName(String tabName) {
        this.mTabName = tabName;
    }

    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object tabFace, int position, String name) {
        // isSelected follows whether the newly selected tab's name equals this fragment's tab
        // name.
        if(mTabName.equals(name))
            isSelected = true;
        else
            isSelected = false;
    }

    /**
     * A running cache task is cancelled and replaced, since an AsyncTask instance can execute only
     * once.
     */
    protected void initCacheData() {
        if (mCacheFetchTask == null) {
            mCacheFetchTask = new CacheFetchTask();
        }else{
            if(!mCacheFetchTask.isCancelled())
                mCacheFetchTask.cancel(true);
            mCacheFetchTask = new CacheFetchTask();
        }
        mCacheFetchTask.execute();
    }


    class CacheFetchTask extends AsyncTask<String, Void, NewsProjectParser> {
        @Override
        protected NewsProjectParser doInBackground(String... params) {
            NewsProjectParser newsProjectParser = new NewsProjectParser();
            // Same table name as requestData uses, so the cache read here holds the pages that the
            // network parser cached.
            newsProjectParser.setCacheTableName("newslistproject_" + mID);
            newsProjectParser.readCache();
            return newsProjectParser;
        }

        @Override
        protected void onPostExecute(NewsProjectParser parser) {
            super.onPostExecute(parser);
            // A non-empty cache restores its page bounds and renders as a first page; an empty
            // cache falls through to a network load.
            if (parser!=null) {
                if (parser.getFeed() != null && parser.getFeed().size()!=0) {
                    mLastRequestPageUpIndex = parser.mCachePageFirstIndex;
                    mLastRequestPageDownIndex = parser.mCachePageEndIndex;
                    refreshData(false, parser);
                }else{
                    reLoadData();
                }
            }
            isCacheFetched =true;
        }


    }


    protected void requestData(final boolean isLoadMore) {

        if (canLoad(isLoadMore)) {

            // An earlier request with no response yet is cancelled so only the newest callback
            // updates the list.
            if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered())
                mSportRequest.cancel();

            NewsProjectParser parser = new NewsProjectParser();
            parser.setCacheTableName("newslistproject_" + mID);
            if (isLoadMore) {
                // Load more asks for the page after the last loaded one; a refresh always asks for
                // page 1.
                mTempRequestPageIndex = mLastRequestPageDownIndex + 1;
            } else {
                mTempRequestPageIndex = FIRST_PAGE_INDEX;
            }
            parser.setPageIndex(mTempRequestPageIndex);

            // Only a first-page request clears the cursor and gives the parser a file name.
            if (!isLoadMore) {
                end_time = "";
                parser.setFileName("newslistproject_" + mID);
            }
            String mProjectIDs = mProjectId;

            // News lists send an empty project filter; other types send mProjectId.
            if (mType == TYPE_NEWS){
                mProjectIDs = "";
            }

            String url  = RequestNewsAllUrl.getNewsProject(mID,end_time,mProjectIDs);
            OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser result) {
                    // Only code 0 advances the counter, so after a failure the next load more asks
                    // for the same page again.
                    if (result != null && result.getCode() == 0) mLastRequestPageDownIndex = mTempRequestPageIndex;
                    refreshData(isLoadMore, (NewsProjectParser) result);
                }
            };
            mSportRequest = new SportRequest(url, parser, callBack);
            HttpUtil.addRequest(mSportRequest);
        }
    }

    protected void refreshData(final boolean isLoadMore, NewsProjectParser newsProjectParser) {

        // Responses arriving after detach or without an activity are dropped.
        if(isDetached() || getActivity() == null || newsProjectParser == null) return;
        // A non-zero code still goes through refreshLoading so spinners stop and the error or
        // empty page shows.
        if (newsProjectParser.getCode()!=0) {
            refreshLoading(isLoadMore, newsProjectParser);
            return;
        }

        // Both branches store the new cursor; load more appends rows, while a first page replaces
        // them, looks for the top ad and sets the adapter on the list only the first time.
        if (isLoadMore) {
            end_time = newsProjectParser.getEnd();
            mAdapter.addList(newsProjectParser.getFeed());
        } else {
            end_time = newsProjectParser.getEnd();
            mAdapter.setList(newsProjectParser.getFeed());

            addAdItem(newsProjectParser);
            if (mListView.getAdapter()==null)
            mListView.setAdapter(mAdapter);
        }
        refreshLoading(isLoadMore, newsProjectParser);
        isLoadedOver(isLoadMore);
    }

    protected void isLoadedOver(final boolean isLoadMore){
        // Posted so the check runs after the list has laid out the new rows.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // On a first page whose last visible position reaches the adapter count, load more
                // is set to -3, the same code refreshLoading uses for a short page.
                if (!isLoadMore && mAdapter != null && mListView.getLastVisiblePosition()==mAdapter.getCount()){
                    setLoadMoreState(isLoadMore,-3);
                }
            }
        });
    }
    
    private DisplayADFeed topOfAD;
    private boolean isAddADHeader = false;
    //数据请求完后将顶部的那条广告信息取出来
    protected void addAdItem(NewsProjectParser newsProjectParser){
        // No ad, or one whose pdps was closed, leaves the header as it is.
        DisplayADFeed ad = newsProjectParser.getAdOfTop();
        if(ad==null || StaticVariable.isClosedOfTopAD(ad.getPdps())){//获取广告失败或已被关闭，则不显示
            return;
        }else{//广告未被关闭，显示出来
            topOfAD = ad;
            if (!TextUtils.isEmpty(ad.getImg())) {
                ImageLoader.getInstance().loadImage(ad.getImg(), new ImageLoadingListener() {
                    
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        
                    }
                    
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        
                    }
                    
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // isAddADHeader keeps the header from being added twice when several
                        // refreshes finish loading the image.
                        if(!isAddADHeader){
                            mListView.addHeaderView(mHeaderView);
                            mHeaderAD.setImageBitmap(loadedImage);
                            isAddADHeader = true;
                        }
                    }
                    
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        
                    }
                });
                
            }
        }
    }


    /**
     * Stops the pull spinner for first pages, toasts a network error only for code -1 not served
     * from cache, then picks the page state and footer state.
     */
    protected void refreshLoading(boolean isLoadMore, NewsProjectParser result) {
        if (!isLoadMore)
            mPullToRefreshView.onRefreshComplete();

        int code = result.getCode();
        if(!result.isUseCache() && code == -1){
            ToastUtil.showNetErrorToast();
        }
        if(!isLoadMore) {
            // With an empty adapter, code -1 shows a tap-to-refresh page and codes 0, -3 or 11
            // show an empty page; in every other case the normal list shows.
            if (code == -1 && mAdapter.getCount() == 0){
                setPageLoaded(code,R.drawable.icon_click_refresh,"点击刷新");
            }else if((code == 0 || code == -3 || code == 11) && mAdapter.getCount() == 0){
                setPageLoaded(-3, R.drawable.ic_empty, "暂无数据");
            }else{
                setPageLoaded();
            }
            mPullToRefreshView.setPullToRefreshEnabled(true);
        }
        // A successful page with fewer than 6 rows is passed on as -3; for example 4 rows with
        // code 0 become -3, while 6 rows stay 0.
        if(code == 0 && result.getFeed().size() < 6)
            code = -3;
        setLoadMoreState(isLoadMore,code);
    }

    protected void reLoadData() {
        // An empty list shows the full loading page and requests directly; otherwise only the
        // pull-to-refresh view is put into its refreshing state.
        if (mAdapter.getCount() == 0) {
            setPageLoading();
            requestData(false);
            requestAdData();
        } else {
            mPullToRefreshView.setRefreshing();
        }
    }

    public void requestAdData(){
        ADModel mAdModel = SportsApp.getInstance().getAdModel();
        // Runs only for TYPE_NEWS lists with a project id; the result is used only when its ad
        // type is APPSXMFEEDZZ and its code is 0.
        if (!TextUtils.isEmpty(mProjectId) && mType == TYPE_NEWS) {
            // 请求 APPSXMNBAFEEDZZ 的广告数据
            WordChainParser parser = (WordChainParser) mAdModel.getAppsxmnbafeedzz(mProjectId);
            AdProtocolTask task = new AdProtocolTask(getContext());
            task.setOnProtocolTaskListener(new AdModelListener() {
                @Override
                public void onPostExecute(ADParser result) {
                    if (ADVERSTING_ID.APPSXMFEEDZZ.equals(result.getAdType()) && result.getCode() == 0) {
                        String adimg = ((WordChainParser) result).getWordChain();
                        mAdapter.setFirstNewsADUrl(adimg);
                    }
                }
            });
            task.execute(new ADParser[]{parser});

        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll position and the top row's offset are saved here so onActivityCreated can
        // restore them on the reused view.
        mRecordPosition = mListView.getFirstVisiblePosition();//记录第一个可见item的position
        View topChildView = mListView.getChildAt(0);
        mRecordTopOffset = topChildView!=null?topChildView.getTop():0;

        // Header, footer and adapter are detached because the same list view is reattached in
        // onActivityCreated.
        mListView.removeHeaderView(mHeaderView);
        removeFooterView();
        mListView.setAdapter(null);

        // A request with no response yet is cancelled, so its callback cannot run against a
        // detached list.
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered())
            mSportRequest.cancel();

        mPullToRefreshView.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
