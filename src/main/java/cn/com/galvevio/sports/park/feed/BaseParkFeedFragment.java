/*
 * Shared base for the post feed screens. It sets up a RecyclerView inside a pull-refresh layout,
 * asks the presenter for data at the URL a subclass builds, and merges each parsed result into the
 * adapter. loadMode records whether the pending result replaces the list (CURR) or is appended
 * (NEXT), and pageIndex counts pages. Both must be set before requestData, because subclasses read
 * them in getRequestUrl. Loads start in onActivityCreated, on retry or refresh, when the last row
 * becomes fully visible, and when the adapter asks for a pre-request; results return through
 * onDataLoaded, onFailure and onFinish.
 */
package cn.com.galvevio.sports.park.feed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.DensityUtils;
import base.util.log.Logger;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.park.bean.ParkData;
import cn.com.galvevio.sports.park.feed.adapter.ParkFeedAdapter;
import cn.com.galvevio.sports.park.request.parser.ParkFeedParser;
import com.lorlator.comment.CommentSubmitInfoData;
import com.lorlator.base.MvpHasFooterFragment;
import cn.com.galvevio.sports.share.ShareDialog;
import cn.com.galvevio.sports.share.VideoShareData;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.widget.itemdecorator.SpaceItemDecoration;
import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;
import cn.com.galvevio.sports.widget.pullrefresh.OnDoRefreshListener;
import cn.com.galvevio.sports.widget.pullrefresh.loading.theme.CartoonPullHeaderView;

import com.base.adapter.OnViewHolderCallbackListener;

import org.greenrobot.eventbus.EventBus;

import com.lorlator.comment.CommentEditDialog;
import sports.app.lib.common.event.PostEntryEvent;

import java.util.ArrayList;

/**
 * 所有 帖子列表Frag 的父类
 */

public abstract class BaseParkFeedFragment extends MvpHasFooterFragment<ParkFeedPresenter> implements ParkFeedView, ParkFeedAdapter.ScrollPreRequestListener {

    protected NestedScrollPullRefreshLayout refreshLayout;
    protected View topDivider;
    private RecyclerView recyclerView;
    /**
     * True from a pre-request until onFinish. While it is set, reaching the list end sends no
     * second request.
     */
    private boolean isPreloading;
    /**
     * Parser from the latest successful load, null before the first one. Null blocks end-of-list
     * paging and makes the cursor subclasses send an empty cursor.
     */
    ParkFeedParser feedParser;
    /**
     * CURR replaces the rows and NEXT appends them. PRE is never set here, and both result
     * handlers do nothing for it.
     */
    LoadMode loadMode = LoadMode.CURR;
    ParkFeedAdapter feedAdapter;
    /**
     * Number of the next page to fetch. It starts at 1, onRefresh resets it to 1, and each
     * non-empty result raises it by one.
     */
    public int pageIndex = 1;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            onListScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //分页加载需要判断是否移动到了最后一个元素
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Paging only works with a LinearLayoutManager; with any other manager, the
            // onListScrolled hook is skipped too.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int totalCount = linearLayoutManager.getItemCount();
                int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Example: with 20 items in the layout manager, paging triggers only once position
                // 19 is completely visible.
                if (lastVisibleItemPosition == totalCount - 1) {
                    // loadMode becomes NEXT even while a pre-request is in flight, so that result
                    // is still appended; only the extra request is skipped.
                    if (canLoadMore() && feedParser != null) {
                        loadMode = LoadMode.NEXT;
                        if (!isPreloading) {
                            setLoadingMore();
                            mPresenter.requestData(getRequestUrl());
                        }
                    }
                }
                // Runs on every scroll event, whether or not paging happened, so subclasses can
                // track exposure.
                onListScrolled(recyclerView, dx, dy);
            }
        }
    };
    /**
     * Handles row actions that the adapter sends as a bundle; the int "from" picks the action. A
     * null bundle, or a from value other than 1 to 3, does nothing.
     */
    private OnViewHolderCallbackListener holderCallback = new OnViewHolderCallbackListener() {
        @Override
        public void callback(View parent,final int position, Bundle args) {
            if (args == null) {
                return;
            }
            //拿到"from"
            int from = args.getInt("from", 0);
            // 拿到信息参数
            String newsId = args.getString("newsid", "");
            String channel = args.getString("channel", "");
            String commentUrl = args.getString("commentUrl", "");
            String dialogTitle = args.getString("dialog_title", "");
            String dialogContent = args.getString("dialog_content", "");
            String dialogImageUrl = args.getString("dialog_image_url", "");
            String dialogUrl = args.getString("dialog_url", "");
            // 针对不同情况处理相应的逻辑
            switch (from) {
                // from 1 opens the comment editor for the row's newsid and channel, submitting to
                // commentUrl.
                case 1:
                    CommentEditDialog.Builder comment = CommentEditDialog.createBuilder();
                    comment.setCommentChannel(channel);
                    comment.setCommentID(newsId);
                    comment.setSubmitUrl(commentUrl);
                    comment.setRequestType(0);
                    comment.setSubmitOverCallbackListener(new CommentEditDialog.CommentSubmitOverCallbackListener() {
                        @Override
                        public void commitSuccess(CommentSubmitInfoData result) {
                            Bundle bundle = new Bundle();
                            bundle.putString("action", "comment_success");
                            // Uses the position captured when the row's callback fired; it is not
                            // looked up again when the dialog reports success.
                            feedAdapter.callItem(recyclerView, position, bundle);
                        }

                        @Override
                        public void onDialogDismiss(String parent) {

                        }
                    });
                    comment.show(getActivity());
                    break;
                // from 2 opens the share dialog with the title, content, url and image taken from
                // the bundle's dialog_ keys.
                case 2:
                    VideoShareData shareData = new VideoShareData();

                    shareData.title  = dialogTitle;
                    shareData.content  = dialogContent;
                    shareData.url  = dialogUrl;
                    shareData.imageUrl     = dialogImageUrl;
                    new ShareDialog(getActivity(), shareData, 0).show();
                    break;
                // from 3 removes the row and marks every later row as changed. Example: with 10
                // rows, removing position 3 leaves 9 and marks positions 3 to 8.
                case 3:
                    feedAdapter.remove(position);
                    feedAdapter.notifyItemRemoved(position);
                    feedAdapter.notifyItemRangeChanged(position, feedAdapter.getBeanCount() - position);
                    // When the last row is removed, the page switches to the -3 empty state with
                    // the empty-content image, text and send button label.
                    if (feedAdapter.isEmpty()) {
                        setPageLoadedStatus(-3, R.drawable.empty_content, R.string.park_my_empty, ResourceUtils.getString(R.string.park_my_btn_send));
                        showError(-3);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_park_feed, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        topDivider = rootView.findViewById(R.id.top_divider);
        refreshLayout = rootView.findViewById(R.id.pull_to_refresh_view);
        // Returns the view that onCreatePageLoadView builds around the inflated root, not the root
        // itself.
        return onCreatePageLoadView(rootView);

    }

    /**
     * 解析的数据
     *
     */
    @Override
    public void onDataLoaded(ParkFeedParser parser) {
        // Stored first, so the next getRequestUrl call in a cursor subclass reads this result's
        // last id.
        feedParser = parser;
        setPageLoaded();
        // Rows for the current pageIndex, read before pageIndex is raised below.
        ArrayList<ParkData> dataList = parser.getParkList(pageIndex);
        feedAdapter.setData(parser.getTopItemCount());
        switch (loadMode) {
            case CURR:
                // An empty first page shows the -3 empty state and posts a PostEntryEvent with
                // true; a non-empty page posts false.
                if (dataList.isEmpty()) {
                    setLoadMoreState(feedAdapter, -3);
                    showError(-3);
                    EventBus.getDefault().post(new PostEntryEvent("发帖", true));
                } else {
                    // pageIndex only advances on non-empty pages, so after an empty result the
                    // same page number is requested again.
                    ++pageIndex;
                    setLoadMoreState(feedAdapter, 0);
                    feedAdapter.reset(dataList);
                    feedAdapter.notifyDataSetChanged();
                    // Runs the exposure hooks 200 ms later with state 0, which is
                    // SCROLL_STATE_IDLE. This way the first screen of new rows is counted without
                    // the user scrolling.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onListScrolled(recyclerView, 0, 0);
                            onListScrollStateChanged(recyclerView, 0);
                        }
                    }, 200L);
                    // Calls the scroll listener at once, so a first page short enough to fit on
                    // screen still triggers the next-page load.
                    scrollListener.onScrolled(recyclerView, 0, 0);
                    EventBus.getDefault().post(new PostEntryEvent("发帖", false));
                }
                break;
            case NEXT:
                if (dataList.isEmpty()) {
                    setLoadMoreState(feedAdapter, -3);
                } else {
                    ++pageIndex;
                    setLoadMoreState(feedAdapter, 0);
                    // The insert position counts headers ahead of the existing rows. Example: 1
                    // header and 20 rows put 10 new rows at positions 21 to 30.
                    int positionStart = feedAdapter.getHeaderCount() + feedAdapter.getBeanCount();
                    feedAdapter.addAll(dataList);
                    recyclerView.stopScroll();
                    feedAdapter.notifyItemRangeInserted(positionStart, dataList.size());
                }

                break;
        }

    }

    /**
     * 加载失败的时候数据的处理
     */
    @Override
    public void onFailure() {
        // CURR failures show the -1 error page. A NEXT failure only marks the footer with -1 and
        // keeps the loaded rows on screen.
        switch (loadMode) {
            case CURR:
                showError(-1);
                setLoadMoreState(feedAdapter, -3);
                EventBus.getDefault().post(new PostEntryEvent("发帖", true));
                break;
            case PRE:

                break;
            case NEXT:
                setLoadMoreState(feedAdapter, -1);
                break;
        }
    }

    @Override
    protected ParkFeedPresenter createPresenter() {
        return new ParkFeedPresenterImpl(this);
    }

    // 请求结束的处理
    @Override
    public void onFinish() {
        // Called when a request ends either way; clearing the flag lets end-of-list paging send
        // requests again after a pre-request.
        isPreloading = false;
    }

    /**
     * Shows the page state for a code: -1 the load error, another code the empty page.
     */
    public void showError(int errorCode) {
        setPageLoadedStatus(errorCode);
    }

    /**
     * 请求字段 由子类提供

     *
     * @return url
     */
    public abstract String getRequestUrl();

    /**
     * recyclerView滚动的时候有关曝光的操作
     */
    protected void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    public void onListScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActivityExitBySlide(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // feedAdapter stays null until this line; the exposure subclass checks for null before
        // using it.
        feedAdapter = createAdapter();
        recyclerView.setAdapter(feedAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        feedAdapter.setOnScrollPreRequestListener(this);
        recyclerView.addItemDecoration(createItemDecoration());
        setPageLoading();
        loadMode = LoadMode.CURR;
        // The first load is always CURR and is sent only after the adapter exists, because
        // onDataLoaded writes into feedAdapter.
        mPresenter.requestData(getRequestUrl());
        setOnClickLoadIconAndMessageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        feedAdapter.setViewHolderCallbackListener(holderCallback);

        refreshLayout.setRefreshView(new CartoonPullHeaderView(mContext));
        refreshLayout.setOnRefreshListener(new OnDoRefreshListener() {
            @Override
            public void doRefresh() {
               BaseParkFeedFragment.this.onRefresh();
            }
        });
        // Pull-to-refresh is set up but disabled; onRefresh still runs when something calls it
        // directly.
        refreshLayout.setEnabled(false);

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resets paging and scrolls to the top before sending the replacing request. The old rows
        // stay until the result arrives.
        pageIndex = 1;
        loadMode = LoadMode.CURR;
        recyclerView.scrollToPosition(0);
        mPresenter.requestData(getRequestUrl());
    }

    /**
     * Adapter由子类设置
     */
    public ParkFeedAdapter createAdapter() {
        Bundle bundle = new Bundle();
        // The adapter receives the request URL as it is built at creation time, when pageIndex is
        // 1, under the key first_or_topic.
        bundle.putString("first_or_topic", getRequestUrl());
        return new ParkFeedAdapter(mContext, bundle);
    }

    @Override
    protected void refreshLoad() {
        // The base class's reload path follows the same rules as the retry button.
        retryLoad();
    }

    /**
     * 重试按钮
     */

    private void retryLoad() {
        // With no rows loaded yet, a retry repeats the first-page load. Otherwise it is sent as a
        // next-page load, and when nothing more can be loaded it only shows the no-more footer.
        if (feedAdapter.isEmpty()) {
            setPageLoading();
            loadMode = LoadMode.CURR;
            mPresenter.requestData(getRequestUrl());
        } else if (!canLoadMore()) {
            showEmptyTip();
        } else {
            loadMode = LoadMode.NEXT;
            setLoadingMore();
            mPresenter.requestData(getRequestUrl());
        }
    }

    @NonNull
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Row spacing: the values 0 and 14 dp, converted to pixels for this screen.
        return new SpaceItemDecoration(0, DensityUtils.dp2px(mContext, 14.0F));
    }

    /**
     * 回到顶部
     */
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onScrollPreRequest(ParkData bean) {
        // Called by the adapter to fetch the next page before the list end is reached. Unlike the
        // scroll path, it checks neither canLoadMore nor isPreloading; it only sets the flag that
        // blocks a duplicate request until onFinish.
        String content = bean.text;
        Logger.debug("预加载了：" + content);
        isPreloading = true;
        loadMode = LoadMode.NEXT;
        setLoadingMore();
        mPresenter.requestData(getRequestUrl());
    }

    /**
     * Tells onDataLoaded and onFailure how to treat the next result.
     */
    public enum LoadMode {
        CURR, PRE, NEXT,
    }
}
