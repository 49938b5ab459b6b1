/*
 * Shows the data tab of a match: onCreate rebuilds the MatchItem from the "key_item_json"
 * argument, onCreateView finds the pull-to-refresh layout and the table panel, and
 * onActivityCreated creates the adapter and starts the first load. requestData runs a ProtocolTask
 * with the parsers chosen for the match. When the task finishes, the panel is cleared and each
 * parsed table that passes the emptiness rules is handed to MatchDataAdapter, then the page status
 * is set from the table count and the network state. Pull-to-refresh and refreshLoad both go
 * through requestData.
 */
package com.lorlator;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.selvolia.annotation.ARouter;
import com.base.util.NetworkUtil;
import com.base.util.ProcessUtil;
import com.lorlator.bean.MatchItem;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.OnProtocolDataTaskListener;
import com.lorlator.http.ProtocolTask;
import com.lorlator.match.nativedata.RequestMatchDataUrl;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.theme.CartoonPullHeaderView;

import org.json.JSONException;
import org.json.JSONObject;

@ARouter(activity = "com.lorlator.base.TitleActivity", uri = "sinasports://match.detail.data.native")
public class MatchDataFragment extends BaseLoadFragment  {

    private LinearLayout mPanel;
    private MatchItem mInfo;
    private MatchDataAdapter mAdapter;
    private ProtocolTask mProtocolTask;
    private Bundle args;
    private NestedScrollPullRefreshLayout mPullToRefreshView;

    /**
     * @param isStore 为true时直接返回，不添加数据
     * @param parser  解析器实例
     */
    private void refreshData(boolean isStore, BasicTableParser parser) {
        // The panel is made visible even when the call returns early, so progress updates (isStore
        // true) reveal it without adding tables.
        mPanel.setVisibility(View.VISIBLE);
        if (isStore) {
            return;
        }
        if (isDetached() || getActivity() == null) {
            return;
        }
        // A non-zero parser code skips all of that parser's tables.
        if (parser.getCode() != 0) {
            return;
        }
        //判断更多按钮是否要显示
        for (Table table : parser.getTables()) {
            // Any non-empty table of type 13, 14 or 15 sets isShowMore, and it stays set across
            // parsers until requestData clears it. An empty type 15 table is still added once
            // isShowMore is true, whether from an earlier table in the same parser or a previous
            // one; every other empty table is skipped.
            if ((table.getType() == 13
                    || table.getType() == 14
                    || table.getType() == 15
            )
                    && !table.isEmpty())
                isShowMore = true;

            //如果无数据
            if (table.getType() == 15) {
                if (table.isEmpty() && !isShowMore)
                    continue;
            } else {
                if (table.isEmpty())
                    continue;
            }
            mAdapter.add(table);
        }
    }

    /**
     * Cleared at the start of each request.
     */
    private boolean isShowMore;

    @Override
    public void refreshLoad() {
        requestData();
    }


    private OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {
        @Override
        public void doRefresh() {
            setPageLoaded();
            mPanel.setVisibility(View.VISIBLE);
            requestData();
        }
    };

    private void requestData() {
        // A request still running is cancelled so its results cannot be added to the panel
        // alongside the new load's.
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        // Heading flags and isShowMore are cleared before the new results arrive, so headings and
        // the type 15 rule start fresh.
        mAdapter.reset();
        isShowMore = false;
        BasicTableParser[] parsers = RequestMatchDataUrl.getParsers(mInfo);
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setOnProtocolTaskListener(new OnProtocolDataTaskListener() {

            @Override
            public void onPostExecute(BaseParser[] objects) {
                if (ProcessUtil.assertIsDestroy(mContext)) {
                    return;
                }
                mPanel.setVisibility(View.VISIBLE);
                mPanel.removeAllViews();

                // 0 means loaded; no added tables gives -3, and no network overrides that with -1.
                int status = 0;
                for (BaseParser parser : objects) {
                    refreshData(false, (BasicTableParser) parser);

                }
                if (mAdapter.getCount() == 0) {
                    status = -3;
                }
                if (!NetworkUtil.isNetWorkAvailable(mContext)) {
                    status = -1;
                }

                mPullToRefreshView.setRefreshing(false);
                setPageLoadedStatus(status);

            }

            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                refreshData(true, (BasicTableParser) baseParser);
            }
        });
        mProtocolTask.execute(parsers);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        mPullToRefreshView.setRefreshView(new CartoonPullHeaderView(mContext));
        mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
        // The adapter needs mPanel from onCreateView and mInfo from onCreate, so it is created
        // here, before requestData uses it.
        mAdapter = new MatchDataAdapter(mPanel, mInfo);

        setPageLoading();
        requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();
        if (args != null) {
            String json = args.getString("key_item_json");
            if (!TextUtils.isEmpty(json)) {
                try {
                    mInfo = new MatchItem(new JSONObject(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.sssdk_fragment_match_data, container, false);
        mPullToRefreshView = (NestedScrollPullRefreshLayout) contentView.findViewById(R.id.pull_to_refresh_View);
        mPanel = (LinearLayout) contentView.findViewById(R.id.layout_table);
        // Hidden until a load or a pull-to-refresh makes it visible.
        mPanel.setVisibility(View.INVISIBLE);
        return onCreatePageLoadView(contentView);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (mInfo != null) {
            outState.putString("key_item_json",mInfo.toString());
        }
        super.onSaveInstanceState(outState);
    }
}
