/*
 * Shows a hot-news feed as a pull-to-refresh list with a swipeable focus header above it, and
 * wires in three ad requests: focus-image, in-list and pull-down loading ads. requestData builds
 * NewsHotParser jobs for a ProtocolTask, and the task hands each finished parser to initData.
 * initData fills the focus header, fills or extends the list adapter, and updates the page and
 * footer states. Ad parsers arrive on their own listeners and are kept in fields. Each list or
 * focus result merges whichever ad parser is stored at the moment it is processed.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NewsAdapterUtil;
import cn.com.galvevio.sports.adapter.NewsHotFocusAdapter;
import cn.com.galvevio.sports.adapter.NewsFeedListAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.feed.FeedUtils;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.NewsHotItem;
import cn.com.galvevio.sports.parser.NewsHotParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.SinaUrl;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.ViewPager;

import com.sydevo.sports.ad_sdk.AD_SDK;
import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.FocusADParser;
import com.sydevo.sports.ad_sdk.util.NewsAdParser;
import com.sydevo.sports.ad_sdk.util.NewsLoadingParser;

import custom.android.widget.PullRefreshLayout;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Paged feed built on inherited helpers from BasicFragmentHasFooter: mViews, mListView,
 * setContentView, canLoad, setPageLoaded and setLoadMoreState.
 */
public class NewsHotFragment extends BasicFragmentHasFooter{

    protected PullRefreshLayout mPullToRefreshView;
    protected PullLoading mTopPull;
    protected View mHeaderView;
    private RelativeLayout mHeaderTitleLayout;
    protected NewsFeedListAdapter mAdapter;
    protected NewsHotFocusAdapter mFocusAdapter;
    protected ProtocolTask mProtocolTask;
    /**
     * Page size; a successful page with fewer rows than this is treated as the last page.
     */
    protected final int iPageCount = 20;
    /**
     * Current page, starting at 1; it returns to 1 on refresh, is incremented before a load-more,
     * and is decremented again when that load fails.
     */
    protected int iPage = 1;

    private ViewPager mViewPager;
    private LinearLayout mFocusIndexView;
    private TextView mNewsTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = inflater.inflate(R.layout.fragment_news, null);
        mPullToRefreshView = (PullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_View);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        mTopPull = (PullLoading) mViews.findViewById(R.id.pull_top_loading);
        mListView = (ListView) mViews.findViewById(R.id.pull_list);
        // Header and footer are added here, before the adapter is set in onActivityCreated; the
        // header sits at list position 0, which the item-click handler subtracts.
        mListView.addHeaderView(onCreateHeader(inflater));
        mListView.addFooterView(onCreateFooter(inflater));
        return setContentView(mViews, mPullToRefreshView);
    }

    private View onCreateHeader(LayoutInflater inflater){
        mHeaderView = inflater.inflate(R.layout.layout_newshot_focus , null);
        mHeaderTitleLayout = (RelativeLayout)mHeaderView.findViewById(R.id.hot_focuse_title_layout);
        mViewPager = (ViewPager)mHeaderView.findViewById(R.id.viewpager);

        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Gives the focus pager a 2:1 shape, e.g. a 1080 px wide screen yields a 540 px tall
        // pager.
        int defaultHeight = screenWidth / 2;
        mViewPager.getLayoutParams().height = defaultHeight;

        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        mNewsTitle = (TextView)mHeaderView.findViewById(R.id.title);
        mFocusIndexView = (LinearLayout)mHeaderView.findViewById(R.id.points);

        return mHeaderView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTopPull.getIcon().setImageResource(R.drawable.ic_pull_down_arrow);
        mTopPull.setLabels(getResources().getStringArray(R.array.pull_to_refresh_labels));
        mAdapter = new NewsFeedListAdapter(getActivity());
        // The adapter is attached only after the header and footer were added in onCreateView.
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        // First load runs as a refresh, so it also requests the focus and in-list ads; the loading
        // ad is requested once, right after.
        requestData(false);
        initLoadingAdSdk();
    }

    /**
     * Left empty, so data-change notifications from the base class do nothing here.
     */
    @Override
    public void notifyDataSetChanged() {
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
    public void onDestroy() {
        super.onDestroy();
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        // Set on every onScroll and read when scrolling stops, so a load-more fires only once the
        // list settles with its last row visible.
        private boolean isScollToFoot = false;
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && isScollToFoot) {
                requestData(true);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // totalItemCount includes the header and footer rows, e.g. first 15 + visible 6 ==
            // total 21 means the footer is on screen.
            if(firstVisibleItem + visibleItemCount == totalItemCount){
                isScollToFoot = true;
            }
            else{
                isScollToFoot = false;
            }
        }
    };

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int page) {
            // The page argument is ignored; a pull always reloads from page 1.
            requestData(false);
        }
    };

    private androidx.viewpager.widget.ViewPager.OnPageChangeListener mOnPageChangeListener = new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Keeps the title text and index dots in step with the swiped page.
            updateFocusChanged(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 处理焦点点击事件
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = mViewPager.getCurrentItem();
            // Guards against a current pager index beyond the focus data, e.g. after a refresh
            // returned fewer items.
            if (position < mFocusAdapter.getCount()) {
                NewsHotItem item = NewsHotItem.from(mFocusAdapter.getItem(position));
                handleClick(item);
            }
        }

    };

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Converts a list position to an adapter index: the focus header gives -1 and is
            // ignored, and an index equal to the adapter count is the footer row.
            int pos = position - ((ListView) adapterView).getHeaderViewsCount();
            if (pos < 0) {
                return;
            }
            if (pos == mAdapter.getCount()) {
                // A footer click updates the footer state with code 0 and then requests the next
                // page.
                setLoadMoreState(true, 0);
                requestData(true);
            } else {
                DisplayItem item = mAdapter.getItem(pos);
                // Assumes every list row carries a DisplayNews; any other data type would fail
                // this cast.
                NewsHotItem mHotItem = NewsHotItem.from((DisplayNews) item.getData());
                // Marks the row as read before opening it.
                NewsAdapterUtil.setReaded(view , item);
                handleClick(mHotItem);
            }
        }

    };


    /**
     * 处理焦点和列表数据的点击事件
     *
     * @param item
     */
    private void handleClick(NewsHotItem item) {
        // Clicks are ignored while the fragment is not visible or the item could not be built.
        if (isVisible() && item != null) {
            String type = item.getContent_type();
            // Ad items report their click monitor first; ads and news both continue to the same
            // jump.
            if("ad_focus".equals(type) && mFocusADParser != null){
                //焦点广告点击
                mFocusADParser.sendDetectToSax(mFocusADParser.getFocusMonitor());
            }else if("ad_news".equals(type) && mNewsAdParser != null){
                //列表插入广告点击
                mNewsAdParser.sendDetectToSax(mNewsAdParser.getMonitor());
            }
            JumpModel.newsHotList(getActivity(), item);
        }
    }

    /**
     * 请求资讯数据
     *
     * @param isLoadMore
     */
    protected void requestData(final boolean isLoadMore) {
        if (canLoad(isLoadMore)) {
            // Cancels a still-running request so its results cannot overwrite the newer one.
            if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
                mProtocolTask.cancel(true);
            }

            if (isLoadMore) {
                iPage++;
            } else {
                // Ad requests go out only on refresh, so focus and list ads are fetched once per
                // refresh, not per page.
                iPage = 1;
                //请求焦点广告
                initFousAdSdk();
                //请求列表数据插入广告
                initNewsListSdk();
            }

            HttpUriRequest request = SinaUrl.getNewsHot(iPage);
            // A refresh uses two parsers on the same request: the first is marked to use the cache
            // and the second to save. Each one reaches initData, so the list can be filled twice,
            // first from the cache and then from the network.
            NewsHotParser[] parsers = new NewsHotParser[isLoadMore ? 1 : 2];
            parsers[0] = new NewsHotParser();
            parsers[0].setHttpUriRequest(request);
            if (!isLoadMore) {
                parsers[0].setCache(true);
                parsers[1] = new NewsHotParser();
                parsers[1].setHttpUriRequest(request);
                parsers[1].setSave(true);
            }

            mProtocolTask = new ProtocolTask();
            // Receives each parser's result as the task reports progress.
            mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    initData(isLoadMore, (NewsHotParser) parser);
                }
            });
            mProtocolTask.execute(parsers);

        }
    }

    protected void initData(boolean isLoadMore, NewsHotParser parser) {
        // The task can finish after the activity has gone away; late results are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The focus header is rebuilt from refresh results only, both the cached and the network
        // pass.
        if (!isLoadMore) {
            //初始化焦点数据
            initFocusData(parser);
        }

        if (!isLoadMore) {
            // The pull indicator is closed on any refresh result, including the cached one.
            mPullToRefreshView.onRefreshComplete();
        }
        int code = parser.getCode();

        // Code 0 is success: a load-more appends, while a refresh inserts list ads, replaces the
        // list, scrolls to the top and stamps the refresh time.
        if (code == 0) {
            if (isLoadMore) {
                mAdapter.addList(parser.getFeed());
            } else {
                //添加插入广告
                parser.addListAd(mNewsAdParser);
                mAdapter.setList(parser.getFeed());
                mListView.setSelection(0);
                mTopPull.setLastRefreshDate(System.currentTimeMillis());
            }
        } else if (isLoadMore) {
            // Rolls the page back so a retry asks for the same page, e.g. a failed load of page 3
            // leaves iPage at 2.
            iPage--;
        }

        // Page and footer states change only for non-cache results, so the cached pass cannot show
        // an empty page or an end-of-list footer early.
        if (!parser.isCache()) {
            if (mAdapter.isEmpty()) {
                setPageLoaded(-1, R.drawable.ic_alert, "暂时没有相关内容");
            } else {
                setPageLoaded(0, R.drawable.ic_alert, "");
            }

            // e.g. 12 rows on a successful page is below 20, so code becomes -3 and the footer
            // shows that all items are loaded.
            if (code == 0 && parser.getFeed().size() < iPageCount) {
                code = -3;//全部加载完
            }
            setLoadMoreState(isLoadMore, code);

            // Code -1 is reported to the user as a network failure pop-up.
            if (code == -1 && !parser.isCache()) {
                AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
            }
        }
    }

    /**
     * 初始化焦点数据
     */

    protected void initFocusData(NewsHotParser parser) {
        // A failed result leaves the previous focus data in place.
        if (parser.getCode() != 0) {
            return;
        }

        // The focus adapter is created once and then reused by later refreshes.
        if (mFocusAdapter == null) {
            mFocusAdapter = new NewsHotFocusAdapter(getActivity());
            mViewPager.setAdapter(mFocusAdapter);
        }
        mHeaderTitleLayout.setBackgroundResource(R.drawable.header_slide_name_bg);

        //添加焦点广告
        parser.addFocusAD(mFocusADParser);

        int len = parser.getFocus().size();
        mFocusIndexView.removeAllViews();
        // The current pager index is kept across refreshes so the same dot stays highlighted.
        int lastFocusIndex = mViewPager.getCurrentItem();
        for (int i = 0; i < len; i++) {
            ImageView iv = new ImageView(getActivity());
            if(lastFocusIndex == i) {
                iv.setImageResource(R.drawable.btn_pic_focus);
            } else {
                iv.setImageResource(R.drawable.btn_pic_unfocus);
            }
            // Padding is given in pixels.
            iv.setPadding(4, 2, 2, 2);
            mFocusIndexView.addView(iv);
        }

        mFocusAdapter.setData(FeedUtils.convert2NewsDataItemBeans(parser.getFocus()));
        updateFocusChanged(lastFocusIndex);
    }

    private void updateFocusChanged(int position) {
        // Does nothing for a position beyond the focus data.
        if (position < mFocusAdapter.getCount()) {
            mNewsTitle.setText(mFocusAdapter.getPageTitle(position));
            int len = mFocusIndexView.getChildCount();
            for (int i = 0; i < len; i++) {
                ImageView iv = (ImageView) mFocusIndexView.getChildAt(i);
                if (position == i) {
                    iv.setImageResource(R.drawable.btn_pic_focus);
                } else {
                    iv.setImageResource(R.drawable.btn_pic_unfocus);
                }
            }
        }
    }
    /**
     * 下拉刷新广告
     */
    private NewsLoadingParser mLoadingParser;
    /**
     * Requested once from onActivityCreated; the flag set here makes the next monitor call skip
     * its send.
     */
    protected void initLoadingAdSdk(){
        AD_SDK ad_SDK = new AD_SDK(getActivity(), mLoadingAdListener, SportsApp.getIMEI());
        ad_SDK.setNewsLoadingParms();
        sendPvToSax = true;
    }
    /**
     * First sendMonitor call only clears this flag; from the second call on, the loading ad's pv
     * is sent whenever a loading parser is stored.
     */
    private boolean sendPvToSax = false;
    private AdSdkListenter mLoadingAdListener = new AdSdkListenter() {
        @Override
        public void onPostExecute(ADParser parser) {
            initLoadingData((NewsLoadingParser) parser);
        }
    };

    private void initLoadingData(NewsLoadingParser parser) {
        mLoadingParser = parser;
        // Needs at least two loading-ad entries, and only the first two are passed on; otherwise
        // the pull header keeps its plain form.
        if(parser.getLoadingADList() != null && parser.getLoadingADList().size() > 1){
            mTopPull.setHasHotNewsAd(true);
            mTopPull.setHotNewsAd(parser.getLoadingADList().get(0), parser.getLoadingADList().get(1));
            mTopPull.setAdPullLoadingListener(mAdPullLoadingListener);
        }
    }

    private PullLoading.AdPullLoadingListener mAdPullLoadingListener = new PullLoading.AdPullLoadingListener() {
        @Override
        public void sendMonitor() {
            if(sendPvToSax){
                sendPvToSax = false;
            }else{
                if(mLoadingParser != null){
                    AD_SDK.SendDetectToSax(mLoadingParser.getPv());
                }
            }
        }
    };
    /**
     * 焦点图广告
     */
    FocusADParser mFocusADParser;
    /**
     * The result is stored when it arrives and is used by the next initFocusData and by focus-ad
     * clicks.
     */
    private void initFousAdSdk() {
        AD_SDK ad_SDK = new AD_SDK(getActivity(), mAdSdkListenter, SportsApp.getIMEI());
        ad_SDK.setFocusImageParms();
    }

    private AdSdkListenter mAdSdkListenter = new AdSdkListenter() {
        @Override
        public void onPostExecute(ADParser parser) {
            // Replaces any focus ad parser stored by an earlier refresh.
            mFocusADParser = (FocusADParser) parser;
        }
    };

    /**
     * 新闻资讯列表广告
     */
    NewsAdParser mNewsAdParser;
    private void initNewsListSdk(){
        AD_SDK ad_SDK = new AD_SDK(getActivity(), mNewsListAdListener, SportsApp.getIMEI());
        // Requests in-list ads for the "sports" channel.
        ad_SDK.setNewsListParms("sports");
    }

    private AdSdkListenter mNewsListAdListener = new AdSdkListenter() {
        @Override
        public void onPostExecute(ADParser parser) {
            initNewsListAdData((NewsAdParser) parser);
        }
    };
    private void initNewsListAdData(NewsAdParser parser){
        // Stored for the next refresh's list merge and for in-list ad click monitoring.
        mNewsAdParser = parser;
    }
}
