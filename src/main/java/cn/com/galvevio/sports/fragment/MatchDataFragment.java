/*
 * Shows the data tables of one match, restored from the key_item_json argument, under an optional
 * header that opens the match's live page. requestData runs the parsers from
 * RequestFactory.createMatchDataParsers on a ProtocolTask. Progress updates only make the panel
 * visible; all tables are added in onFinished after the old ones are removed, keeping the header
 * at index 0 when isHaveHeader is set. onCreateView must add the header before any table so it
 * sits first, and onActivityCreated builds the adapter before the first request. The isShowMore
 * flag, reset at every request, lets an empty type 15 table appear once a non-empty type 13, 14 or
 * 15 table has been seen.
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
import cn.com.galvevio.sports.inter.OnClickActionListener;
import cn.com.galvevio.sports.inter.ParsersCallback;
import cn.com.galvevio.sports.model.table.BaseTable;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.BundleUtils;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.widget.pullrefresh.NestedScrollPullRefreshLayout;
import cn.com.galvevio.sports.widget.pullrefresh.OnDoRefreshListener;
import cn.com.galvevio.sports.widget.pullrefresh.loading.theme.CartoonPullHeaderView;

import com.selvolia.annotation.ARouter;
import com.base.util.FragmentStateUtils;
import com.base.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

@ARouter(activity = "cn.com.galvevio.sports.base.BaseVideoActivity", uri = "sinasports://match.detail.data.native")
public class MatchDataFragment extends BaseLoadFragment {
    private NestedScrollPullRefreshLayout mPullToRefreshView;
    /**
     * Set by onCreateView from addHeaderView; tells onFinished to keep the panel's first child.
     */
    private boolean isHaveHeader = false;
    private LinearLayout mPanel;

    private MatchItem mInfo;
    private MatchTableAdapter mAdapter;
    private ProtocolTask mProtocolTask;
    private boolean isNewLive;
    /**
     * The raw arguments, handed unchanged to JumpUtils.openNewLive.
     */
    private Bundle args;
    /**
     * Carries across all parsers of one request, so the order of tables matters; see refreshData.
     */
    private boolean isShowMore;

    /**
     * Adds the header only for a match whose status is FINISH, that has a live URL, and for which
     * isFootBallOrBasketBallMatch is false. Returns whether the header was added.
     */
    private boolean addHeaderView() {
        if (null != mInfo
                && MatchItem.Status.FINISH == mInfo.getZbjztEnumValue()
                && !TextUtils.isEmpty(mInfo.getLiveUrl())&& !isFootBallOrBasketBallMatch(mInfo)) {
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_word_live, mPanel, false);
            headerView.setOnClickListener(new OnClickActionListener() {
                @Override
                public void onClickAction(View v) {
                    // isNewLive comes from the EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK argument and
                    // picks which live page opens.
                    if (isNewLive) {
                        JumpUtils.openNewLive(getActivity(), args);
                    } else {
                        JumpUtils.openLive(getActivity(), mInfo);
                    }
                }
            });
            mPanel.addView(headerView);
            return true;
        }
        return false;
    }

    /**
     * Returns true when the discipline name equals either of the two listed names and the league
     * name is empty or none of the three listed ones. An empty discipline gives false.
     */
    private boolean isFootBallOrBasketBallMatch(@NonNull final MatchItem mInfo) {
        final String discipline_cn = mInfo.getDiscipline_cn();
        if (TextUtils.isEmpty(discipline_cn)) {
            return false;
        }
        if (TextUtils.isEmpty(discipline_cn) || discipline_cn.equals("足球") || discipline_cn.equals("篮球")) {
            final String leagueType_cn = mInfo.getLeagueType_cn();
            if (!TextUtils.isEmpty(leagueType_cn)) {
                if (leagueType_cn.equals("3X3黄金联赛")
                        || leagueType_cn.equals("风神杯")
                        || leagueType_cn.equals("雅迪杯")) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void refreshData(boolean isPreloading, BasicTableParser parser) {
        // The panel becomes visible on every call, including progress updates that add nothing.
        mPanel.setVisibility(View.VISIBLE);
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
        // Example: with tables in the order [type 13 non-empty, type 15 empty], the flag is set
        // first, so both are added. In the order [type 15 empty, type 13 non-empty], only the type
        // 13 table is added.
        for (BaseTable table : parser.getTables()) {

            // A non-empty "more" table makes the empty type 15 tables show as well
            if (table.getType() == 13
                    || table.getType() == 14
                    || table.getType() == 15) {
                if (!table.isEmpty()) {
                    isShowMore = true;
                }
            }
            if (table.getType() == 15) {
                if (table.isEmpty() && !isShowMore) {
                    continue;
                }
            } else {
                if (table.isEmpty()) {
                    continue;
                }
            }
            mAdapter.addTable(table);
        }
    }

    private void requestData() {
        if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
            mProtocolTask.cancel(true);
        }
        mAdapter.clearTables();
        // Reset before each request so that a previous load's tables cannot make empty type 15
        // tables show.
        isShowMore = false;
        BasicTableParser[] parser = RequestFactory.createMatchDataParsers(mInfo);
        mProtocolTask = new ProtocolTask();
        mProtocolTask.setListener(new ParsersCallback() {
            @Override
            public void onFinished(BaseParser[] parsers) {
                // Returns without touching views when the context is already destroyed.
                if (FragmentStateUtils.isContextDestroyed(mContext)) {
                    return;
                }
                mPanel.setVisibility(View.VISIBLE);
                // Keep the live header view, if there is one
                if (isHaveHeader) {
                    mPanel.removeViews(1, mPanel.getChildCount() - 1);
                } else {
                    mPanel.removeAllViews();
                }
                for (BaseParser parser : parsers) {
                    refreshData(false, (BasicTableParser) parser);
                }
                // No tables gives -3, otherwise 0; without a network the status becomes -1
                // whatever was added.
                int status = mAdapter.getTableCount() == 0 ? -3 : 0;
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    status = -1;
                }
                mPullToRefreshView.setRefreshing(false);
                setPageLoadedStatus(status);
            }

            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Passing true means progress only reveals the panel; tables are added in
                // onFinished.
                refreshData(true, (BasicTableParser) parser);
            }
        });
        mProtocolTask.execute(parser);
    }

    private OnDoRefreshListener mOnDoRefreshListener = new OnDoRefreshListener() {
        @Override
        public void doRefresh() {
            // Resets the base page state and reveals the panel before reloading.
            setPageLoaded();
            mPanel.setVisibility(View.VISIBLE);
            requestData();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPullToRefreshView.setRefreshView(new CartoonPullHeaderView(mContext));
        mPullToRefreshView.setOnRefreshListener(mOnDoRefreshListener);
        mAdapter = new MatchTableAdapter(mPanel, mInfo);
        // The loading state is shown before the first request only; pull refreshes skip it.
        setPageLoading();
        requestData();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        args = getArguments();
        if (args != null) {
            String jsonInfo = args.getString("key_item_json");
            isNewLive = BundleUtils.getBoolean(args, "EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK", false);
            if (!TextUtils.isEmpty(jsonInfo)) {
                try {
                    mInfo = new MatchItem(new JSONObject(jsonInfo));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_data, container, false);
        mPullToRefreshView = (NestedScrollPullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
        mPanel = (LinearLayout) view.findViewById(R.id.layout_table);
        // Invisible rather than gone until the first parser reports.
        mPanel.setVisibility(View.INVISIBLE);
        // Runs after mPanel is found and before any table is added, so the header becomes the
        // first child.
        isHaveHeader = addHeaderView();
        return onCreatePageLoadView(view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the match JSON is saved; onCreate reads isNewLive and args from the arguments
        // again.
        if (mInfo != null) {
            String jsonInfo = mInfo.toString();
            outState.putString("key_item_json", jsonInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refreshLoad() {
        requestData();
    }
}
