/*
 * Shows a player's posts in a paged list with pull-to-refresh and load-more. The id and type
 * arguments read in onCreate feed every request. requestData builds a WeiboParser for the current
 * page and runs it on a ProtocolTask, whose callback hands the parser to initData; initData fills
 * or extends the adapter and sets the page and footer state. The page counter is shared state:
 * requestData increments it before a load-more, initData rolls it back when that load fails, and
 * refreshes reset it to 1. onActivityCreated starts the first request and relies on the views that
 * onCreateView set up.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import base.app.core.data.request.WeiboRequestBuilder;
import base.app.core.data.task.ProtocolTask;

import common.core.log.Logger;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.WeiboAdapter;
import cn.com.galvevio.sports.base.BaseFooterFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.WeiboParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.widget.pullrefresh.PullRefreshLayout;

import com.selvolia.annotation.ARouter;

/***
 * 球员详情页微博Fragment
 */
@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://player.weibo")
public class PlayerWeiBoFragment extends BaseFooterFragment {
    /**
     * Only one request is tracked; a task still running is cancelled before the next one starts.
     */
    private ProtocolTask mProtocolTask;
    private PullRefreshLayout mPullToRefreshView;
    private ListView mListView;
    private String playerId = null;
    private String datafrom = null;
    private WeiboAdapter mAdapter;
    /**
     * 1-based page index sent with each request.
     */
    private int page = 1;

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(int refreshType, int index) {
            // With an empty list the pull gesture is just ended without a request; otherwise the
            // list reloads from page 1.
            if (mListView.getCount() == 0) {
                mPullToRefreshView.onRefreshComplete();
            } else {
                page = 1;
                requestData(false);
            }
        }
    };

    /**
     * Called from the task callback; it does nothing once the fragment is detached, since its
     * views may no longer be usable.
     */
    private void initData(boolean isLoadMore, WeiboParser parser) {
        if (isDetached()) {
            return;
        }
        if (!isLoadMore) {
            mPullToRefreshView.onRefreshComplete();
        }
        int code = parser.getCode();
        // For a first load or refresh the parser's code is replaced: an empty list gives -3 and
        // any other list gives 0, so only load-more results depend on the parser's own code.
        if (!isLoadMore) {
            if (parser.getList().isEmpty()) {
                code = -3;
            } else {
                code = 0;
            }
        }
        // A failed load-more undoes the increment made in requestData, so the next scroll asks for
        // the same page again; for example, a failure while fetching page 3 leaves page at 2.
        if (isLoadMore && code != 0) {
            page--;
        }
        if (code == 0) {
            if (isLoadMore) {
                mAdapter.addData(parser.getList());
            } else {
                mAdapter.setData(parser.getList());
            }
        }
        //设置完成页面状态
        if (code == 0 && parser.getList().size() < 20) {
            // A successful result with fewer than 20 items is passed on as -3 instead of 0; for
            // example, 12 items on page 2 are still added to the adapter, and then -3 is reported.
            code = -3;
        }
        setPageLoadedStatus(code);
        //设置加载更多的状态
        setLoadMoreState(mListView, isLoadMore, code);
    }

    private void requestData(final boolean isLoadMore) {
        // The base class may refuse the request through canLoad; this check comes before the page
        // change, so a refused load-more leaves page as it was.
        if (!canLoad(isLoadMore))
            return;
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        if (isLoadMore)
            page++;
        else
            page = 1;
        BaseParser parser = new WeiboParser();
        // The request uses the player id, the type argument and the page number just set.
        parser.setHttpUriRequest(WeiboRequestBuilder.buildRequest(playerId, datafrom, page));
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setCallback(new ParserCallback() {

            @Override
            public void onProgressUpdate(BaseParser p) {
                // The final isLoadMore flag is captured, so each result is applied as a refresh or
                // as an append to match its own request.
                initData(isLoadMore, (WeiboParser) p);

            }
        });
        mProtocolTask.execute(parser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new WeiboAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // The footer added in onCreateView is removed through the base class before the first page
        // is requested.
        removeFooterView(mListView);
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        requestData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            playerId = b.getString("id");
            datafrom = b.getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_weibo, container, false);
        mPullToRefreshView = (PullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        mListView = (ListView) view.findViewById(R.id.pull_list);
        mListView.addFooterView(onCreateFooterView(inflater));
        View v = onCreatePageLoadView(view);
        return v;
    }

    @Override
    public void refreshLoad() {
        // Reload hook from the base class; it starts again from page 1.
        page = 1;
        requestData(false);
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        // Updated on every scroll event; true when the last item, footer included, is on screen.
        private boolean isAtBottom;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (isAtBottom) {
                    // Loading more only when scrolling stops at the bottom avoids sending a
                    // request on every scroll event.
                    requestData(true);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            isAtBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
        }
    };


    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Positions are shifted by the header count; a tap on a header gives a negative value
            // and is ignored.
            position -= mListView.getHeaderViewsCount();
            if (position < 0)
                return;
            // A position equal to the adapter count is the footer row; tapping it sets the footer
            // state with code 0 and then requests the next page.
            if (position == mAdapter.getCount()) {
                setLoadMoreState(mListView, true, 0);
                requestData(true);
            } else {
                showWeiboText(getActivity(), mAdapter.getItem(position).getWeibo_id());
            }
        }
    };

    private void showWeiboText(Context ctx, String ID) {
        // The page address is built from the account uid returned by AccountUtils and the post id,
        // then handed to JumpUtils with a fixed title.
        String url = "http://m.weibo.cn/" + cn.com.galvevio.sports.login.AccountUtils.getUid() + "/" + ID;
        Logger.log(url);
        JumpUtils.openUrl(ctx, url, "微博正文");

    }
}
