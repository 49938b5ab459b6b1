/*
 * Shows a player's statistics as a vertical list of tables built from several parsers that one
 * ProtocolTask runs. The arguments read in onCreate feed RequestFactory.createPlayerDataParsers.
 * The first request is scheduled 500 ms after the activity is created; later ones come from
 * pull-to-refresh or from the base class's reload. On a normal load, each parser's tables are
 * appended as soon as it reports progress. On a pull refresh, the panel is cleared and refilled
 * only after every parser has finished, and the finished callback then stops the spinner and
 * reports an empty page when the adapter holds no tables.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import common.core.app.data.net.RequestFactory;
import common.core.app.data.task.ProtocolTask;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.TableAdapter;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.inter.ParsersCallback;
import cn.com.galvevio.sports.model.table.BaseTable;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;
import cn.com.galvevio.sports.widget.pullrefresh.OnDoRefreshListener;
import cn.com.galvevio.sports.widget.pullrefresh.loading.theme.ProgressIconPullHeaderView;

import com.base.util.FragmentStateUtils;

import platform.util.concurrent.BackgroundExecutor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PlayerDataFragment extends BaseLoadFragment {
    private ProtocolTask mProtocolTask;
    private TableAdapter mAdapter;
    private NestedScrollPullRefreshLayout mPullToRefreshView;
    private ScheduledFuture<?> mScheduledFuture;
    private LinearLayout mPanel;
    private String player_id;
    private String team_type;
    private String datafrom;
    private String position;
    /**
     * Calls setPageLoaded before requestData(true), so a pull refresh runs with the page already
     * in its loaded state, and true defers table building to onFinished.
     */
    private OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {
        @Override
        public void doRefresh() {
            setPageLoaded();
            requestData(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are copied before super.onCreate. PlayerFragment puts the position code under
        // "url" and the data source under "key_parentId".
        Bundle bundle = getArguments();
        if(bundle != null) {
            player_id = bundle.getString("id");
            team_type = bundle.getString("type");
            datafrom = bundle.getString("key_parentId");
            position = bundle.getString("url");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_data, container, false);
        mPullToRefreshView = (NestedScrollPullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        mPanel = (LinearLayout) view.findViewById(R.id.layout_table);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPullToRefreshView.setRefreshView(new ProgressIconPullHeaderView(mContext));
        mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
        mAdapter = new TableAdapter(mPanel);
        // The first load runs 500 ms later on BackgroundExecutor's scheduler, and onDetach cancels
        // it if it has not started yet.
        mScheduledFuture = BackgroundExecutor.getScheduler().schedule(mRequestTask, 500, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mScheduledFuture != null) {
            // cancel(false) does not interrupt a load already running; it only stops one still
            // waiting on the scheduler.
            mScheduledFuture.cancel(false);
        }
    }

    private Runnable mRequestTask = new Runnable() {
        @Override
        public void run() {
            requestData(false);
        }
    };

    @Override
    public void refreshLoad() {
        requestData(false);
    }

    // While refreshing, tables are added only once all parsers have finished.
    private void refreshData(boolean refresh, BasicTableParser progress) {
        // Results are dropped once FragmentStateUtils reports the fragment invalid, and a parser
        // with a nonzero code adds nothing.
        if (refresh || FragmentStateUtils.isInvalid(this)) {
            return;
        }
        int code = progress.getCode();
        if (code != 0) {
            return;
        }
        for(BaseTable table : progress.getTables()) {
            // Empty tables are skipped, so parsers that return only empty tables leave the
            // adapter's table count at zero.
            if(table.isEmpty()) {
                continue;
            }
            mAdapter.addTable(table, datafrom);
        }
    }

    private void requestData(final boolean refresh) {
        // A task still RUNNING is cancelled before mProtocolTask is replaced by the new one.
        if (this.mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            this.mProtocolTask.cancel(true);
        }
        BasicTableParser[] parsers = RequestFactory.createPlayerDataParsers(player_id, team_type, datafrom, position);
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setCallback(new ParsersCallback() {
            @Override
            public void onFinished(BaseParser[] p) {
                if (refresh) {
                    // A refresh clears the old views, then replays every finished parser with
                    // refresh=false, so refreshData actually adds their tables this time.
                    mPanel.removeAllViews();
                    for (BaseParser progress : p) {
                        refreshData(false, (BasicTableParser) progress);
                    }
                }
                int code = 0;
                // The status is -1 when no table was added and 0 otherwise; for example, three
                // parsers yielding one non-empty table give 0.
                if (mAdapter.getTableCount() == 0) {
                    code = -1;
                }
                mPullToRefreshView.setRefreshing(false);
                setPageLoadedStatus(code);
            }

            @Override
            public void onProgressUpdate(BaseParser progress) {
                refreshData(refresh, (BasicTableParser) progress);
            }
        });
        mProtocolTask.execute(parsers);
    }
}
