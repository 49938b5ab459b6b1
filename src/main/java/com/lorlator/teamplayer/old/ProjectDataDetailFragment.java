/*
 * Shows ranking tables for one data item described by a JSON argument. onCreate parses that JSON
 * into a PlayerOrderItem and a TeamItem. requestData picks Table objects by the item's type,
 * attaches them to a BasicTableParser and runs it through a ProtocolTask. On a first load,
 * non-empty tables are added to the panel as each parser reports progress. On a pull refresh, the
 * panel is cleared and refilled only in onPostExecute. After every run, refreshLoading stops the
 * spinner and shows either the tables or status -3 when the panel is empty.
 */
package com.lorlator.teamplayer.old;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvolia.annotation.ARouter;
import com.base.log.Config;
import com.base.util.ProcessUtil;
import com.lorlator.BasicTableParser;
import com.lorlator.PlayerOrderItem;
import com.lorlator.R;
import com.lorlator.Table;
import com.lorlator.bean.TeamItem;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.OnProtocolDataTaskListener;
import com.lorlator.http.ProtocolTask;
import com.lorlator.teamplayer.old.table.CbaTeamOrder;
import com.lorlator.teamplayer.old.table.FootballPlayerOrder;
import com.lorlator.teamplayer.old.table.FootballTeamOrder;
import com.lorlator.teamplayer.old.table.NbaPlayerOrder;
import com.lorlator.teamplayer.old.table.NbaTeamOrderEastern;
import com.lorlator.teamplayer.old.table.NbaTeamOrderWestern;
import com.lorlator.teamplayer.old.table.TennisPlayerOrder;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.theme.ProgressIconPullHeaderView;

import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

@ARouter(
        activity = "com.lorlator.base.SubActivityTitle",
        uri = "sinasports://project/data/detail"
)
public class ProjectDataDetailFragment extends BaseLoadFragment {

    private ProjectDataAdapter mAdapter;
    private LinearLayout mPanel;
    private ProtocolTask mProtocolTask;
    private PlayerOrderItem data;
    private TeamItem mTeamItem = null;

    private NestedScrollPullRefreshLayout mPullToRefreshView;
    /**
     * A pull gesture starts a refresh load, which defers any redraw until the task completes.
     */
    private OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {

        @Override
        public void doRefresh() {
            requestData(true);
        }

    };

    /**
     * Does nothing when isRefresh is true; refresh results are replayed later with false from
     * onPostExecute. It also stops when the fragment is destroyed or the parser's code is not 0,
     * and it skips empty tables.
     */
    private void refreshData(boolean isRefresh, BasicTableParser parser) {
        if (!isRefresh) {
            if (ProcessUtil.assertIsDestroy(this))
                return;
            if (parser.getCode() != 0)
                return;

            List<Table> list = parser.getTables();
            for (Table table : list) {
                if (table.isEmpty())
                    continue;
                mAdapter.add(table);
            }
        }
    }

    /**
     * Runs after every load. An empty panel at that point, whether from a failure or all-empty
     * tables, gives status -3.
     */
    private void refreshLoading(BaseParser[] result) {
        if (ProcessUtil.assertIsDestroy(this)) {
            return;
        }
        mPullToRefreshView.setRefreshing(false);
        if (mPanel.getChildCount() == 0) {
            setPageLoadedStatus(-3);
        } else {
            setPageLoaded();
        }
    }

    /**
     * Cancels a running load, then builds the request from the item's URL and registers the tables
     * to parse into.
     */
    private void requestData(final boolean isRefresh) {
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }

        BasicTableParser parser = new BasicTableParser();
        Config.i(data.getUrl());
        HttpUriRequest httpRequest = new HttpGet(data.getUrl());
        parser.setHttpUriRequest(httpRequest);

        Table table = null;
        // Type 1 is CBA team, 2 football team, 3 football player (its last flag is true for
        // category 11), 4 two NBA conference tables, 5 NBA player and 6 tennis player. Every type
        // except 6 gets mTeamItem as its row jump object.
        switch (data.getType()) {
            case 2:
                table = new FootballTeamOrder(null);
                ((FootballTeamOrder) table).setRowJumpObj(mTeamItem);
                break;
            case 3:
                table = new FootballPlayerOrder(data.getTitle(), data.getColsName(), data.getCategory() == 11);
                ((FootballPlayerOrder) table).setRowJumpObj(mTeamItem);
                break;
            case 4:
                // For type 4 the eastern table is added before the western one, giving two tables
                // for a single request.
                NbaTeamOrderEastern eastern = new NbaTeamOrderEastern();
                eastern.setRowJumpObj(mTeamItem);
                parser.addTable(eastern);
                table = new NbaTeamOrderWestern();
                ((NbaTeamOrderWestern) table).setRowJumpObj(mTeamItem);
                break;
            case 5:
                table = new NbaPlayerOrder(data.getTitle(), data.getColsName());
                ((NbaPlayerOrder) table).setRowJumpObj(mTeamItem);
                break;
            case 1:
                table = new CbaTeamOrder(null);
                ((CbaTeamOrder) table).setRowJumpObj(mTeamItem);
                break;
            case 6:
                table = new TennisPlayerOrder(data.getTitle());
                break;
        }

        parser.addTable(table);

        mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolDataTaskListener() {

            @Override
            public void onPostExecute(BaseParser[] result) {
                // During a refresh the old tables stay on screen until the whole result is in, and
                // are then swapped in one pass.
                if (isRefresh) {
                    mPanel.removeAllViews();
                    for (BaseParser p : result) {
                        refreshData(false, (BasicTableParser) p);
                    }
                }
                refreshLoading(result);
            }

            @Override
            public void onProgressUpdate(BaseParser parser) {
                // On a first load each parser's tables appear as soon as that parser reports
                // progress.
                refreshData(isRefresh, (BasicTableParser) parser);
            }

        });
        mProtocolTask.execute(parser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The pull header and listener are attached before the first request so a pull can start a
        // refresh at any time.
        mPullToRefreshView.setRefreshView(new ProgressIconPullHeaderView(mContext));
        mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
        // The adapter writes into mPanel, which onCreateView must have set first.
        mAdapter = new ProjectDataAdapter(mPanel);
        requestData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // data is created before super.onCreate and before the arguments are read, so requestData
        // always has an item to read even without arguments.
        data = new PlayerOrderItem();
        Bundle d = getArguments();
        if (d != null) {
            try {
                // The JSON arrives as a serializable String. On a parse error the trace is printed
                // and data keeps only the fields set before the failure.
                String json = (String) d.getSerializable("key_item_json");
                JSONObject jsonObject = new JSONObject(json);
                data.setUrl(jsonObject.optString("url"));
                data.setCategory(jsonObject.optInt("category"));
                data.setColsName(jsonObject.optString("colsName"));
                data.setDataFrom(jsonObject.optString("dataFrom"));
                data.setDiscipline(jsonObject.optString("discipline"));
                data.setLeague_type(jsonObject.optString("league_type"));
                data.setTitle(jsonObject.optString("title"));
                data.setType(jsonObject.optInt("type"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The team item copies the data source, discipline and league type, and is handed to
            // tables as their row jump object. Without arguments it stays null.
            mTeamItem = new TeamItem();
            mTeamItem.setDataFrom(data.getDataFrom());
            mTeamItem.setDiscipline(data.getDiscipline());
            mTeamItem.setLeague_type(data.getLeague_type());
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_match_data, container, false);
        mPullToRefreshView = (NestedScrollPullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        mPanel = (LinearLayout) view.findViewById(R.id.layout_table);
        return onCreatePageLoadView(view);
    }

    @Override
    public void refreshLoad() {
        // Retrying reuses the first-load path, where tables are added as each parser reports
        // progress.
        requestData(false);
    }
}
