/*
 * Lists a team's weibo posts page by page. The team id comes from the "id" argument; onCreateView
 * binds the pull-to-refresh layout and the list with a footer, and onActivityCreated sets the
 * adapter and loads page one. Pull-to-refresh, refreshLoad, scrolling that stops at the bottom and
 * tapping the footer all call requestData. It runs a ProtocolTask whose callback advances page and
 * passes the parser to initData. Tapping a post opens its text as a web page.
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

import sports.app.lib.core.api.TeamRequestUrls;
import sports.app.lib.core.task.ProtocolTask;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.WeiboAdapter;
import cn.com.galvevio.sports.base.BaseFooterFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.WeiboParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.widget.pullrefresh.PullRefreshLayout;

import util.core.log.Logger;

import com.selvolia.annotation.ARouter;
import com.base.util.FragmentStateUtils;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://team.weibo")
public class TeamWeiBoFragment extends BaseFooterFragment {
    /**
     * Team id from the arguments. It stays null if none was given and is passed as is into the
     * request URL.
     */
    private String teamId = null;
    private WeiboAdapter mAdapter;
    protected ProtocolTask mProtocolTask;
    private ListView mListView;
    private PullRefreshLayout mPullToRefreshView;
    /**
     * Last page loaded successfully. Load-more asks for page + 1 and stores it only once that
     * request returns code 0, so a failed load is retried with the same number.
     */
    private int page = 1;
    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int RefreshState, int direction) {
            page = 1;
            requestData(false);
        }
    };
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        // Set on each scroll when the last row, footer included, is visible, and read when
        // scrolling stops.
        private boolean isAtBottom;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isAtBottom) {
                requestData(true);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            isAtBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
        }

    };
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
            // Converts the list position to an adapter index; a negative index means a header row
            // was tapped.
            int position = p - mListView.getHeaderViewsCount();
            if (position < 0) {
                return;
            }
            int size = mAdapter.getCount();
            // An index equal to the item count is the footer, which loads more; any other index
            // opens that post.
            if (position == size) {
                setLoadMoreState(mListView, true, 0);
                requestData(true);
            } else {
                showWeiboText(getActivity(), mAdapter.getItem(position).getWeibo_id());
            }
        }
    };

    /**
     * Applies a response. Nothing happens if FragmentStateUtils reports this fragment invalid; a
     * full load ends pull-to-refresh, and code 0 replaces or appends the list before the page and
     * footer states are set.
     */
    private void initData(boolean isLoadMore, WeiboParser weiboParser) {
        if (FragmentStateUtils.isInvalid(this))
            return;
        if (!isLoadMore) {
            mPullToRefreshView.onRefreshComplete();
        }
        int code = weiboParser.getCode();
        if (code == 0) {
            if (isLoadMore) {
                mAdapter.addData(weiboParser.getList());
            } else {
                mAdapter.setData(weiboParser.getList());
            }
        }
        // A page of fewer than 20 posts is taken as the last, so code -3 goes to both the page and
        // the footer state. For example, 12 posts on page 3 stops load-more.
        if (code == 0 && weiboParser.getList().size() < 20) {
            code = -3;
        }
        setPageLoadedStatus(code);
        setLoadMoreState(mListView, isLoadMore, code);
    }

    private void requestData(final boolean isLoadMore) {
        if (!canLoad(isLoadMore)) {
            return;
        }
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        // requestPage is final so the callback can copy it into page after a success.
        final int requestPage;
        if (isLoadMore) {
            requestPage = page + 1;
        } else {
            page = 1;
            requestPage = page;
        }
        final WeiboParser parser = new WeiboParser();
        parser.setHttpUriRequest(TeamRequestUrls.getTeamWeiboUrl(teamId, requestPage));
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setCallback(new ParserCallback() {

            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Runs when the task reports its parser. page advances here, before initData, and
                // only for a successful load-more.
                if (isLoadMore && ((WeiboParser) parser).getCode() == 0) {
                    page = requestPage;
                }
                initData(isLoadMore, (WeiboParser) parser);
            }
        });
        mProtocolTask.execute(new BaseParser[]{parser});
    }

    /**
     * Builds the post URL from the signed-in account's uid and the post id, logs it and opens it
     * through JumpUtils.openWeb with a fixed title.
     */
    private void showWeiboText(Context context, String weiboId) {
        String url = "http://m.weibo.cn/" + AccountUtils.getUid() + "/" + weiboId;
        Logger.log(url);
        JumpUtils.openWeb(context, url, "微博正文");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new WeiboAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        removeFooterView(mListView);
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        requestData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            teamId = bundle.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_weibo, container, false);
        mPullToRefreshView = (PullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        mListView = (ListView) view.findViewById(R.id.pull_list);
        // The footer is added before onActivityCreated sets the adapter.
        mListView.addFooterView(onCreateFooterView(inflater));
        return onCreatePageLoadView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProtocolTask != null) {
            mProtocolTask.cancel(true);
        }
    }

    @Override
    public void refreshLoad() {
        // Resets to page one; requestData(false) also sets page to 1.
        page = 1;
        requestData(false);
    }

}
