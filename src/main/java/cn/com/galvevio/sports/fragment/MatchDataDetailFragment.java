/*
 * Shows the data tables for one match and one table type, with pull-to-refresh. onCreate restores
 * a MatchItem from the key_item_json argument plus the type. onActivityCreated creates the
 * MatchTableAdapter over the panel and must run before any requestData call, since requestData
 * clears the adapter. requestData runs the parsers from RequestFactory.createDetailTableParsers on
 * one ProtocolTask. On the first load, each parser's non-empty tables are added as its progress
 * arrives; a pull refresh ignores progress and, once all parsers are finished, clears the panel
 * and adds every parser's tables in one pass.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import lib.sports.core.common.request.RequestFactory;
import lib.sports.core.common.task.ProtocolTask;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MatchTableAdapter;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.inter.ParsersCallback;
import cn.com.galvevio.sports.model.table.BaseTable;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;
import cn.com.galvevio.sports.widget.pullrefresh.OnDoRefreshListener;
import cn.com.galvevio.sports.widget.pullrefresh.loading.theme.CartoonPullHeaderView;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchDataDetailFragment extends BaseLoadFragment {
    /**
     * Stays -1 unless the arguments hold a parseable match JSON; a value of 16 also changes the
     * background in onCreateView.
     */
    private int tableType = -1;
    private NestedScrollPullRefreshLayout mPullToRefreshView;
    private LinearLayout mPanel;

    private MatchItem mInfo;
    private MatchTableAdapter mAdapter;
    private ProtocolTask mProtocolTask;

    /**
     * Adds the non-empty tables of one parser in the order the parser lists them. It is skipped
     * entirely while preloading, after the fragment has lost its activity, or when the parser's
     * code is not 0.
     */
    private void refreshData(boolean isPreloading, BasicTableParser parser) {
        if (isPreloading) {
            return;
        }
        if (isDetached() || getActivity() == null) {
            return;
        }
        int reultCode = parser.getCode();
        if (reultCode != 0) {
            return;
        }
        for (BaseTable table : parser.getTables()) {
            if (table.isEmpty()) {
                continue;
            }
            mAdapter.addTable(table);
        }
    }

    private void requestData(final boolean isPreloading) {
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        // Clearing here, before the new task starts, keeps tables from a previous load from mixing
        // with the new ones.
        mAdapter.clearTables();
        BasicTableParser[] parser = RequestFactory.createDetailTableParsers(mInfo, tableType);
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setListener(new ParsersCallback() {
            @Override
            public void onFinished(BaseParser[] parsers) {
                // The refresh indicator stops on every finish, including the first load, where no
                // pull happened.
                mPullToRefreshView.setRefreshing(false);
                // On a pull refresh the tables are only rebuilt once all parsers are done
                if (isPreloading) {
                    mPanel.removeAllViews();
                    for (BaseParser parser : parsers) {
                        refreshData(false, (BasicTableParser) parser);
                    }
                }
                // Counted after the rebuild, so a pull refresh that brings tables is not marked empty.
                int status = mAdapter.getTableCount() == 0 ? -3 : 0;
                setPageLoadedStatus(status);
            }

            @Override
            public void onProgressUpdate(BaseParser parser) {
                // During a pull refresh isPreloading is true, so these calls return at once and
                // the rebuild waits for onFinished.
                refreshData(isPreloading, (BasicTableParser) parser);
            }
        });
        mProtocolTask.execute(parser);
    }

    private OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {
        @Override
        public void doRefresh() {
            requestData(true);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPullToRefreshView.setRefreshView(new CartoonPullHeaderView(mContext));
        mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
        // The adapter needs mPanel and mInfo, so it is built only after onCreate and onCreateView,
        // and before the first requestData.
        mAdapter = new MatchTableAdapter(mPanel, mInfo);
        requestData(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String jsonInfo = arguments.getString("key_item_json");
            if (!TextUtils.isEmpty(jsonInfo)) {
                try {
                    mInfo = new MatchItem(new JSONObject(jsonInfo));
                    // The type is read only when the JSON parses; a parse failure leaves mInfo
                    // null and tableType at -1.
                    tableType = arguments.getInt("type", tableType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_data, container, false);
        if (16 == tableType) {
            view.setBackgroundColor(getResources().getColor(R.color.time_line_bg));
        }
        mPullToRefreshView = (NestedScrollPullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        mPanel = (LinearLayout) view.findViewById(R.id.layout_table);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Both values are saved only when a match was parsed.
        if (mInfo != null) {
            String jsonInfo = mInfo.toString();
            outState.putString("key_item_json", jsonInfo);
            outState.putInt("type", tableType);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void refreshLoad() {
        requestData(false);
    }
}
