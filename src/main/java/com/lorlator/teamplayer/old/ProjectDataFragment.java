/*
 * Shows league data tables in a pull-to-refresh panel, with a head-to-head fragment on top when
 * the id is "10" or "328". onCreate reads the id, type and group arguments, which select the
 * parsers. onActivityCreated builds the adapter over the panel, adds the head-to-head row when
 * needed and starts the first load. requestData runs a ProtocolTask whose onPostExecute clears old
 * content on refresh, passes each table result to refreshData, and then lets refreshLoading set
 * the page status.
 */
package com.lorlator.teamplayer.old;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvolia.annotation.ARouter;
import com.base.util.NetworkUtil;
import com.lorlator.BasicTableParser;
import com.lorlator.R;
import com.lorlator.RequestProjectDataUrl;
import com.lorlator.Table;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.OnProtocolDataTaskListener;
import com.lorlator.http.ProtocolTask;
import com.lorlator.toast.SportsToast;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.theme.ProgressIconPullHeaderView;

@ARouter(activity = "com.lorlator.base.SubActivityTitle", uri = {"sinasports://league.data", "matchsdk://league.data"})
public class ProjectDataFragment extends BaseLoadFragment {

    private String id_2;
    private String type;
    private String datafrom;
    private ProjectDataAdapter mAdapter;
    private LinearLayout mPanel;
    private NestedScrollPullRefreshLayout mPullToRefreshView;

    // Pull-down refresh marks the page loaded, then reloads with isRefresh true, so onPostExecute
    // removes the old tables before adding new ones.
    private final OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {
        @Override
        public void doRefresh() {
            setPageLoaded();
            requestData(true);
        }
    };

    // Puts the head-to-head fragment into R.id.against_layout. With isAddRow true the row layout
    // is inserted at index 0, keeping it the panel's first child, which refreshLoading relies on
    // when it counts children; the refresh path passes false and reuses the existing row. Ids
    // other than "10" and "328", or a missing fragment manager, skip the transaction.
    private void addAgainstOrderView(boolean isAddRow) {
        if (getActivity() == null) return;
        if (isAddRow) {
            View queryView_row = LayoutInflater.from(getActivity()).inflate(R.layout.sssdk_project_row_against_layout, null);
            mPanel.addView(queryView_row, 0);
        }
        Fragment fragment = null;
        if ("10".equals(id_2)) {
            fragment = new OUAgainstFragment();
        } else if ("328".equals(id_2)) {
            fragment = new AfcAgainstFragment();
        }
        if (fragment != null && getFragmentManager() != null) {
            Bundle mBundle = new Bundle();
            mBundle.putString("type", id_2);
            mBundle.putBoolean("key_is_from_project_data", true);
            fragment.setArguments(mBundle);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.against_layout, fragment);
            // This also runs from onPostExecute, so the commit is allowed after state has been
            // saved, at the cost of the transaction being lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    // Results that arrive after detach, with no activity, or with a non-zero code are dropped;
    // empty tables add nothing to the panel.
    private void refreshData(BasicTableParser result) {
        if (isDetached() || getActivity() == null) {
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
            mAdapter.add(table);
        }
    }

    // Sets the page status from the panel's child count once all results are in. With the
    // head-to-head row present, one child means no table was added: id "328" with only the row
    // gives status -3, while the row plus two tables gives setPageLoaded. Without network, status
    // -1 is set last and overrides both outcomes.
    private void refreshLoading(BaseParser[] results) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        mPullToRefreshView.setRefreshing(false);
        setPageLoaded();
        if ("10".equals(id_2) || "328".equals(id_2)) {//the head-to-head row is always the first child
            if (mPanel.getChildCount() == 1) {
                setPageLoadedStatus(-3);
            } else {
                setPageLoaded();
            }
        } else {
            if (mPanel.getChildCount() == 0) {
                setPageLoadedStatus(-3);
            } else {
                setPageLoaded();
            }
        }

        if (!NetworkUtil.isNetWorkAvailable(getActivity())) {
            setPageLoadedStatus(-1);
        }
    }

    private ProtocolTask mProtocolTask;

    // A task still running is cancelled, so only the newest load delivers results. The new task is
    // kept in mProtocolTask so that onDestroy can cancel it.
    private void requestData(final boolean isRefresh) {
        if (mProtocolTask != null
                && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        BasicTableParser[] parsers = RequestProjectDataUrl.getParsers(id_2, type, datafrom);
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolDataTaskListener() {

            @Override
            public void onProgressUpdate(BaseParser p) {
                //none
            }

            @Override
            public void onPostExecute(BaseParser[] results) {
                //刷新的时候全部移除
                if (isRefresh) {
                    // On refresh, the head-to-head ids clear the adapter and replace the fragment
                    // without adding another row; other ids drop every child view.
                    if ("10".equals(id_2) || "328".equals(id_2)) {
                        mAdapter.clear();
                        addAgainstOrderView(false);
                    } else {
                        mPanel.removeAllViews();
                    }
                }
                // Only BasicTableParser results are applied; any other parser type in results is
                // ignored.
                for (BaseParser result : results) {
                    if (result instanceof BasicTableParser) {
                        refreshData((BasicTableParser) result);
                    }
                }
                if (!NetworkUtil.isNetWorkAvailable(getActivity())) {
                    SportsToast.showToast(R.string.sssdk_net_error_msg);
                }
                refreshLoading(results);
            }
        });
        mProtocolTask.execute(parsers);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
        mAdapter = new ProjectDataAdapter(mPanel);
        if ("10".equals(id_2) || "328".equals(id_2)) {
            addAgainstOrderView(true);
        }

        setPageLoading();
        requestData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With no arguments all three fields stay null and are passed as null to
        // RequestProjectDataUrl.getParsers.
        Bundle args = getArguments();
        if (args != null) {
            id_2 = args.getString("id");
            type = args.getString("type");
            datafrom = args.getString("group");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sssdk_fragment_match_data, container, false);

        mPullToRefreshView = rootView.findViewById(R.id.pull_to_refresh_View);
        mPanel = rootView.findViewById(R.id.layout_table);

        mPullToRefreshView.setRefreshView(new ProgressIconPullHeaderView(mContext));

        return onCreatePageLoadView(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mProtocolTask != null) mProtocolTask.cancel(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the same keys that onCreate reads from the arguments.
        outState.putString("id", id_2);
        outState.putString("type", type);
        outState.putString("group", datafrom);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void refreshLoad() {
        // Reloads as a refresh, so old tables are removed before the new results are added.
        requestData(true);
    }
}
