/*
 * Base class for pull-to-refresh news feed fragments, built on a RecyclerView backed by a
 * NewsFeedAdapter. onCreate reads the page options from the arguments. onCreateView and
 * onViewCreated build the view once and cache it in mFragmentView for later reuse.
 * onActivityCreated attaches the adapter and scroll listener, then either restores the recorded
 * scroll position or loads the first page. Data arrives through requestData, which subclasses
 * override. It is called with false for a first page or refresh and with true when scrolling stops
 * with more to load. After the app spends over ten minutes in the background, the feed refreshes
 * at once if it is visible. Otherwise isForegroundOutExpiration defers the refresh until
 * setUserVisibleHint or onHiddenChanged shows the page. Scrolling also posts EventBus events for
 * scroll distance and for a delayed ad entry.
 */
package cn.com.galvevio.sports.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.event.AdFloatEntryShowEvent;
import cn.com.galvevio.sports.event.FeedScrollDistanceEvent;
import cn.com.galvevio.sports.feed.MyFeedItemDecoration;
import cn.com.galvevio.sports.feed.newslist.NewsFeedAdapter;

import com.base.app.ABaseActivityLifecycleCallback;
import com.base.app.OnAppForegroundChangedListener;
import com.base.log.Config;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerItemClickListener;
import com.base.recycler.OnRecyclerScrollListener;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.feed.BaseReceiverFragment;
import com.lorlator.feed.FooterViewForLoadMore;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.theme.CartoonPullHeaderView;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment feed 列表的基类
 *
 * */
public class BaseFeedNewsListFragment extends BaseLoadFragment
        implements OnDoRefreshListener, OnRecyclerItemClickListener.OnItemClickListener {
    protected FrameLayout mMainLayout;//顶级容器
    protected AppBarLayout appBarLayout;//tab头部appBar
    protected View topStubView;//状态栏高度占位
    protected String mID = "";//新闻流ID

    //页面容器视图
    protected ImageView newsBackgroundView;/*背景切换视图*/
    /**
     * Cached root view: once set, onCreateView returns it and onViewCreated skips setup, so the
     * layout is built once per fragment instance.
     */
    protected View mFragmentView;/*内容视图*/
    // 常用视图组件
    protected FrameLayout mPullContainer;//pull-to-refresh
    protected MyRecyclerView mRecyclerView;/*滚动列表*/
    protected NestedScrollPullRefreshLayout mPullToRefreshView;/*新闻流，下拉刷新视图*/
    protected CartoonPullHeaderView mCartoonPullHeaderView;/*下拉刷新，头部背景视图*/
    protected FooterViewForLoadMore mFooterView;/*新闻流，底部加载更多视图*/
    protected NewsFeedAdapter mAdapter;/*新闻流，适配器*/

    // 数据参数
    protected String api;//接口地址
    protected int pageTurnType;//跳转模式
    protected String hasRecommend = "0";//是否请求推荐模块0,1
    private String pullEnable = "true";//是否开启下拉刷新
    protected int theme;//主题模式0为默认白天，1为护眼

    private String mChannelName = "";/*子频道*/
    private String mSectionName = "";//子频道

    protected long pullRefreshStartTime, pullRefreshFinishTime;
    protected View mPageContainer;/*页面内容容器*/
    private OnRecyclerScrollListener recyclerScrollListener;
    /**
     * Adapter position of the top visible item, saved in onDestroyView and restored in
     * onActivityCreated when the adapter still holds data.
     */
    private int mRecordPosition;
    /**
     * Pixel top of that item; negative when it was partly scrolled off, and restored as the same
     * offset.
     */
    private int mRecordTopOffset;/*记录页面状态*/

    /**
     * Set by the foreground listener or setToAutoRefreshWhenValidShow, and cleared right before
     * the deferred autoRefresh runs.
     */
    private boolean isForegroundOutExpiration = false;/*App长时间后台之后，下次显示需要刷新数据的标识*/
    private OnAppForegroundChangedListener foregroundListener;/*registered in onCreate, unregistered in onDestroy*/

    /************************************************************************************************
     *
     *                                   生命周期
     *
     *  ***********************************************************************************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // "key_api" takes precedence, and "api" is only read when the first is missing or
            // empty; "id" and "cre_id" follow the same rule.
            api = bundle.getString("key_api");
            if(TextUtils.isEmpty(api)){
                api = bundle.getString("api");//兼容跳转规则
            }

            mID = bundle.getString("id");
            if(TextUtils.isEmpty(mID)){
                mID = bundle.getString("cre_id");//兼容跳转规则
            }

            pageTurnType = bundle.getInt("page_turn_type");
            // A zero int falls back to the string "turn_type": for example, "3" gives 3, while a
            // non-numeric string is logged and leaves 0.
            if(pageTurnType == 0){
                String turnType = bundle.getString("turn_type");//兼容跳转规则
                if(turnType != null && !"".equals(turnType)){
                    try {
                        pageTurnType = Integer.parseInt(turnType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // These options are kept as strings, and a non-numeric "theme" falls back to 0.
            hasRecommend = bundle.getString("hasrecommend", "0");
            pullEnable = bundle.getString("pull_enable", "true");
            String theme_str = bundle.getString("theme", "0");
            try {
                theme = Integer.parseInt(theme_str);
            } catch (Exception e) {
                e.printStackTrace();
                theme = 0;
            }
        }

        foregroundListener = new OnAppForegroundChangedListener() {
            @Override
            public void onAppForegroundChanged(Context context, int foreground, long duration) {
                if (foreground == 1 && duration > 600000) {//保证APP切换到前台，且在后台时间超过10分钟
                    // Refreshes now only if the fragment is both added and shown and marked
                    // visible to the user; otherwise it sets the flag.
                    if (isVisible() && getUserVisibleHint()) {
                        //当前页面对用户可见，可以刷新时，直接刷新
                        autoRefresh();
                    } else {
                        //当前页面不可见时，更改标识，以便页面显示时，更新数据
                        isForegroundOutExpiration = true;
                    }
                }
            }
        };
        ABaseActivityLifecycleCallback.register(foregroundListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view on re-creation keeps the inflated layout and its listeners
        // instead of building them twice.
        if (mFragmentView != null) {
            return mFragmentView;
        }
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        // The feed layout is passed to onCreatePageLoadView from the parent class, and its result
        // becomes the fragment's view.
        return onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // On reuse, super.onViewCreated is skipped as well, so nothing below runs twice.
        if (mFragmentView != null) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mMainLayout = view.findViewById(R.id.fl_main_layout);
        appBarLayout = view.findViewById(R.id.news_appbar_layout);
        topStubView = view.findViewById(R.id.top_stub_view);
        mPageContainer = view.findViewById(R.id.fl_new);
        mPullContainer = view.findViewById(R.id.fl_container_for_pull_refresh);
        newsBackgroundView = view.findViewById(R.id.bg_news_fragment);
        mRecyclerView = view.findViewById(R.id.pull_list_for_news_feed);
        mPullToRefreshView = view.findViewById(R.id.pull_to_refresh_View);
        mCartoonPullHeaderView = new CartoonPullHeaderView(view.getContext()) {
            @Override
            public void pull(float percent) {
                super.pull(percent);

            }
        };
        // Only theme 2, the transparent theme, makes the pull header background transparent.
        mCartoonPullHeaderView.setBgTransparent(theme == 2 ? true : false);
        mPullToRefreshView.setRefreshView(mCartoonPullHeaderView);
        // Pull-to-refresh is enabled only when the argument is exactly "true".
        mPullToRefreshView.setEnabled("true".equals(pullEnable));
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(view.getContext(), this));
        mRecyclerView.addItemDecoration(new MyFeedItemDecoration(getContext()));
        mRecyclerView.setItemAnimator(null);//去除对动画的处理
        mFooterView = new FooterViewForLoadMore(view.getContext(), mRecyclerView);
        // The refresh layout calls doRefresh on this fragment.
        mPullToRefreshView.setOnRefreshListener(this);

        newsBackgroundView.setVisibility(View.GONE);
        // On API 23+, the stub height becomes the section's dp value plus the status bar height.
        // For example, "news" at density 3 gives 84×3 = 252 px plus the status bar. Other sections
        // leave the stub as laid out.
        if (Build.VERSION.SDK_INT >= 23) {
            //只针对市场垂直频道使用时，需要调整appBar顶部占位
            int stubViewHeight = 0;
            if("news".equals(getSectionName())){
                stubViewHeight = 84;
            }else if("video".equals(getSectionName())){
                stubViewHeight = 44;
            }
            if(stubViewHeight > 0) {
                // The params are cast to AppBarLayout.LayoutParams, a LinearLayout.LayoutParams
                // subclass, because the stub sits inside the AppBarLayout.
                LinearLayout.LayoutParams params = (AppBarLayout.LayoutParams) topStubView.getLayoutParams();
                params.height = DensityUtil.dp2px(view.getContext(), stubViewHeight) + ScreenUtils.getStatusBarHeight(view.getResources());
                topStubView.setLayoutParams(params);
                topStubView.setVisibility(View.VISIBLE);
            }
        }

        appBarLayout.setExpanded(true);
        // Cached last, so a later call only skips setup once it has fully run.
        mFragmentView = view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A new listener is built each time the view is attached, and onDestroyView removes the
        // previous one.
        recyclerScrollListener = new OnRecyclerScrollListener() {
            int scrollOffset = 0;//滚动Y轴总偏移量
            boolean startTimer = false;//是否已发送滚动距离事件
            boolean cancelTimer = false;//是否开始过触摸

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int firstVisiblePosition, int lastVisiblePosition, int positionCount, int lastPosition, int startPosition, int lastPositionIncludeFooterView, boolean canLoadMore) {
                // Loading the next page waits until scrolling stops and the listener reports
                // canLoadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore) {
                    requestData(true);
                }
                // Each stop resets the counters below and restarts the 2.6-second ad entry timer.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollOffset = 0;
                    startTimer = false;
                    cancelTimer = false;
                    startTimeClock();
                    mAdapter.onScrollIDLE(recyclerView, firstVisiblePosition, lastVisiblePosition, positionCount, lastPosition, startPosition, lastPositionIncludeFooterView);
                }
                Config.e("FEED_LIST : onScrollStateChanged(): newState = " + newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy, int firstVisiblePosition, int lastVisiblePosition, int positionCount, int lastPosition, int startPosition, int lastPositionIncludeFooterView, boolean canLoadMore) {
                scrollOffset += dy;

                // Offsets add up across one scroll gesture. For example, dy 700 then 700 gives
                // 1400, which is over 1344, so the event is posted once and not again until the
                // next idle state.
                if ((scrollOffset > 1344 || scrollOffset < -1344) && !startTimer) {
                    //总偏移量超过1344时，发送一次滚动距离事件
                    EventBus.getDefault().post(new FeedScrollDistanceEvent());
                    startTimer = true;
                }
                // The first non-zero dy after an idle state cancels the pending ad entry event.
                if (!cancelTimer && dy != 0) {
                    //当首次产生滚动时，取消延迟显示广告浮层事件
                    cancelTimeClock();
                    cancelTimer = true;
                }
                if (dx == 0 && dy == 0) {
                    //无滚动时，通知适配器进入空闲状态
                    mAdapter.onScrollIDLE(recyclerView, firstVisiblePosition, lastVisiblePosition, positionCount, lastPosition, startPosition, lastPositionIncludeFooterView);
                }
                Config.e("FEED_LIST : onScrolled(): dx = " + dx + ", dy = " + dy);
            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
        setOnClickCheckedTabListener(new BaseReceiverFragment.OnMoreClickCheckedTabListener() {
            @Override
            public void moreClick(String specialItem) {
                // Responds only when the tab name sent by the parent equals this fragment's
                // section and the page is marked visible.
                if (specialItem != null && getUserVisibleHint() && specialItem.equals(mSectionName)) {
                    //根据父fragment发送的消息，判断并执行刷新
                    autoRefresh();
                }
            }
        });

        if (mPageContainer != null) {
            // mRootLoadView comes from the parent class and gets the same color, so the load view
            // matches the page background.
            switch (theme) {
                case 1:
                    //护眼主题
                    mPageContainer.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                    mRootLoadView.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                    break;

                case 2:
                    //透明背景主题
                    mPageContainer.setBackgroundColor(Color.parseColor("#00000000"));
                    mRootLoadView.setBackgroundColor(Color.parseColor("#00000000"));
                    break;

                case 0:
                    //白天主题
                default:
                    mPageContainer.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    mRootLoadView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    break;
            }
        }

        // The adapter survives view destruction, so data is kept across re-creation and only
        // created the first time.
        if (mAdapter == null) {
            mAdapter = initAdapter();
        }
        if (mAdapter != null) {
            mAdapter.beyondSection = getSectionName();
            mAdapter.beyondChannel = getChannelName();
            mAdapter.addFooterView(mFooterView);
            mRecyclerView.setAdapter(mAdapter);
            // Restoring is skipped if the recorded position is out of range. For example, position
            // 5 with offset -120 scrolls item 5 so that its top sits 120 px above the list top.
            if (mAdapter.getBeanCount() > 0) {
                //保持页面再次onCreateView时数据不变化
                if (mRecordPosition < mAdapter.getItemCount()) {
                    RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(mRecordPosition, mRecordTopOffset);
                    }
                }
            } else {
                // With no data, the loading page is shown and the first page is requested.
                setPageLoading();
                requestData(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mAdapter != null) {
            mAdapter.onPause(mRecyclerView);
        }
        if (mPullToRefreshView != null) {
            // Stops any visible refresh animation when the page pauses.
            mPullToRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Resends both visibility states to the adapter, since they may have changed while the
            // page was paused.
            boolean isShowing = getUserVisibleHint();
            mAdapter.setUserVisibleHint(mRecyclerView, isShowing);
            boolean isHidden = isHidden();
            mAdapter.onHiddenChanged(mRecyclerView, isHidden);
            mAdapter.onResume(mRecyclerView);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (mAdapter != null) {
            mAdapter.setUserVisibleHint(mRecyclerView, isVisibleToUser);
        }
        if (!isVisibleToUser) {
            if (mPullToRefreshView != null) {
                mPullToRefreshView.setRefreshing(false);
            }
        }

        // A refresh deferred by the foreground listener runs here once the page is both visible
        // and added.
        if (isVisibleToUser && isVisible()) {
            //当前页面对用户可见，且有App长时间后台的数据过期标识，执行刷新
            if (isForegroundOutExpiration) {
                isForegroundOutExpiration = false;
                autoRefresh();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mAdapter != null) {
            mAdapter.onHiddenChanged(mRecyclerView, hidden);
        }

        if (hidden) {
            if (mPullToRefreshView != null) {
                mPullToRefreshView.setRefreshing(false);
            }
        }
        // This is the same deferred-refresh check for fragments shown with show/hide instead of a
        // visibility hint.
        if (!hidden && getUserVisibleHint() && isForegroundOutExpiration) {
            //当前页面对用户可见，且有App长时间后台的数据过期标识，执行刷新
            isForegroundOutExpiration = false;
            autoRefresh();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same keys that onCreate reads first from the arguments.
        outState.putString("id", mID);
        outState.putString("key_api", api);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The first attached child is the top visible item, and its top and position feed the
        // restore in onActivityCreated.
        if (mRecyclerView.getLayoutManager() != null) {
            View mTopView = mRecyclerView.getLayoutManager().getChildAt(0);
            if (mTopView != null) {
                mRecordTopOffset = mTopView.getTop();
                mRecordPosition = mRecyclerView.getLayoutManager().getPosition(mTopView);
            }
        }

        mPullToRefreshView.setRefreshing(false);
        // The footer, scroll listener and adapter are detached here and re-attached in
        // onActivityCreated, so the cached view can be reused without duplicates.
        mAdapter.removeFooterView(mFooterView);
        mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
        mRecyclerView.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the listener stops receiving foreground
        // changes.
        ABaseActivityLifecycleCallback.unRegister(foregroundListener);
    }

    /************************************************************************************************
     *
     *                                   视图接口，子类重写
     *
     *  ***********************************************************************************************/
    public NewsFeedAdapter initAdapter() {
        // Default adapter; subclasses may return their own, and it is created only while mAdapter
        // is null.
        return new NewsFeedAdapter(getContext());
    }

    /*请求API数据，子类重写*/
    public void requestData(boolean nextPage) {

    }

    /**
     * Channel and section names are copied to the adapter in onActivityCreated. The section is
     * also read in onViewCreated and in the tab callback, so both should be set before the view is
     * created.
     */
    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }

    public String getChannelName() {
        return this.mChannelName;
    }

    public void setSectionName(String sectionName) {
        this.mSectionName = sectionName;
    }

    public String getSectionName() {
        return this.mSectionName;
    }

    /************************************************************************************************
     *
     *                                   基本功能
     *
     *  ***********************************************************************************************/

    private final Handler mADFloatEntryHandler = new Handler();

    private void cancelTimeClock() {
        // This handler only ever holds the ad entry runnable, so clearing all of its callbacks
        // cancels just that.
        mADFloatEntryHandler.removeCallbacksAndMessages(null);
    }

    private void startTimeClock() {
        // Cancelling first leaves at most one pending ad entry event.
        cancelTimeClock();
        mADFloatEntryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new AdFloatEntryShowEvent());
            }
        }, 2600);
    }

    @Override
    public boolean onItemClick(View itemView, int position) {
        // Returns false, so item clicks are not consumed by default.
        return false;
    }

    @Override
    public void refreshLoad() {
        // Reload path from the parent load view: shows the loading page and requests the first
        // page again.
        setPageLoading();
        requestData(false);
    }

    /*标记页面下次可见时自动刷新*/
    public void setToAutoRefreshWhenValidShow() {
        // Makes the next show through setUserVisibleHint or onHiddenChanged trigger autoRefresh.
        isForegroundOutExpiration = true;
    }

    /*实际更新数据，外部快捷调用*/
    public void autoRefresh() {
        // Resets the footer, expands the app bar and silently ends any running pull refresh before
        // jumping to the top.
        mFooterView.showLoaded();

        //展开appBar
        appBarLayout.setExpanded(true);
        mPullToRefreshView.finishRefreshingSliently();

        /*
         * 先定位到第一个位置，延时后：有数据时触发下拉刷新，无数据时显示加载页并请求数据
         * */
        mRecyclerView.scrollToPosition(0);
        // The 500 ms delay runs after the jump to position 0. With data, it starts the
        // pull-refresh indicator; with none, it shows the loading page and requests the first
        // page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null && mAdapter.getBeanCount() > 0) {
                    mPullToRefreshView.setRefreshing(true);
                } else {
                    setPageLoading();
                    requestData(false);
                }
            }
        }, 500);
    }

    //RecyclerView 下拉刷新，执行请求数据操作
    @Override
    public void doRefresh() {
        // Only the start time is recorded here; pullRefreshFinishTime is left for subclasses to
        // set.
        pullRefreshStartTime = System.currentTimeMillis();
        requestData(false);
    }
}
