/*
 * Shows league data as tables stacked in a scrolling panel, with pull-to-refresh and network
 * checks. For ids "10" and "328" it also adds an extra row that hosts a child fragment. The id,
 * type and group arguments go to UrlBuilder.buildParsers, and the resulting parsers run together
 * on one ProtocolTask. Nothing is shown until all of them finish. At that point onParsersComplete
 * clears the panel on a refresh, adds each visible table through TableDataAdapter, and calls
 * refreshLoading to set the page status. onActivityCreated adds the extra row and starts the first
 * load, using the panel and pull layout that onCreateView looked up.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.app.core.data.request.UrlBuilder;
import base.app.core.data.task.ProtocolTask;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.TableDataAdapter;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.inter.ParsersCallback;
import cn.com.galvevio.sports.model.table.BaseTable;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;
import cn.com.galvevio.sports.widget.pullrefresh.OnDoRefreshListener;
import cn.com.galvevio.sports.widget.pullrefresh.loading.theme.ProgressIconPullHeaderView;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.selvolia.annotation.ARouter;
import com.base.util.NetworkUtils;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://league.data")
public class ProjectDataFragment extends BaseLoadFragment {
    /**
     * Holds the latest task; a running one is cancelled when a new request starts, and the task is
     * also cancelled in onDestroy.
     */
    private ProtocolTask mProtocolTask;
    private NestedScrollPullRefreshLayout mPullToRefreshView;
    private LinearLayout mPanel;
    private String id;
    private String type;
    /**
     * Filled from the group argument.
     */
    private String datafrom;
    private TableDataAdapter mAdapter;

    private OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {

        @Override
        public void doRefresh() {
            // The pull gesture marks the page as loaded, then reloads using the path that clears
            // the panel on completion.
            setPageLoaded();
            requestData(true);
        }
    };

    private void refreshData(BasicTableParser p) {
        // Skipped once the fragment is detached or has no activity, because the callback can
        // arrive after either of these happens.
        if (isDetached() || getActivity() == null) {
            return;
        }
        // A parser with a non-zero code adds no tables, and hidden tables are skipped below.
        if (p.getCode() != 0) {
            return;
        }
        for (BaseTable table : p.getTables()) {
            if (table.isHidden()) {
                continue;
            }
            mAdapter.addTable(table);
        }
    }

    private void refreshLoading(BaseParser[] ps) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        mPullToRefreshView.setRefreshing(false);
        setPageLoaded();//设置页面加载完成
        // For "10" and "328" the panel always holds the against-order row
        if ("10".equals(id) || "328".equals(id)) {
            // The extra row is counted as a child, so for these ids a single child means no table
            // was added. For example, for id "10" a panel with 1 child gives -3, while 3 children
            // mark the page as loaded.
            if (mPanel.getChildCount() == 1) {
                setPageLoadedStatus(-3);
            } else {
                setPageLoaded();
            }
        } else {
            if (mPanel.getChildCount() == 0) {
                setPageLoadedStatus(-3);
            } else {
                //设置页面加载完成
                setPageLoaded();
            }
        }
        // The network check runs last, so -1 overrides any status set above, even when tables were
        // added.
        if (!NetworkUtils.isConnected(getActivity())) {
            //如果网络没有连接操作
            setPageLoadedStatus(-1);
        }

    }

    private void requestData(final boolean isRefresh) {
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        BasicTableParser[] parsers = UrlBuilder.buildParsers(id, type, datafrom);
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setCallback(new ParsersCallback() {

            // Progress updates are ignored; all tables are added together in onParsersComplete.
            @Override
            public void onProgressUpdate(BaseParser p) {
            }

            @Override
            public void onParsersComplete(BaseParser[] ps) {
                if (isRefresh) {
                    // For the two ids with an extra row, the adapter is cleared and only the child
                    // fragment is replaced, without inflating the row again; for other ids the
                    // panel is simply emptied.
                    if ("10".equals(id) || "328".equals(id)) {
                        mAdapter.clear();
                        addAgainstOrderView(false);
                    } else
                        mPanel.removeAllViews();
                }
                for (BaseParser p : ps) {
                    // Only BasicTableParser results are added; any other parser type in the array
                    // is passed over.
                    if (p instanceof BasicTableParser) {
                        refreshData((BasicTableParser) p);
                    }
                }
                // Without a connection a toast is shown here, and refreshLoading then also sets
                // status -1.
                if (!NetworkUtils.isConnected(getActivity())) {
                    SportsToast.showToast(R.string.net_error_msg);
                }
                refreshLoading(ps);
            }
        });
        mProtocolTask.execute(parsers);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
        mAdapter = new TableDataAdapter(mPanel);
        if ("10".equals(id) || "328".equals(id))
            addAgainstOrderView(true);
        // The loading state is set before the first request; the extra row for ids "10" and "328"
        // is already in place by then.
        setPageLoading();
        requestData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate. If no arguments exist, id stays null, and
        // the checks against "10" and "328" simply fail.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
            datafrom = bundle.getString("group");
        }
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_data, container, false);
        mPullToRefreshView = (NestedScrollPullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        mPanel = (LinearLayout) view.findViewById(R.id.layout_table);
        mPullToRefreshView.setRefreshView(new ProgressIconPullHeaderView(mContext));
        View v = onCreatePageLoadView(view);
        return v;
    }

    @Override
    public void refreshLoad() {
        // Reload hook from the base class; unlike the first load, it takes the refresh path, which
        // clears the panel when the results arrive.
        requestData(true);
    }


    /**
     * On the first load, the row layout is inflated and put at the top of the panel; on a refresh,
     * only the fragment inside it is replaced. Ids "10" and "328" each get their own fragment
     * class, which receives the id under the key "type" and a flag marking it as hosted here.
     */
    private void addAgainstOrderView(boolean isFirstLoad) {
        if (getActivity() == null) return;
        Fragment fragment = null;
        if (isFirstLoad) {
            View againstView = LayoutInflater.from(getActivity()).inflate(R.layout.project_row_against_layout, null);
            mPanel.addView(againstView, 0);
        }

        if ("10".equals(id))
            fragment = new OUAgainstFragment();
        else if ("328".equals(id))
            fragment = new AfcAgainstFragment();
        if (fragment != null && getFragmentManager() != null) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", id);
            bundle1.putBoolean("key_is_from_project_data", true);
            fragment.setArguments(bundle1);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace swaps out any fragment already in the row's container, so repeated refreshes
            // keep a single child. commitAllowingStateLoss lets the commit go through even when it
            // runs from the async callback after the state has been saved.
            transaction.replace(R.id.against_layout, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The last task is cancelled whether or not it is still running; the null check covers a
        // fragment that never sent a request.
        if (mProtocolTask != null) {
            mProtocolTask.cancel(true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The values are saved under the same keys that the arguments use.
        outState.putString("id", id);
        outState.putString("type", type);
        outState.putString("group", datafrom);
        super.onSaveInstanceState(outState);
    }
}
