/*
 * Shows an author's page: a header with avatar, name and intro above a paged list of that author's
 * articles, plus a subscribe toggle in the title bar. Startup in onActivityCreated requests the
 * author info, and its response then requests the first article page. Later pages come from
 * scrolling to the bottom or tapping the footer, and pull-to-refresh reloads page one.
 * Subscription state is fetched on start and again whenever a local REFRESH_SUB broadcast arrives.
 * Visible articles are collected in exposedItems on each scroll stop and sent as one exposure log
 * on refresh or onStop, while clicks are logged one at a time.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.AuthorArticleAdapter;
import cn.com.galvevio.sports.base.BaseFooterFragment;
import cn.com.galvevio.sports.base.BaseReceiverFragment;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorItemBean;
import cn.com.galvevio.sports.feed.subscribeAuthor.StatusCallback;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorCallback;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeHelper;
import cn.com.galvevio.sports.inter.ParseListener;
import cn.com.galvevio.sports.model.StatisticsManager;
import cn.com.galvevio.sports.parser.AuthorArticleItem;
import cn.com.galvevio.sports.parser.AuthorArticlesParser;
import cn.com.galvevio.sports.parser.AuthorInfo;
import cn.com.galvevio.sports.parser.AuthorInfoParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.recommendLog.news.RecommendLogSender;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.utils.ImageLoaderUtils;
import cn.com.galvevio.sports.utils.IntentUtils;
import cn.com.galvevio.sports.utils.ReadStatusUtils;
import cn.com.galvevio.sports.widget.PushLayout;
import cn.com.galvevio.sports.widget.pullrefresh.PullRefreshLayout;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.android.volley.Request;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import dev.kit.log.Logger;
import com.base.util.SharedPreferencesUtil;

import cn.com.galvevio.sports.utils.JumpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作者详情页Fragment
 */
public class AuthorDetailFragment extends BaseFooterFragment implements View.OnClickListener {

    /** request tag */
    public static final String REQUEST_TAG = AuthorDetailFragment.class.getName();

    /** 整个下拉区域的view */
    private PushLayout pushLayout;
    /** 整个下拉区域的顶部view */
    private ViewGroup topLayout;
    /** 整个下拉区域的底部,即文章列表区域 */
    private View bottomLayout;
    /** 下拉区域顶部随着下拉滑动变化的背景 */
    private View topAnimLayout;
    /** 下拉区域原始位置显示的标题栏区域 */
    private View titleLayout;
    /** 标题栏左侧按钮 */
    private ImageView leftButton;
    /** 标题栏右侧按钮 */
    private ImageView rightButton;
    /** 标题栏标题文本 */
    private TextView titleText;
    /** 头部信息区域作者头像 */
    private ImageView logoImage;
    /** 头部信息区域作者名称 */
    private TextView nameText;
    /** 头部信息区域作者描述 */
    private TextView describeText;
    /** 文章列表的下拉刷新布局 */
    private PullRefreshLayout refreshLayout;
    /** 作者文章列表 */
    private ListView listView;
    /** 作者文章列表Adapter */
    private AuthorArticleAdapter adapter;
    /** 作者文章请求 */
    Request<BaseParser> articlesRequest;
    /** 作者信息请求 */
    Request<BaseParser> authorInfoRequest;
    /** 是否已经将topLayout的大小等信息传给PushLayout用于设置状态 */
    private boolean topLayoutInitialized;
    /** 是否支持下拉放大 */
    private boolean supportPush = true;
    /** 文章列表当前请求的分页页码 */
    private int pageIndex = 0;
    /**
     * Set just before an article request is queued and cleared when its response is delivered;
     * while it is set, stopping at the list bottom does not queue another page.
     */
    private boolean isLoadingArticles;

    /** 作者ID */
    private String authorId;

    /** 收到刷新广播时是否回到顶部并刷新 */
    private boolean refreshEnabled = true;

    /** 下拉区域顶部透明度 */
    private float topAlpha;

    /** 当前作者订阅功能的数据实体 */
    private SubscribeAuthorItemBean subscribeItem = new SubscribeAuthorItemBean();

    /** 作者名字, 用于上报 */
    private String authorName = "";

    /**
     * Registered for the REFRESH_SUB action in onActivityCreated and unregistered in onDestroy, so
     * the subscribe button follows subscription changes that are broadcast locally.
     */
    private RefreshReceiver refreshReceiver;

    private LocalBroadcastManager broadcastManager;

    /**
     * Latest first visible row reported by onScroll; it stays -1 until the first scroll callback,
     * which keeps recordVisibleItems from running before the list has reported a position.
     */
    int firstVisiblePosition = -1;
    /**
     * Number of rows recordVisibleItems walks from firstVisiblePosition; it starts at 5 and is
     * replaced on each onScroll call.
     */
    private int visibleCount = 5;

    /** 以下字段用于曝光上报 */
    Map<String, AuthorArticleItem> exposedItems = new HashMap<>();
    Long lastExposeTime = 1L;
    /**
     * Set by onScroll when the list reports nothing visible, no items or a negative first index;
     * exposure recording is skipped while it is true.
     */
    boolean isEmptyScroll = false;

    /** 下拉放大状态变化监听器 */
    private PushLayout.OnViewUpdateListener pushUpdateListener = new PushLayout.OnViewUpdateListener() {
        @Override
        public void onUpdate(boolean isTop, float progress) {
            if (isTop) {
                if (getActivity() == null) {
                    return;
                }
                // Maps progress onto alpha so the background stays transparent for the first half:
                // progress 0.75 gives 0.5, while 0.4 gives -0.2, which is clamped to 0.
                topAlpha = 2 * progress - 1;
                if (topAlpha < 0) {
                    topAlpha = 0;
                }
                ViewHelper.setAlpha(topAnimLayout, topAlpha);
            } else {
                // In this direction alpha grows twice as fast as progress, e.g. progress 0.3 gives
                // 0.6.
                ViewHelper.setAlpha(topAnimLayout, 2 * progress);
            }
        }
    };

    /** 下拉放大动画结束监听器 */
    private PushLayout.OnAnimFinishListener animFinishListener = new PushLayout.OnAnimFinishListener() {

        @Override
        public void down() {
            // Fades the title out over 500 ms; up() below makes it visible again before fading it
            // back in.
            ObjectAnimator oa = ObjectAnimator.ofFloat(titleText, "alpha", 1, 0);
            oa.setDuration(500);
            oa.start();
        }

        @Override
        public void up() {
            titleText.setVisibility(View.VISIBLE);
            ObjectAnimator oa = ObjectAnimator.ofFloat(titleText, "alpha", 0, 1);
            oa.setDuration(500);
            oa.start();
        }
    };

    /** 文章列表下拉刷新监听 */
    PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(int pullDirection, int state) {
            // A pull always reloads page one, and the exposures gathered so far are flushed at the
            // same time.
            requestArticles(false);
            reportExposure();
        }
    };

    /** 文章列表滚动监听器 */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        private boolean isBottom;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The total includes the footer view added to the list, so this is true only when the
            // last row, footer included, is on screen.
            isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
            firstVisiblePosition = firstVisibleItem;
            visibleCount = visibleItemCount;
            isEmptyScroll = visibleItemCount < 1 ||  totalItemCount < 1 || firstVisibleItem < 0;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Each time scrolling stops at the bottom, the next page is requested, unless an
            // article request is still in flight.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && isBottom
                    && !isLoadingArticles) {
                requestArticles(true);
            }

            // Exposure is recorded only when scrolling settles, and only after onScroll has
            // reported a real position.
            if (!isEmptyScroll && scrollState == OnScrollListener.SCROLL_STATE_IDLE && firstVisiblePosition > -1) {
                recordVisibleItems();
            }
        }
    };

    /** 文章列表项点击监听器 */
    private AdapterView.OnItemClickListener itemClickListener =  new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer sits right after the last article, so its position equals the adapter's
            // article count; tapping it loads the next page just as reaching the bottom does.
            if (position == adapter.getCount()) { // 点击加载更多
                setLoadMoreState(listView, true, 0);
                requestArticles(true);
                return;
            }

            final AuthorArticleItem item = adapter.getItem(position);
            if (item != null) {
                // Stores the read state and recolors the tapped row at once, before the article
                // page opens.
                markItemRead(view, item.content_id);
                Intent intent = IntentUtils.getIntentByUrl(getContext(), item.url);
                if (intent != null && getContext() != null) {
                    getContext().startActivity(intent);
                }
                StatisticsManager.getInstance().onEvent(
                        "kan_click",
                        "article",
                        "title,"       + item.title,
                        "url,"         + item.url,
                        "position,authorpage");
            }
            // Runs even when no item exists at the position, in which case reportItemClick returns
            // without sending anything.
            reportItemClick(position);
            // Stores this page's channel under channel_from on every article tap; footer taps have
            // already returned above.
            SharedPreferencesUtil.put(parent.getContext(), "channel_from", getChannel());
        }
    };

    /**
     * Sends all articles collected by recordVisibleItems as one exposure event, then empties the
     * collection so the next batch starts fresh; nothing is sent when it is empty. It relies on
     * buildLogParams supplying an _ep array whose first map holds an attribute map, and a _cp map
     * holding session_id.
     */
    private void reportExposure() {
        if (0 == exposedItems.size()) {
            return;
        }
        Map<String, Object> data = RecommendLogSender.buildLogParams();
        Map[] eps = (Map[]) data.get("_ep");
        final String channel = getChannel();

        // Only the first event map is filled; it describes a system exposure caused by sliding on
        // the author channel.
        eps[0].put("ek", "_exposure");
        eps[0].put("et", "SYS");
        eps[0].put("src", "channel_author");
        eps[0].put("method", "slide");

        if (!TextUtils.isEmpty(channel)) {
            eps[0].put("channel", channel);
        }

        List<Map<String, String>> newsList = new ArrayList<>();

        // Each article contributes a map carrying only its content_id, even though the collection
        // is keyed by url.
        for (Map.Entry<String, AuthorArticleItem> item : exposedItems.entrySet()) {

            AuthorArticleItem newsItem = item.getValue();
            Map<String, String> news = new HashMap<>(2);
            news.put("id", newsItem.content_id);
            newsList.add(news);
        }

        ((Map) eps[0].get("attribute")).put("data", newsList);
        data.put("_ep", eps);
        RecommendLogSender.sendLogAsync(data, (String) (((Map) data.get("_cp")).get("session_id")));
        // Because of the clear, each visible article appears at most once per batch; scrolling
        // back to it later puts it into the next batch.
        exposedItems.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_author_detail, container, false);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        refreshLayout.setOnRefreshListener(refreshListener);
        listView = (ListView) view.findViewById(R.id.pull_list);
        // The footer is added here, before onActivityCreated sets the adapter.
        listView.addFooterView(onCreateFooterView(inflater));
        pushLayout = (PushLayout) view.findViewById(R.id.push_layout);
        topLayout = (ViewGroup) view.findViewById(R.id.layout_top);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        topAnimLayout = view.findViewById(R.id.layout_top_anim);
        titleLayout = view.findViewById(R.id.title_layout);
        leftButton = (ImageView) view.findViewById(R.id.iv_title_left);
        rightButton =  (ImageView)view.findViewById(R.id.iv_title_right);
        titleText = (TextView) view.findViewById(R.id.tv_author_title);
        logoImage = (ImageView) view.findViewById(R.id.iv_author_logo);
        nameText = (TextView) view.findViewById(R.id.tv_author_name);
        describeText = (TextView) view.findViewById(R.id.tv_author_describe);
        // The view returned is the one built by onCreatePageLoadView around this layout, not the
        // inflated layout itself.
        return onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without push support the header and title bar are hidden and push is turned off; the
        // pre-draw listener set in onActivityCreated reapplies the same flag on each draw.
        if (!supportPush) {
            pushLayout.setIsSupportPush(false);
            topLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            pushLayout.setIsSupportPush(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // authorId becomes an empty string when the argument is absent and stays null when
            // there are no arguments at all; either way requestAuthorInfo and toggleSubscribe
            // return at once, so no articles are requested at startup.
            authorId = arguments.getString("EXTRA_DATA", "");
        }

        StatisticsManager.getInstance().onEvent("kan_view_author");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading state stays until handleArticlesResult replaces it after the first article
        // response.
        setPageLoading();
        // Assumes not subscribed until loadSubscribeState gets an answer.
        subscribeItem.status = "0";
        subscribeItem.uid = authorId;

        // 首次加载完成前禁止下拉刷新
        refreshLayout.setPullToRefreshEnabled(false);

        adapter = new AuthorArticleAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);
        pushLayout.setOnViewUpdateListener(pushUpdateListener);
        pushLayout.setAnimOnFinishListener(animFinishListener);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleLayout.setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_SUB");
        refreshReceiver = new RefreshReceiver();

        //注册本地广播监听器
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Balanced by the unregister call in onDestroy.
        broadcastManager.registerReceiver(refreshReceiver, filter);

        addFooterView(listView);
        // Starts the chain: the author info response is what triggers the first article page
        // request.
        requestAuthorInfo();
        loadSubscribeState();
        // Runs before every draw of topLayout, by which time it has been measured; PushLayout.init
        // is called only on the first pass, guarded by topLayoutInitialized, while the push flag
        // is reapplied each time.
        topLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!topLayoutInitialized) {
                    pushLayout.init(topLayout, bottomLayout);
                }
                if (!supportPush) {
                    pushLayout.setIsSupportPush(false);
                } else {
                    pushLayout.setIsSupportPush(true);
                }
                topLayoutInitialized = true;
                // Returning true lets the current frame draw.
                return true;
            }
        });

        setOnClickCheckedTabListener(new BaseReceiverFragment.OnCheckedTabClickListener() {
            @Override
            public void onCheckedTabClicked(String tag) {
                if (refreshEnabled) {
                    // From deep in the list, it jumps to row 5 first so the smooth scroll to the
                    // top only has a few rows to cover.
                    if (listView.getFirstVisiblePosition() > 5) {
                        listView.setSelection(5);
                    }
                    listView.smoothScrollToPosition(0);
                    refreshLayout.setRefreshing();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_title_left:    //返回按钮
            if (getActivity() != null) {
                getActivity().finish();
            }
            break;
        case R.id.iv_title_right: //关注按钮
            // The event names the action about to happen, read from the status before the toggle:
            // "1" logs unsubscribe, "0" logs subscribe, and any other value logs nothing but still
            // toggles.
            if ("1".equals(subscribeItem.status)) {
                StatisticsManager.getInstance().onEvent("kan_subscribe"
                        , "unsubscribe"
                        , "name," + authorName
                        , "id," + authorId
                        , "position,authorpage");
            }
            else if ("0".equals(subscribeItem.status)) {
                StatisticsManager.getInstance().onEvent("kan_subscribe"
                        , "subscribe"
                        , "name," + authorName
                        , "id," + authorId
                        , "position,authorpage");
            }
            toggleSubscribe();
            break;
        case R.id.title_layout: //标题栏
            if (pushLayout.isSlideTop()) {
                pushLayout.startMoveAnimation(false);
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated.
        broadcastManager.unregisterReceiver(refreshReceiver);
        // Both the author info and article requests carry REQUEST_TAG, so this cancels whichever
        // is still pending and Volley then does not deliver its response to the destroyed views.
        HttpUtil.cancelRequestByTag(REQUEST_TAG);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Flushes collected exposures whenever the page stops, not only on refresh.
        reportExposure();
    }

    /**
     * 获取当前作者的订阅状态
     */
    private void loadSubscribeState() {
        SubscribeHelper.fetchSubscribeStatus(authorId, getActivity(), new StatusCallback() {
            @Override
            public void onResult(Map<String, String> states) {

                // A missing or empty result, or no entry for this author, leaves the current
                // button state untouched.
                if (null == states || 0 == states.size()) {
                    return;
                }

                String subscribeState = states.get(authorId);

                if (TextUtils.isEmpty(subscribeState)) {
                    return;
                }
                else if ("1".equals(subscribeState)) {
                    // Only "1" means subscribed; any other non-empty value shows the unsubscribed
                    // state.
                    setSubscribed();
                } else {
                    setUnsubscribed();
                }
            }
        });
    }


    /**
     * 切换作者订阅状态
     */
    private void toggleSubscribe() {
        // Nothing is sent before the fragment is attached or when no author id was passed.
        if (getActivity() == null || TextUtils.isEmpty(authorId)) {
            return;
        }

        // The request carries the current uid and status, not the desired one; the outcome comes
        // back through onStatusChanged.
        SubscribeHelper.SubscribeRequest request = new SubscribeHelper.SubscribeRequest();
        request.fuid = subscribeItem.uid;
        request.status = subscribeItem.status;
        request.showToast = subscribeItem.isTip;
        SubscribeHelper.toggleSubscribeWithLogin(getActivity(), request, this, new SubscribeAuthorCallback() {
            @Override
            public void onStatusChanged(String state) {
                // Empty or unknown states are ignored, leaving the button as it was.
                if (TextUtils.isEmpty(state)) {
                    return;
                }
                if ("0".equals(state)) {
                    setUnsubscribed();
                } else if ("1".equals(state)) {
                    setSubscribed();
                }
            }

            @Override
            public void onFailure() {
                SportsToast.showErrorToast("系统繁忙，请稍后再试");
            }
        });
    }

    /**
     * 请求作者信息
     */
    private void requestAuthorInfo() {
        if (TextUtils.isEmpty(authorId)) {
            return;
        }

        // A previous author info request still awaiting its response is cancelled, so only the
        // newest one updates the header.
        if (null != authorInfoRequest && !authorInfoRequest.hasHadResponseDelivered()) {
            authorInfoRequest.cancel();
        }

        final AuthorInfoParser parser = new AuthorInfoParser(authorId);
        authorInfoRequest = RequestUrl.getAuthorInfo(authorId, parser, new ParseListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                AuthorInfoParser authorInfoParser = (AuthorInfoParser) parser;

                final int code = authorInfoParser.getCode();

                // The header is bound only on code 0, but the first article page is requested for
                // any code, so the list can still load when the author info fails.
                if (0 == code) {
                    bindAuthorInfo(authorInfoParser.getAuthorInfo());
                }

                requestArticles(false);
            }
        });

        authorInfoRequest.setTag(REQUEST_TAG);
        HttpUtil.addRequest(authorInfoRequest);
    }

    private void bindAuthorInfo(AuthorInfo info) {
        // Uses the view fields set in onCreateView; authorName is kept for the subscribe events in
        // onClick.
        ImageLoaderUtils.loadImage(info.m_logo, logoImage, ImageLoaderUtils.ImageSourceType.KANDIAN_AUTHOR);

        titleText.setText(info.uname);
        nameText.setText(info.uname);
        describeText.setText(info.m_intro);
        authorName = info.uname;
    }

    /**
     * 请求作者文章
     */
    private void requestArticles(final boolean isLoadMore) {
        // Cancelling an undelivered request keeps an older page from landing after a newer one.
        if (articlesRequest != null && !articlesRequest.hasHadResponseDelivered()) {
            articlesRequest.cancel();
        }
        // Load more moves to the next page; anything else restarts at page 1. With pages 1 and 2
        // shown, load more asks for page 3, and if that response has a non-zero code pageIndex
        // drops back to 2, so the next attempt asks for page 3 again.
        if (isLoadMore) {
            pageIndex += 1;
        } else {
            pageIndex = 1; // 请求第一页时重置pageIndex到1.
        }
        AuthorArticlesParser parser = new AuthorArticlesParser();
        articlesRequest = RequestUrl.getAuthorArticles(authorId, pageIndex, parser, new ParseListener() {

            @Override
            public void onProgressUpdate(final BaseParser parser) {
                // Every delivered response, success or not, clears the loading flag and re-enables
                // pull to refresh.
                isLoadingArticles = false;
                refreshLayout.setPullToRefreshEnabled(true);
                final AuthorArticlesParser texts = (AuthorArticlesParser) parser;
                final int code = texts.getCode();
                // On success page one replaces the list and later pages are appended.
                if (code == 0) {
                    if (isLoadMore) {
                        adapter.appendData(texts.getData());
                    } else {
                        adapter.replaceData(texts.getData());
                    }
                } else {
                    pageIndex--;
                }
                // Result handling and the footer check run for every response, including failures.
                handleArticlesResult(isLoadMore, texts);
                scrollToBottomIfNeeded(isLoadMore);
            }
        });

        articlesRequest.setTag(REQUEST_TAG);
        isLoadingArticles = true;
        HttpUtil.addRequest(articlesRequest);
    }

    protected void scrollToBottomIfNeeded(final boolean isLoadMore) {
        // Posted so it runs after the list has laid out the new data.
        listView.post(new Runnable() {
            @Override
            public void run() {
                // 如果是加载更多时，不需要调整位置
                if (!isLoadMore && adapter != null) {
                    int position = listView.getLastVisiblePosition();
                    // After a first-page load, a last visible position equal to the article count
                    // means the footer is on screen because every article fits, so the footer gets
                    // the -3 state that handleArticlesResult uses for short lists.
                    if (position == adapter.getCount()) {
                        setLoadMoreState(listView, isLoadMore, -3);
                    }
                }
            }
        });
    }

    /**
     * Logs a user click event carrying the article's content_id, url and title; a position without
     * an item sends nothing.
     */
    protected void reportItemClick(int position) {
        AuthorArticleItem item = adapter.getItem(position);

        if (null == item) {
            return;
        }

        Map<String, Object> data = RecommendLogSender.buildLogParams();
        Map[] eps = (Map[]) data.get("_ep");

        eps[0].put("ek", "_click");
        eps[0].put("et", "USER");
        eps[0].put("src", "channel_author");
        eps[0].put("method", "click");

        final String channel = getChannel();
        if (!TextUtils.isEmpty(channel)) {
            eps[0].put("channel", channel);
        }

        Map attr = (Map) eps[0].get("attribute");
        attr.put("tag", item.content_id);
        attr.put("url", item.url);
        attr.put("title", item.title);
        eps[0].put("attribute", attr);

        data.put("_ep", eps);
        // Unlike reportExposure, this uses sendLog rather than sendLogAsync.
        RecommendLogSender.sendLog(data);
    }


    /**
     * The row view passed in must contain R.id.tv_title; an empty id changes neither the stored
     * read state nor the color.
     */
    public static void markItemRead(View view, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ReadStatusUtils.markRead(id);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setTextColor(getTitleColor(true));
    }

    /**
     * Opaque greys: read titles get the lighter 0x78 shade, unread titles the darker 0x40 one.
     */
    public static int getTitleColor(boolean isReaded) {
        if (isReaded) {
            return 0xff787878;
        } else {
            return 0xff404040;
        }
    }

    /**
     * 处理文章列表请求结果
     */
    private void handleArticlesResult(boolean isLoadMore, AuthorArticlesParser texts) {
        // Only first-page requests end the refresh animation and set the page state; load-more
        // results affect the footer alone.
        if (!isLoadMore) {
            refreshLayout.onRefreshComplete();
        }
        int code = texts.getCode();
        // Code -1 also shows a network error toast, in addition to the state changes below.
        if (-1 == code) {
            SportsToast.showErrorToast(R.string.net_error_msg);
        }

        // Articles already in the list keep the page shown as loaded even if this response failed;
        // only an empty list lets the response code choose the page state.
        if (!isLoadMore) {
            if (adapter.getCount() > 0) {
                setPageLoaded();
            } else {
                setPageLoadedStatus(code);
            }
            // 请求结束后恢复下拉刷新
            refreshLayout.setPullToRefreshEnabled(true);
        }

        if ((code == 0 || 11 == code) && texts.getData().size() < 8) {
            // 内容数少于8条 且请求成功则不显示更多文本
            code = -3;
        }
        // Code 11 is treated like 0 above: a page of 8 articles with code 0 keeps 0 here, while
        // one of 5 articles with code 0 or 11 becomes -3.
        setLoadMoreState(listView, isLoadMore, code);

    }

    /**
     * 设置作者已关注状态
     */
    private void setSubscribed() {
        // The button image and subscribeItem.status change together; onClick and toggleSubscribe
        // read the status back.
        rightButton.setBackgroundResource(R.drawable.ic_author_ordered);
        subscribeItem.status = "1";
    }

    /**
     * 设置未关注状态
     */
    private void setUnsubscribed() {
        rightButton.setBackgroundResource(R.drawable.ic_author_to_order);
        subscribeItem.status = "0";
    }

    /**
     * Base class hook that reloads page one of the articles.
     */
    @Override
    protected void refreshLoad() {
        requestArticles(false);
    }

    /**
     * A single value used by the click and exposure logs and the channel_from preference;
     * subclasses can override it.
     */
    protected String getChannel() {
        return "sptapp_kandian";
    }

    /**
     * Adds the rows visible at the last scroll stop to exposedItems, keyed by url so repeats
     * collapse into one entry.
     */
    protected void recordVisibleItems() {
        if (System.currentTimeMillis() - lastExposeTime < 500) {
            lastExposeTime = System.currentTimeMillis();
            return;
        }
        // Walks visibleCount positions from firstVisiblePosition; positions for which the adapter
        // returns no item are skipped.
        for (int visibleIndex = 0; visibleIndex < visibleCount; visibleIndex++) {
            AuthorArticleItem item = adapter.getItem(firstVisiblePosition + visibleIndex);
            if (null == item) {
                continue;
            }
            exposedItems.put(item.url, item);
        }
    }

    class RefreshReceiver extends BroadcastReceiver  {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("//////refresh btn");
            // Each REFRESH_SUB broadcast refetches the subscription state so the button matches
            // the latest status.
            loadSubscribeState();
        }
    }
}
