/*
 * Shows one tab's paged list of comments fetched from the URL given in the arguments, with
 * pull-to-refresh at the top and scroll-triggered paging at the bottom. loadComments serves both:
 * a refresh resets page to 1 and replaces the adapter data, while a load-more appends, and
 * updateRefreshState turns each outcome into the canLoadMore flag and the footer state. The scroll
 * listener fires a load only after onScroll has set canLoadMore and the list has come to rest on
 * its last row, so each arrival at the bottom starts one load. For the 回复我的 tab the fragment also
 * registers on EventBus for reply events and runs a five-minute timer, and onDestroyView undoes
 * both.
 */
package cn.com.galvevio.sports.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseFooterFragment;
import cn.com.galvevio.sports.dialog.ReplyDialog;
import cn.com.galvevio.sports.http.HttpCallback;
import cn.com.galvevio.sports.utils.ViewUtils;
import cn.com.galvevio.sports.widget.ViewPager;
import cn.com.galvevio.sports.widget.pullrefresh.loading.PullLoading;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.log.LogUtils;
import com.base.utils.ContextUtils;

import custom.android.concurrent.TaskScheduler;
import custom.android.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's listener for reply and item-update actions, and as a tab strip observer
 * that learns whether its own tab is selected.
 */
public class BaseMessageFragment extends BaseFooterFragment implements
        CommentAdapter.CommentActionListener,
        PagerSlidingTabStrip.PagerSelectedObserver {

    protected PullLoading topLoading;
    protected CommentAdapter adapter;
    protected PullRefreshLayout refreshLayout;
    protected ListView listView;
    protected ReplyDialog replyDialog;
    private TextView replyTipView;
    protected View rootView;
    /**
     * Handle to the repeating notifier task; it is set only for the 回复我的 tab and cancelled in
     * onDestroyView.
     */
    private ScheduledFuture refreshTask;
    protected HttpRequestManager requestManager = new HttpRequestManager<>();

    /**
     * One-based page sent with each request; the scroll listener raises it before a load-more, and
     * every refresh resets it to 1.
     */
    protected int page = 1;
    private String url;
    protected boolean isStatistical = true;
    /**
     * Gate for load-more. onScroll sets it when the last row is fully in view, and a page with
     * state 0 sets it too; it is cleared when a load starts or when a page ends with state -3 or
     * -1.
     */
    private boolean canLoadMore;

    protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // State 0 is AbsListView.SCROLL_STATE_IDLE. Clearing canLoadMore before loading keeps
            // later idle events from requesting the same page twice.
            if (scrollState == 0 && canLoadMore && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                canLoadMore = false;
                page++;
                loadComments(true);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > 0
                    && !canLoadMore) {
                // getChildAt counts from the first visible row, so this index is the last attached
                // child; for example, first 3, visible 5 and total 8 give index 8 - 3 - 1 = 4.
                View lastItem = listView.getChildAt(totalItemCount - firstVisibleItem - 1);
                // Only a last row whose bottom meets the list's bottom edge counts, so a partly
                // shown last row does not arm paging.
                if (lastItem != null && lastItem.getBottom() == view.getHeight()) {
                    canLoadMore = true;
                }
            }
        }
    };
    protected boolean isTabSelected = false;
    /**
     * Empty until setTabName runs. It must hold the tab's name before onActivityCreated, because
     * the EventBus registration, the adapter and the empty views all read it.
     */
    protected String tabName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // MessageTabFragment puts only URL, so IS_STATISTICAL falls back to true there.
            url = bundle.getString("URL");
            isStatistical = bundle.getBoolean("IS_STATISTICAL", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.pull_refresh_layout);
        topLoading = (PullLoading) rootView.findViewById(R.id.pull_top_loading);
        replyTipView = (TextView) rootView.findViewById(R.id.reply_tip);
        listView = (ListView) rootView.findViewById(R.id.lv_messages);
        // The footer is added here, before onActivityCreated sets the adapter; initFooter and
        // updateFooterState drive it from then on.
        listView.addFooterView(createFooterView(inflater));
        return wrapRootView(rootView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The EventBus registration and the timer exist only for this tab; onDestroyView checks
        // the same name to undo them.
        if ("回复我的".equals(tabName)) {
            EventBus.getDefault().register(this);
            // Each run posts read to MessageNotifier only while the fragment is still valid, and
            // the first run waits a full interval.
            Runnable mRefreshTask = new Runnable() {
                @Override
                public void run() {
                    if (!ContextUtils.isInvalid(BaseMessageFragment.this)) {
                        MessageNotifier.getInstance().post("read");
                    }
                }
            };
            // poll for new replies every five minutes
            refreshTask = TaskScheduler.getInstance().scheduleWithFixedDelay(mRefreshTask, 5 * 60 * 1000, 5 * 60 * 1000, TimeUnit.MILLISECONDS);
        }
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(int mode, int currnetState) {
                loadComments(false);
            }
        });
        // Built here rather than in onCreateView because it needs tabName and the activity.
        adapter = new CommentAdapter(getActivity(), tabName, this);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.item_animation);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        // Each row starts its animation half an item-animation duration after the previous row.
        lac.setDelay(0.5f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        listView.setLayoutAnimation(lac);
        listView.setAdapter(adapter);
        initFooter(listView);
        listView.setOnScrollListener(scrollListener);
        replyTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the new-reply tip reloads page 1 from the top; the tip is hidden again
                // once that load returns rows.
                refreshLayout.setRefreshing(false);
                listView.smoothScrollToPositionFromTop(0, 0);
                loadComments(false);
            }
        });
        // The first load runs as a refresh, so page starts at 1 and the returned rows replace any
        // existing data.
        showLoadingView();
        listView.smoothScrollToPositionFromTop(0, 0);
        loadComments(false);
    }

    @Override
    protected void onReloadRequested() {
        listView.smoothScrollToPositionFromTop(0, 0);
        loadComments(false);
    }

    /**
     * isLoadMore decides whether page resets and whether the result appends or replaces; the
     * callback and updateRefreshState both use the same flag.
     */
    protected void loadComments(final boolean isLoadMore) {
        if ("回复我的".equals(tabName)) {
            // Every load in this tab first posts flush to MessageNotifier.
            MessageNotifier.getInstance().post("flush");
        }
        Map<String, String> paramMap = new HashMap<>();
        if (!isLoadMore) {
            page = 1;
        }
        paramMap.put("page", "" + page);
        paramMap.put("range", "11");
        requestManager.request(getActivity(), BaseMessageHttpRequestHelper.class, paramMap,
                url, new HttpCallback<BaseMessageHttpRequestHelper>() {
                    @Override
                    public void onSuccess(BaseMessageHttpRequestHelper response) {
                        // Filtering can drop rows, so size is counted after it; on the 我的评论 tab
                        // only the user's own comments remain.
                        ArrayList<CommentItemBean> list = response.filterSelfCommentList(tabName, response.data);
                        int size = list.size();
                        if (size > 0) {
                            showContentView();
                            if (isLoadMore) {
                                adapter.addData(list);
                                updateRefreshState(true, 0);
                            } else {
                                ViewUtils.hide(replyTipView);
                                adapter.setData(list);
                                // A first page under 20 rows is treated as the last one. For
                                // example, 12 rows set WRAP_CONTENT and state -3, which turns
                                // paging off, while 20 or more rows leave paging on with state 0.
                                if (size < 20) {
                                    // Four or fewer rows make the refresh layout fill its parent;
                                    // five to nineteen let it wrap its content.
                                    if (size <= 4) {
                                        ViewGroup.LayoutParams params = refreshLayout.getLayoutParams();
                                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                        refreshLayout.setLayoutParams(params);
                                    } else {
                                        ViewGroup.LayoutParams params = refreshLayout.getLayoutParams();
                                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        refreshLayout.setLayoutParams(params);
                                    }
                                    updateRefreshState(false, -3);
                                } else {
                                    updateRefreshState(false, 0);
                                }
                            }
                        } else {
                            // An empty first page clears old rows and picks the empty view by tab
                            // name; an empty later page only shows a toast and keeps the rows
                            // already shown.
                            if (!isLoadMore) {
                                adapter.clear();
                                switch (tabName) {
                                    case "回复我的":
                                        showEmptyView(-3, R.drawable.empty_reply, R.string.empty_reply);
                                        break;
                                    case "我的评论":
                                        showEmptyView(-3, R.drawable.empty_reply, R.string.empty_comment);
                                        break;
                                    default:
                                        showStatusView(-3);
                                }
                            } else {
                                SportsToast.showToast("暂无更多内容");
                            }
                            updateRefreshState(isLoadMore, -3);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Any failure, on the first page or a later one, shows status -1 and turns
                        // paging off.
                        showStatusView(-1);
                        updateRefreshState(isLoadMore, -1);
                    }
                });
    }

    /**
     * Only a refresh needs its pull indicator finished and pulling re-enabled; a load-more leaves
     * the layout alone. State 0 arms paging, -3 and -1 disarm it, and any other value leaves
     * canLoadMore unchanged before the footer is updated.
     */
    private void updateRefreshState(boolean isLoadMore, int state) {
        if (!isLoadMore) {
            refreshLayout.onRefreshComplete();
            refreshLayout.setPullToRefreshEnabled(true);
        }
        if (state == 0) {
            canLoadMore = true;
        } else if (state == -3 || state == -1) {
            canLoadMore = false;
        }
        updateFooterState(listView, isLoadMore, state);
    }

    @Override
    public void setTabName(String name) {
        this.tabName = name;
    }

    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object tag, int position, String tabStr) {
        // Both flags follow whether the selected tab's text equals this fragment's tab name.
        if (tabName.equals(tabStr)) {
            isTabSelected = true;
            isStatistical = true;
        } else {
            isTabSelected = false;
            isStatistical = false;
        }
    }

    @Override
    public void showReplyDialog(ReplyBean replyBean) {
        // Any open dialog is dismissed first, so the fragment holds at most one.
        if (replyDialog != null) {
            replyDialog.dismiss();
            replyDialog = null;
        }
        LogUtils.d("replyBean == " + replyBean.toString());
        replyDialog = ReplyDialog.builder().channel(replyBean.channel).newsId(replyBean.newsId)
                .mid(replyBean.mid).nick(replyBean.nick)
                .source(8).show(getActivity());
    }

    @Override
    public void updateCommentItem(int position, CommentItemBean commentItemBean) {
        if (adapter != null) {
            adapter.updateItem(position, commentItemBean);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dropped when the fragment stops, so it does not outlive the visible page.
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.dismiss();
            replyDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReplyEvent(MessageReplyEvent event) {
        // Any event that is not a new reply for this tab hides the tip.
        if ("回复我的".equals(tabName) && event.hasNewReply()) {
            ViewUtils.show(replyTipView);
        } else {
            ViewUtils.hide(replyTipView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if ("回复我的".equals(tabName)) {
            EventBus.getDefault().unregister(this);
            if (refreshTask != null) {
                // cancel(false) stops later runs but lets a run already in progress finish.
                refreshTask.cancel(false);
                refreshTask = null;
            }
        }
    }
}
