/*
 * Shows a paged list of weibo items for the id passed in the "key_id" argument. Page 1 loads once
 * the activity is created. Pull-to-refresh reloads page 1, and stopping a scroll at the bottom
 * loads the next page. Each request runs on a new thread through ProtocolRunnable, whose parser
 * callback hands the response to initData. page and mThread are shared by all three triggers, and
 * each new request interrupts a still-running previous one.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.WeiboListAdapter;
import cn.com.galvevio.sports.utils.SinaUrl;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.weibo.WeiboItem;
import cn.com.galvevio.sports.weibo.WeiboParser;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.PullToRefreshView;

import custom.android.net.ProtocolParser;
import custom.android.net.ProtocolRunnable;

import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

public class WeiboFragment extends Fragment {

    /**
     * Stays null when no arguments were supplied and is passed to SinaUrl.getWeibo as is.
     */
    private String uid = null;
    private View mView;
    private PullToRefreshView mPullToRefreshView;
    private PullLoading mTopPull;
    private ListView mListView;
    private WeiboListAdapter weiboListAdapter;
    private View mLoadMoreView;
    private ProgressBar mLoadingBar;
    private TextView mLoadingMsg;

    /**
     * A 1-based page number, reset to 1 by a refresh and incremented before each load-more
     * request.
     */
    private int page = 1;
    /**
     * The latest request thread; requestData interrupts it if it is still alive.
     */
    protected Thread mThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            uid = args.getString("key_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_news, null);
        mPullToRefreshView = (PullToRefreshView) mView.findViewById(R.id.pull_to_refresh_View);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        mListView = (ListView) mView.findViewById(R.id.pull_list);
        mTopPull = (PullLoading) mView.findViewById(R.id.pull_top_loading);
        // The footer views must exist before setLoadMoreView touches mLoadingBar and mLoadingMsg.
        onCreateFooter(inflater);
        // The footer is added here, before the adapter is set in onActivityCreated.
        mListView.addFooterView(mLoadMoreView);
        return mView;
    }

    private void onCreateFooter(LayoutInflater inflater) {
        mLoadMoreView = inflater.inflate(R.layout.item_loading, null);
        mLoadingBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadingMsg = (TextView) mLoadMoreView.findViewById(R.id.message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTopPull.getIcon().setImageResource(R.drawable.ic_pull_down_arrow);
        mTopPull.setLabels(getResources().getStringArray(R.array.pull_to_refresh_labels));
        weiboListAdapter = new WeiboListAdapter(getActivity());
        mListView.setAdapter(weiboListAdapter);
        mListView.setOnScrollListener(mOnScrollListener);

        // The first load is a refresh, so the page starts at 1 and the adapter's list is replaced.
        requestData(false);
    }

    private void requestData(final boolean isLoadMore) {
        if (mThread != null && mThread.isAlive()) {
            // This only signals the thread; whether an in-flight request stops depends on
            // ProtocolRunnable.
            mThread.interrupt();
        }

        // For example, from page 3 a load-more requests page 4 and a refresh requests page 1.
        if(isLoadMore){
            page++;
        }else{
            page = 1;
        }
        setLoadMoreView(true);

        HttpUriRequest uriRequest = SinaUrl.getWeibo(uid, page);
        mThread = new Thread(new ProtocolRunnable(uriRequest, new ProtocolParser() {
            @Override
            public void receive(String data) {
                // isLoadMore is captured per request, so each response appends or replaces
                // according to the request that produced it.
                initData(data, isLoadMore);
            }
        }));
        mThread.start();
    }

    /**
     * A null parsed list leaves the adapter untouched, ends the pull and shows the empty-weibo message
     * when the list has no rows. Otherwise
     * load-more appends the items and a refresh replaces them and stamps the refresh time.
     */
    private void initData(String data, boolean isLoadMore) {
        WeiboParser parser = new WeiboParser(data);
        if (parser != null && parser.getList() != null) {
            List<WeiboItem> list = parser.getList();
            // The pull view is made visible on the first parsed response.
            if (mPullToRefreshView.getVisibility() != View.VISIBLE) {
                mPullToRefreshView.setVisibility(View.VISIBLE);
            }
            if(isLoadMore){
                weiboListAdapter.addLiset(list);
            }else{
                weiboListAdapter.setList(list);
                mTopPull.setLastRefreshDate(System.currentTimeMillis());
            }
            mPullToRefreshView.onRefreshComplete();
            SportsUtil.handlePageLoading(mView, 1, R.drawable.ic_alert, "");
        } else {
            mPullToRefreshView.onRefreshComplete();
            if (weiboListAdapter.getCount() == 0) {
                SportsUtil.handlePageLoading(mView, -1, R.drawable.ic_alert, "暂时没有相关微博了");
            }
        }
    }

    /**
     * true shows the spinner and loading text in the footer; false hides both the spinner and the
     * whole footer row.
     */
    private void setLoadMoreView(boolean isLoading) {
        if (isLoading) {
            mLoadingBar.setVisibility(View.VISIBLE);
            mLoadingMsg.setText(R.string.loading);
        } else {
            mLoadingBar.setVisibility(View.GONE);
            mLoadMoreView.setVisibility(View.GONE);
        }

    }

    private PullToRefreshView.OnRefreshListener mOnRefreshListener = new PullToRefreshView.OnRefreshListener() {
        @Override
        public void onRefresh(int flg) {
            // With no rows the pull simply ends and no request is made; otherwise page 1 is
            // fetched again.
            if (mListView.getCount() == 0) {
                mPullToRefreshView.onRefreshComplete();
            } else {
                page = 1;
                requestData(false);
            }

        }
    };

    /**
     * Loads the next page when scrolling comes to rest with the last row on screen.
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        private boolean isScollToFoot;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Each idle stop at the bottom issues a new load-more, so page advances once per
                // stop.
                if(isScollToFoot){
                    //加载更多
                    requestData(true);
                }
            }
        }

        // 记录列表是否已滚动到底部
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // For example, first 10 plus 8 visible out of 18 counts as the foot. A list that fits
            // on screen (0 + n == n) always counts as the foot.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                isScollToFoot = true;
            } else {
                isScollToFoot = false;
            }
        }
    };

}
