/*
 * Loads a set of match data tables for one match item and shows them in a pull-to-refresh panel.
 * onCreate reads the table type and item from the arguments, onCreateView finds the panel views,
 * and onActivityCreated builds the adapter over the panel and starts the first request, so that
 * order must hold. Each request resets the adapter and runs a ProtocolTask over the parsers chosen
 * for the item and type. Non-empty tables are added as each parser reports progress on a normal
 * load, or all at once when a pull refresh finishes, and the page status then shows whether any
 * table arrived.
 */
package com.lorlator.match.nativedata;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.selvolia.annotation.ARouter;
import com.lorlator.BasicTableParser;
import com.lorlator.MatchDataAdapter;
import com.lorlator.R;
import com.lorlator.Table;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.bean.MatchItem;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.OnProtocolDataTaskListener;
import com.lorlator.http.ProtocolTask;
import com.lorlator.util.SimaUtil;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.theme.CartoonPullHeaderView;

import org.json.JSONObject;

@ARouter(activity = "com.lorlator.base.TitleActivity", uri = "sinasports://match/data/more")
public class MatchDataDetailFragment extends BaseLoadFragment {
    private NestedScrollPullRefreshLayout mPullToRefreshView;
    private LinearLayout mPanel;
    private MatchDataAdapter mAdapter;
    private MatchItem mInfo;
    private int tableType = -1;

    private ProtocolTask mProtocolTask;

    /**
     * Appends each non-empty table of one parser to the adapter. It does nothing during a pull
     * refresh, after the fragment has left its activity, or when the parser reports a non-zero
     * code.
     */
    private void refreshData(boolean isRefresh, BasicTableParser parser) {
        if (isRefresh) return;

        if(isDetached() || getActivity() == null) return;

        if (parser.getCode() != 0) return;

        for (Table table : parser.getTables()) {
            if (table.isEmpty()) continue;

            mAdapter.add(table);
        }
    }

    private final OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {
        @Override
        public void doRefresh() {
            requestData(true);
        }
    };

    /**
     * A still-running earlier task is cancelled and the adapter reset before the new task is
     * built, so each request starts from an empty adapter.
     */
    private void requestData(boolean isRefresh) {
        if (mProtocolTask != null) {
            if (AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
                mProtocolTask.cancel(true);
            }
        }
        mAdapter.reset();

        BasicTableParser[] parsers = RequestMatchDataUrl.getDataDetailParsers(mInfo, tableType);

        mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolDataTaskListener() {
            @Override
            public void onPostExecute(BaseParser[] result) {
                // Stops the pull spinner when the task completes, whether or not the load was a
                // pull refresh.
                mPullToRefreshView.setRefreshing(false);

                // Progress updates were ignored during a pull refresh, so the old views stay until
                // this point. They are then cleared, and every parser result is replayed with
                // isRefresh false so its tables are actually added.
                if (isRefresh) {
                    mPanel.removeAllViews();
                    for (BaseParser parser : result) {
                        refreshData(false, (BasicTableParser) parser);
                    }
                }
                // -3 when nothing has been added to the adapter, otherwise 0; counted after the
                // replay, so a pull refresh that brings tables is not marked empty.
                int pageStatus = mAdapter.getCount() == 0 ? -3 : 0;
                setPageLoadedStatus(pageStatus);
            }

            @Override
            public void onProgressUpdate(BaseParser result) {
                refreshData(isRefresh, (BasicTableParser) result);
            }
        });
        mProtocolTask.execute(parsers);
    }

    /**
     * onCreateView sets mPanel and onCreate sets mInfo before this runs. The adapter needs both,
     * and requestData needs the adapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPullToRefreshView.setRefreshView(new CartoonPullHeaderView(mContext));
        mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
        mAdapter = new MatchDataAdapter(mPanel, mInfo);
        requestData(false);
        SimaUtil.reportSima(getContext(),"R1","PC643");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // The type arrives as a string with -1 as its default. It is parsed first, so a
                // non-numeric value throws before the item JSON is read, which leaves mInfo null.
                tableType = Integer.parseInt(bundle.getString("type", "-1"));
                String json = bundle.getString("key_item_json");
                if (!TextUtils.isEmpty(json))
                    mInfo = new MatchItem(new JSONObject(json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(mActivity instanceof BaseMatchActivity)
            ((BaseMatchActivity) mActivity).setPageCode("PC643");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sssdk_fragment_match_data, container, false);
        // Type 16 gets the timeline background colour instead of the layout's own.
        if (16 == tableType) {
            root.setBackgroundColor(getResources().getColor(R.color.sssdk_time_line_bg));
        }
        mPullToRefreshView = (NestedScrollPullRefreshLayout) root.findViewById(R.id.pull_to_refresh_View);
        mPanel = (LinearLayout) root.findViewById(R.id.layout_table);
        return onCreatePageLoadView(root);
    }

    @Override
    protected void refreshLoad() {
        requestData(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (mInfo != null) {
            outState.putString("key_item_json", mInfo.toString());
            outState.putInt("type", tableType);
        }
        super.onSaveInstanceState(outState);
    }
}
