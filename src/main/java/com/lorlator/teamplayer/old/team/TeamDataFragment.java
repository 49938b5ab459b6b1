/*
 * Shows team statistics as tables stacked in a pull-to-refresh panel. onCreate reads the
 * arguments, and checkTeamItem normalizes the league and data source. requestData builds parsers
 * from these fields and runs them in a ProtocolTask. On a first load, each parser's tables are
 * appended as it finishes. On a refresh, the panel is cleared and rebuilt only when all results
 * are in, so the old tables stay visible meanwhile. refreshLoading then shows the network-error,
 * empty or loaded state.
 */
package com.lorlator.teamplayer.old.team;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvolia.annotation.ARouter;
import com.base.util.NetworkUtil;
import com.base.util.ProcessUtil;
import com.lorlator.BasicTableParser;
import com.lorlator.R;
import com.lorlator.Table;
import com.lorlator.db.TeamOfLeagueTable;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.OnProtocolDataTaskListener;
import com.lorlator.http.ProtocolTask;
import com.lorlator.teamplayer.old.team.request.RequestTeamDataUrl;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.theme.ProgressIconPullHeaderView;

/**
 * 球队数据
 */
@ARouter(uri = {"sinasports://team.detail/old/data",
        "matchsdk://team.detail/old/data"},
        activity = "com.lorlator.base.SubActivityTitle")
public class TeamDataFragment extends BaseLoadFragment {

    private LinearLayout mPanel;
    private NestedScrollPullRefreshLayout mPullToRefreshView;
    private ProtocolTask mProtocolTask;
    private TeamDataAdapter mAdapter;
    /**
     * 联赛id
     */
    private String league;
    /**
     * 球队id
     */
    private String teamId;
    /**
     * 项目
     */
    private String discipline;
    /**
     * 数据来源
     */
    private String dataFrom;

    // The pull gesture first marks the page as loaded, which takes down any status screen, and
    // then refetches in refresh mode.
    private final OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {
        @Override
        public void doRefresh() {
            setPageLoaded();
            requestData(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            teamId = bundle.getString("id");
            discipline = bundle.getString("discipline");
            league = bundle.getString("league");
            dataFrom = bundle.getString("dataFrom");
            // Runs only when arguments exist; without them every field stays null.
            checkTeamItem();
        }
    }

    // For basketball, an empty dataFrom becomes "nba" when the league is "nba" and "cba"
    // otherwise, and a given dataFrom is kept. For any other discipline, the league is replaced by
    // the team's locally stored league id when one is found, and dataFrom is always set to "opta".
    private void checkTeamItem() {
        if ("basketball".equals(discipline)) {
            if (TextUtils.isEmpty(dataFrom)) {
                dataFrom = "nba".equals(league) ? "nba" : "cba";
            }
        } else {
            String leagueId = TeamOfLeagueTable.getInstance().getLeagueId(teamId);
            if (!TextUtils.isEmpty(leagueId))
                league = leagueId;
            dataFrom = "opta";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_match_data, container, false);
        mPullToRefreshView = (NestedScrollPullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        mPanel = (LinearLayout) view.findViewById(R.id.layout_table);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPullToRefreshView.setRefreshView(new ProgressIconPullHeaderView(mContext));
        mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
        // The adapter needs mPanel, which onCreateView creates, and it must exist before
        // requestData delivers any results.
        mAdapter = new TeamDataAdapter(mPanel);
        requestData(false);
    }

    @Override
    public void refreshLoad() {
        requestData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the outstanding task once the fragment is destroyed.
        if (mProtocolTask != null) {
            mProtocolTask.cancel(true);
        }
    }

    private void refreshData(boolean isRefresh, final BasicTableParser parser) {
        // In refresh mode, per-parser updates are ignored; onPostExecute later calls this with
        // false after clearing the panel. A destroyed fragment is skipped.
        if (isRefresh || ProcessUtil.assertIsDestroy(this)) {
            return;
        }
        for (Table table : parser.getTables()) {
            // Empty tables are skipped, so a response containing only empty tables leaves the
            // panel without children, and refreshLoading shows the empty state.
            if (table.isEmpty()) {
                continue;
            }
            mAdapter.add(table);
        }
    }

    private void refreshLoading(BaseParser[] result) {
        if (ProcessUtil.assertIsDestroy(this)) {
            return;
        }
        mPullToRefreshView.setRefreshing(false);
        // When the network is unavailable, status -1 is shown regardless of what was drawn.
        // Otherwise a panel with no children gives -3 and any content marks the page as loaded.
        if (!NetworkUtil.isNetWorkAvailable(getActivity())) {
            setPageLoadedStatus(-1);
            return;
        }
        if (mPanel.getChildCount() == 0) {
            setPageLoadedStatus(-3);
        } else {
            setPageLoaded();
        }
    }

    private void requestData(final boolean isRefresh) {
        // Only a previous task that is still running is cancelled before the new one replaces it
        // in mProtocolTask.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }

        BasicTableParser[] parser = RequestTeamDataUrl.getParsers(teamId, discipline,
                league, dataFrom);

        mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolDataTaskListener() {
            @Override
            public void onPostExecute(BaseParser[] result) {
                if (isRefresh) {
                    // Clearing and rebuilding happen together here, after every parser has
                    // finished, so a refresh never shows a half-empty panel.
                    mPanel.removeAllViews();
                    for (BaseParser baseParser : result) {
                        refreshData(false, (BasicTableParser) baseParser);
                    }
                }
                refreshLoading(result);
            }

            @Override
            public void onProgressUpdate(BaseParser result) {
                refreshData(isRefresh, (BasicTableParser) result);
            }

        });
        // The parser array becomes the task's execute parameters, and each parser's result comes
        // back through onProgressUpdate.
        mProtocolTask.execute(parser);
    }
}
