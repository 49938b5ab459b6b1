/*
 * Shows a player's Weibo posts in a pull-to-refresh list that loads 20 rows per page. The player
 * id comes from the fragment arguments. Every load goes through requestData, which builds the page
 * URL and runs a ProtocolTask. The task's progress callback hands the parsed page to initData,
 * which replaces the adapter rows on a full reload or appends them on load-more, then reports a
 * status code to the base class for the page-load and footer views. The adapter must exist before
 * the first request, so that request is only sent from onActivityCreated or later, because
 * initData writes straight into mAdapter.
 */
package com.lorlator.teamplayer.old.player;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvolia.annotation.ARouter;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.feed.BaseFooterFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.ProtocolTask;
import com.lorlator.teamplayer.old.player.request.RequestPlayerDetailUrl;
import com.lorlator.teamplayer.old.player.weibo.WeiboParser;
import com.lorlator.util.JumpUtil;
import com.lorlator.widget.pullrefresh.PullRefreshLayout;

@ARouter(activity = "com.lorlator.base.SubActivityTitle", uri = {"sinasports://player.weibo",
        "matchsdk://player.weibo"})
public class PlayerWeiBoFragment extends BaseFooterFragment {
    private static final String URL_WEIBO_HOST = "http://m.weibo.cn/";
    private PullRefreshLayout mPullToRefreshView;
    private ProtocolTask mProtocolTask;
    private ListView mListView;
    private TeamWeiboListAdapter mAdapter;
    // Stays null when no arguments were passed, and is then sent as null in every request.
    private String playerId = null;
    // Number of the last page whose rows are in the adapter; reset to 1 by every full reload.
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            playerId = bundle.getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_team_weibo, container, false);

        mPullToRefreshView = (PullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);

        mListView = (ListView) view.findViewById(R.id.pull_list);
        // Adding the footer before setAdapter matters on older ListView versions, which reject
        // footers added afterwards; it is removed again in onActivityCreated.
        mListView.addFooterView(onCreateFooterView(inflater));

        return onCreatePageLoadView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new TeamWeiboListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        removeFooterView(mListView);
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(mOnItemClickListener);
        requestData(false);
    }

    private final PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int which, int checkedId) {
            // With nothing loaded yet, a pull only closes the spinner; the first load is left to
            // onActivityCreated or refreshLoad.
            if (mListView.getCount() == 0) {
                mPullToRefreshView.onRefreshComplete();
                return;
            }
            page = 1;
            requestData(false);
        }
    };

    private final AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        boolean isScollToFoot;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState && isScollToFoot) {
                requestData(true);
            }
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            // True only while the last row, normally the footer, is on screen; the next idle
            // scroll state then starts a load-more.
            isScollToFoot = firstVisibleItem + visibleItemCount == totalItemCount;
        }
    };

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Click positions count header rows, so they are shifted to adapter indexes; a
            // negative result means a header was clicked.
            position -= mListView.getHeaderViewsCount();
            if (position < 0) {
                return ;
            }
            // One past the last adapter row is the footer, so a footer click retries loading the
            // next page.
            if (position == mAdapter.getCount()) {
                setLoadMoreState(mListView, true, 0);
                requestData(true);
                return;
            }

            showWeiboText(getActivity(),
                    mAdapter.getItem(position).getWeibo_id());
        }
    };

    private void initData(boolean isLoadMore, WeiboParser parser) {
        // The task can report after the fragment has left its activity; the views are left alone
        // then.
        if (isDetached()) {
            return;
        }

        if (!isLoadMore) {
            mPullToRefreshView.onRefreshComplete();
        }

        int code = parser.getCode();
        // For a full reload the parser's own code is ignored and only the row count decides: no
        // rows gives -3, any rows give 0.
        if (!isLoadMore) {
            if (parser.getList().isEmpty()) {
                code = -3;
            } else {
                code = 0;
            }
        }

        if (code == 0) {
            if (isLoadMore) {
                mAdapter.addLiset(parser.getList());
                // The page moves on only when a load-more page was accepted, so a failed one is
                // asked for again. Example: with page 1, load-more fetches page 2; when 20 rows
                // arrive page becomes 2, so the next load-more fetches page 3.
                page += 1;
            } else {
                mAdapter.setList(parser.getList());
            }
        }

        // A page shorter than 20 rows is taken as the last one, so -3 is passed on even though its
        // rows were shown. Example: a load-more that returns 15 rows appends them, moves the page
        // on and reports -3.
        if (code == 0 && parser.getList().size() < 20) {
            code = -3;
        }

        setPageLoadedStatus(code);
        setLoadMoreState(mListView, isLoadMore, code);
    }

    private void requestData(final boolean isLoadMore) {
        if (!canLoad(isLoadMore)) {
            return ;
        }

        // Only one request runs at a time; a newer request cancels a running one so its rows
        // cannot land afterwards.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        // Load-more asks for the page after the last one shown, and the page moves forward only
        // once its rows arrive. Any full reload goes back to page 1.
        if (!isLoadMore) {
            page = 1;
        }
        BaseParser protocolOld = new WeiboParser();
        protocolOld.setHttpUriRequest(RequestPlayerDetailUrl.getWeiboList(playerId, isLoadMore ? page + 1 : page));

        mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser protocolOldList) {
                // isLoadMore is captured by the callback, so each result goes to the branch of the
                // request that asked for it.
                initData(isLoadMore, (WeiboParser) protocolOldList);
            }
        });
        mProtocolTask.execute(protocolOld);
    }

    @Override
    public void refreshLoad() {
        page = 1;
        requestData(false);
    }

    private void showWeiboText(Context context, String weiboId) {
        // The post URL is the fixed host, then the UID from LorlaTor, then the post id.
        JumpUtil.gotoWeb(context, URL_WEIBO_HOST + LorlaTor.getUID() + "/" + weiboId, "微博正文");
    }
}
