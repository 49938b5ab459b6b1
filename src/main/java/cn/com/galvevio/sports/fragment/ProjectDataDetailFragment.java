/*
 * Shows one data ranking as a stack of tables in a scrolling panel with pull-to-refresh. onCreate
 * turns the serialized PlayerOrderItem argument into a TeamItem that carries its data source,
 * discipline and league type. requestData picks the table classes from the item's type, gives them
 * that TeamItem, and runs a BasicTableParser for the item's URL on a ProtocolTask. Tables reach
 * the panel through TableDataAdapter. On a normal load this happens as the parser reports
 * progress. On a pull refresh it happens only after parsing finishes and the panel has been
 * cleared. refreshLoading then ends the pull gesture and sets the page status from whether the
 * panel has children.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import base.app.core.data.task.ProtocolTask;

import common.core.log.Logger;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.TableDataAdapter;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.inter.ParsersCallback;
import cn.com.galvevio.sports.model.table.BaseTable;
import cn.com.galvevio.sports.model.table.FixtureTable;
import cn.com.galvevio.sports.model.table.LeagueStandingsTable;
import com.lorlator.PlayerOrderItem;
import cn.com.galvevio.sports.model.table.PlayerStatsTable;
import cn.com.galvevio.sports.model.table.ScorersTable;
import cn.com.galvevio.sports.model.table.TeamRankTable;
import cn.com.galvevio.sports.model.table.TeamSeasonTable;
import cn.com.galvevio.sports.model.table.TeamStatsTable;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;
import cn.com.galvevio.sports.widget.pullrefresh.OnDoRefreshListener;
import cn.com.galvevio.sports.widget.pullrefresh.loading.theme.ProgressIconPullHeaderView;

import com.base.util.FragmentStateUtils;

import org.apache.http.client.methods.HttpGet;

public class ProjectDataDetailFragment extends BaseLoadFragment {
    private ProtocolTask mProtocolTask;
    private NestedScrollPullRefreshLayout mPullToRefreshView;
    private LinearLayout mPanel;
    private TableDataAdapter mAdapter;
    /**
     * Item read from the arguments; it supplies the URL, type, title, order key and category that
     * requestData uses.
     */
    private PlayerOrderItem data;
    /**
     * Shared with the tables that requestData builds, so each of them gets the same data source,
     * discipline and league type.
     */
    private TeamItem mTeamItem = null;

    private void refreshData(boolean isRefresh, BasicTableParser p) {
        // During a pull refresh, progress updates are ignored, so the old tables stay on screen
        // until onParsersComplete clears the panel and adds the new tables all at once.
        if (isRefresh || FragmentStateUtils.isInvalid(this)) {
            return;
        }
        // A parser with a non-zero code adds nothing to the panel.
        if (p.getCode() != 0)
            return;
        for (BaseTable table : p.getTables()) {
            // Hidden tables are skipped; the rest are appended in the order the parser holds them.
            if (table.isHidden()) {
                continue;
            }
            mAdapter.addTable(table);
        }
    }

    private void refreshLoading(BaseParser[] ps) {
        if (FragmentStateUtils.isInvalid(this)) {
            return;
        }
        mPullToRefreshView.setRefreshing(false);
        // A panel with no children after loading is reported as -3; for example, a reply whose
        // tables are all hidden ends up in that state.
        if (mPanel.getChildCount() == 0) {
            setPageLoadedStatus(-3);
        } else {
            setPageLoaded();
        }
    }

    private void requestData(final boolean isRefresh) {
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        BasicTableParser bp = new BasicTableParser();
        Logger.log(data.getUrl());

        bp.setHttpUriRequest(new HttpGet(data.getUrl()));
        BaseTable table = null;
        // The item's type chooses which table parses the reply; every case except type 6 attaches
        // the shared TeamItem.
        switch (data.getType()) {
            case 1:
                table = new TeamRankTable(null);
                ((TeamRankTable) table).setTeamItem(mTeamItem);
                break;
            case 2:
                table = new TeamStatsTable(null);
                ((TeamStatsTable) table).setTeamItem(mTeamItem);
                break;
            case 3:
                // The third argument is true only when the item's category is 11.
                table = new PlayerStatsTable(data.getTitle(), data.getOrderKey(), data.getCategory() == 11);
                ((PlayerStatsTable) table).setTeamItem(mTeamItem);
                break;
            case 4:
                // Type 4 registers two tables. The standings table is added here, before the
                // season table that is added after the switch, so it comes first in the parser's
                // list and on the panel.
                LeagueStandingsTable ls = new LeagueStandingsTable();
                ls.setTeamItem(mTeamItem);
                bp.addTable(ls);
                table = new TeamSeasonTable();
                ((TeamSeasonTable) table).setTeamItem(mTeamItem);
                break;
            case 5:
                table = new ScorersTable(data.getTitle(), data.getOrderKey());
                ((ScorersTable) table).setTeamItem(mTeamItem);
                break;
            case 6:
                table = new FixtureTable(data.getTitle());
                break;
        }
        bp.addTable(table);

        mProtocolTask = new ProtocolTask();
        mProtocolTask.setCallback(new ParsersCallback() {

            @Override
            public void onProgressUpdate(BaseParser p) {
                refreshData(isRefresh, (BasicTableParser) p);
            }

            @Override
            public void onParsersComplete(BaseParser[] ps) {
                if (isRefresh) {
                    mPanel.removeAllViews();
                    // On refresh the tables are rebuilt here, and false is passed so that
                    // refreshData does not skip them.
                    for (BaseParser p : ps)
                        refreshData(false, (BasicTableParser) p);
                }
                // Runs on both paths to stop the refresh indicator and update the page status.
                refreshLoading(ps);
            }
        });
        mProtocolTask.execute(bp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPullToRefreshView.setRefreshView(new ProgressIconPullHeaderView(mContext));
        mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
        mAdapter = new TableDataAdapter(mPanel);
        requestData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate. The TeamItem is created only when
        // arguments exist.
        Bundle b = getArguments();
        if (b != null) {
            data = (PlayerOrderItem) b.getSerializable("key_item_json");
            mTeamItem = new TeamItem();
            mTeamItem.setDataFrom(data.getDataFrom());
            mTeamItem.setDiscipline(data.getDiscipline());
            mTeamItem.setLeague_type(data.getLeagueType());

        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_data, container, false);
        mPullToRefreshView = (NestedScrollPullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        mPanel = (LinearLayout) view.findViewById(R.id.layout_table);
        View v = onCreatePageLoadView(view);
        return v;
    }

    @Override
    public void refreshLoad() {
        // Reload hook from the base class; it takes the non-refresh path, so tables are added as
        // they arrive without clearing the panel first.
        requestData(false);
    }

    private OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {

        @Override
        public void doRefresh() {
            // The pull gesture takes the refresh path, which replaces the panel content once
            // parsing completes.
            requestData(true);
        }
    };
}
