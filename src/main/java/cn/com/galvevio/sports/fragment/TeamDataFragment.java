/*
 * Builds a stack of data tables for a team. onCreate reads the arguments, and checkTeamItem
 * settles league and dataFrom. ParserFactory uses these to create the table parsers, which a
 * ProtocolTask runs. On a first load, each parser's visible tables are added to the panel as soon
 * as that parser reports. On a pull-to-refresh or refreshLoad, the panel stays as it is until
 * every parser is done, then it is cleared and refilled in one pass. When all parsers are
 * finished, refreshLoading stops the refresh indicator and picks the page status from connectivity
 * and from whether any table was added.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import lib.app.core.common.request.ParserFactory;
import lib.app.core.common.task.ProtocolTask;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.TableAdapter;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.db.LeagueDao;
import cn.com.galvevio.sports.inter.ParsersCallback;
import cn.com.galvevio.sports.model.table.BaseTable;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;
import cn.com.galvevio.sports.widget.pullrefresh.OnDoRefreshListener;
import cn.com.galvevio.sports.widget.pullrefresh.loading.theme.ProgressIconPullHeaderView;

import com.selvolia.annotation.ARouter;
import com.base.util.NetworkUtils;
import com.base.util.FragmentStateUtils;

@ARouter(uri = "sinasports://team.detail/old/data", activity = "cn.com.galvevio.sports.app.SubActivityTitle")
public class TeamDataFragment extends BaseLoadFragment {
    /**
     * Holds the task from the latest requestData, so a newer request can cancel a running one and
     * onDestroy can cancel it.
     */
    private ProtocolTask mProtocolTask;

    private String id;
    private String discipline;
    private String league;
    private String dataFrom;

    private LinearLayout mPanel;
    private TableAdapter mAdapter;
    private NestedScrollPullRefreshLayout mPullToRefreshView;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These calls need the views found in onCreateView, which has already run by the time the
        // activity is created.
        mPullToRefreshView.setRefreshView(new ProgressIconPullHeaderView(mContext));
        mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
        // The adapter adds table views into mPanel, and refreshLoading later counts mPanel's
        // children to decide between the empty status and the loaded state.
        mAdapter = new TableAdapter(mPanel);
        requestData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
            discipline = bundle.getString("discipline");
            league = bundle.getString("league");
            dataFrom = bundle.getString("dataFrom");
            // Only called when arguments exist; without them all four fields stay null and go to
            // ParserFactory as they are.
            this.checkTeamItem();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_data, container, false);
        mPullToRefreshView = (NestedScrollPullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        mPanel = (LinearLayout) view.findViewById(R.id.layout_table);
        return onCreatePageLoadView(view);
    }

    private void checkTeamItem() {
        // For basketball a missing dataFrom is derived from league: "nba" keeps "nba", and any
        // other league, including null, gives "cba". A dataFrom already passed in is kept.
        if ("basketball".equals(discipline)) {
            if (TextUtils.isEmpty(dataFrom)) {
                dataFrom = ("nba".equals(league)) ? "nba" : "cba";
            }
        } else {
            // For any other discipline, league is replaced by the stored league found for this id
            // and discipline when one exists, and dataFrom is always overwritten with a fixed
            // value, even if one was passed in.
            String leagueId = LeagueDao.findLeague(id, discipline);
            if (!TextUtils.isEmpty(leagueId)) {
                league = leagueId;
            }
            dataFrom = "opta";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the current task so its callbacks stop once the fragment is gone.
        if (mProtocolTask != null) {
            mProtocolTask.cancel(true);
        }
    }

    @Override
    public void refreshLoad() {
        requestData(true);
    }

    private void refreshData(boolean refresh, BasicTableParser parser) {
        // During a refresh, per-parser updates are ignored so the old tables stay visible;
        // onAllParsed rebuilds the panel instead. A detached fragment skips UI work altogether.
        if (refresh || FragmentStateUtils.isFragmentDetached(this)) {
            return;
        }
        for (BaseTable table : parser.getTables()) {
            // Hidden tables are never added, so a parser whose tables are all hidden adds nothing
            // to the panel.
            if (table.isHidden()) {
                continue;
            }
            mAdapter.addTable(table);
        }
    }

    private void refreshLoading(final BaseParser[] parsers) {
        if (FragmentStateUtils.isFragmentDetached(this)) {
            return;
        }
        mPullToRefreshView.setRefreshing(false);
        // Status -1 is shown when there is no connection, even if tables were added, because this
        // check runs before the child count is looked at.
        if (!NetworkUtils.isConnected(getActivity())) {
            setPageLoadedStatus(-1);
            return;
        }
        // An empty panel after all parsers finish shows status -3.
        if (mPanel.getChildCount() == 0) {
            setPageLoadedStatus(-3);
        } else {
            setPageLoaded();
        }
    }

    private OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {
        @Override
        public void doRefresh() {
            // Marks the page as loaded before requesting with refresh=true, so the current tables
            // stay until the new ones replace them.
            setPageLoaded();
            requestData(true);
        }
    };

    private void requestData(final boolean refresh) {
        // Only a running task is cancelled; a finished or still pending one is simply replaced by
        // the new task.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        // The parsers are built from the fields as checkTeamItem left them; the task runs them all
        // and reports each one, then the whole array.
        BasicTableParser[] parsers = ParserFactory.createParsers(id, discipline, league, dataFrom);
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setCallback(new ParsersCallback() {
            @Override
            public void onProgressUpdate(BaseParser object) {
                refreshData(refresh, (BasicTableParser) object);
            }

            @Override
            public void onAllParsed(BaseParser[] list) {
                // 刷新时清空面板后重新添加全部表格
                if (refresh) {
                    mPanel.removeAllViews();
                    for (BaseParser parser : list) {
                        refreshData(false, (BasicTableParser) parser);
                    }
                }
                // Runs for both first loads and refreshes, after the panel has its final contents.
                refreshLoading(list);
            }
        });
        mProtocolTask.execute(parsers);
    }
}
