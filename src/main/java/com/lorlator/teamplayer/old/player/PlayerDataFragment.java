/*
 * Loads a player's data tables with a ProtocolTask and shows them in a pull-to-refresh panel
 * through PlayerDataAdapter. On a first load, each parser's tables are shown as they arrive
 * through onProgressUpdate. On a refresh those updates are ignored, and onPostExecute clears the
 * panel and applies all results at once. The page status and the refresh spinner are settled only
 * when the task finishes.
 */
package com.lorlator.teamplayer.old.player;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.base.util.ProcessUtil;
import com.lorlator.BasicTableParser;
import com.lorlator.R;
import com.lorlator.Table;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.OnProtocolDataTaskListener;
import com.lorlator.http.ProtocolTask;
import com.lorlator.teamplayer.old.player.request.RequestPlayerDataUrl;
import com.lorlator.threadpool.CommonThreadPoolFactory;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.theme.ProgressIconPullHeaderView;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 球员得数据
 */

public class PlayerDataFragment extends BaseLoadFragment {

    private String player_id;
    private String position;
    private String team_type;
    private String datafrom;
    private PlayerDataAdapter mAdapter;
    private LinearLayout mPanel;
    private NestedScrollPullRefreshLayout mPullToRefreshView;

    /**
     * Pull-down refresh marks the page loaded, then reloads with isRefresh true.
     */
    private final OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {

        @Override
        public void doRefresh() {
            setPageLoaded();
            requestData(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The "url" argument holds the position passed to RequestPlayerDataUrl.getParsers; unlike
        // the detail fragment, it has no default.
        Bundle args = getArguments();
        if (args != null) {
            player_id = args.getString("id");
            team_type = args.getString("type");
            datafrom = args.getString("key_parentId");
            position = args.getString("url");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sssdk_fragment_match_data, container, false);

        mPullToRefreshView = rootView.findViewById(R.id.pull_to_refresh_View);
        mPanel = rootView.findViewById(R.id.layout_table);

        return onCreatePageLoadView(rootView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPullToRefreshView.setRefreshView(new ProgressIconPullHeaderView(mContext));
        mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
        mAdapter = new PlayerDataAdapter(mPanel);
        // The first request is scheduled 500 ms later on the shared executor, which hands
        // requestData to the main thread. The future is kept so onDetach can cancel it.
        mScheduledFuture = CommonThreadPoolFactory.getDefaultExecutor().schedule(mRequestTask, 500, TimeUnit.MILLISECONDS);
    }


    private final Runnable mRequestTask = new Runnable() {
        @Override
        public void run() {
            // The executor thread must not touch views, so requestData is posted to the main
            // looper, where the task and panel are used.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    requestData(false);
                }
            });
        }
    };

    private ScheduledFuture<?> mScheduledFuture;

    /**
     * Progress updates of a refresh are skipped here because onPostExecute applies the full result
     * set after clearing the panel. Results are also dropped once the fragment is destroyed or
     * when the code is not 0, and empty tables are skipped.
     */
    private void refreshData(boolean isRefresh, BasicTableParser result) {
        if (isRefresh) return;
        if (ProcessUtil.assertIsDestroy(this)) {
            return;
        }
        final int code = result.getCode();
        if (code != 0) {
            return;
        }

        for (Table table : result.getTables()) {
            if (table.isEmpty()) {
                continue;
            }
            mAdapter.add(table, datafrom);
        }
    }

    private ProtocolTask mProtocolTask;

    private void requestData(final boolean isRefresh) {
        // A task still running is cancelled before a new one starts, so two loads do not feed the
        // same panel.
        if (mProtocolTask != null
                && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }

        BasicTableParser[] parsers = RequestPlayerDataUrl.getParsers(player_id, team_type, datafrom, position);
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolDataTaskListener() {

            @Override
            public void onProgressUpdate(BaseParser p) {
                // Each update is cast to BasicTableParser; a parser of another type would throw
                // ClassCastException.
                refreshData(isRefresh, (BasicTableParser) p);
            }

            @Override
            public void onPostExecute(BaseParser[] results) {
                // 刷新的时候全部移除
                if (isRefresh) {
                    mPanel.removeAllViews();
                    for (BaseParser result : results) {
                        refreshData(false, (BasicTableParser) result);
                    }
                }
                // Status is -1 when the adapter holds no table and 0 otherwise; the refresh
                // spinner stops either way.
                int status = mAdapter.getCount() == 0 ? -1 : 0;
                mPullToRefreshView.setRefreshing(false);
                setPageLoadedStatus(status);
            }
        });
        mProtocolTask.execute(parsers);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // cancel(false) stops the first load only if it has not started; a run already in progress
        // is not interrupted.
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(false);
        }
    }

    @Override
    public void refreshLoad() {
        // Reloads without clearing the panel, so new tables are appended as progress updates
        // arrive.
        requestData(false);
    }
}
