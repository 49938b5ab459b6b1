/*
 * Lists the teams the user follows, shows their match info from a cached file first and then from
 * the network, and marks host teams with their rank. initData reads the followed teams from the
 * attention table, shows or hides the host-team header, and then either shows the cache and sends
 * requests or shows an empty-state notice. requestData sends one match request, plus one rank
 * request per host team when the Weibo session is valid. Each answer passes through disposeData,
 * which counts replies and calls refreshData once the whole batch is in; refreshData merges ranks
 * into the list and hands it to the adapter. Team attention changes, and the two local broadcasts,
 * rerun initData; onDestroyView unregisters both and cancels every request tagged with TAG.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MyTeamAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.cookie.SinaCookiesUtil;
import cn.com.galvevio.sports.login.weibo.WeiboLogin;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MyTeamInfo;
import cn.com.galvevio.sports.parser.MyTeamMatchParser;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.parser.TeamSingleRankParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestTeamDetailUrl;
import cn.com.galvevio.sports.request.RequestTeamUrl;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.PullLoading;

import com.android.volley.Request;

import custom.android.util.FileUtil;
import custom.android.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyTeamFragment extends BaseFragment {
    /**
     * Rebuilt from the attention table by getAttentionTeams and replaced by the parsed list after
     * a successful match answer; refreshData hands it to the adapter.
     */
    private List<MyTeamInfo> attentionList = new ArrayList<>();
    private ListView myTeamListView;
    private View headView;
    private LinearLayout addHost;
    private LinearLayout mNoticeLayout;
    private MyTeamAdapter mAdapter;
    private WeiBoBroadCastReceiver weiboBroadCastReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Ids of followed teams whose host flag is 1; they decide whether the header shows and how
     * many rank requests go out.
     */
    private List<String> hostTeamIdList = new ArrayList<>();
    /**
     * Team id to rank, filled by rank answers and cleared before each new batch of rank requests.
     */
    private Map<String, String> hostRankMap = new HashMap<>();
    /**
     * Comma-joined ids of all followed teams, for example "12,34"; it keeps its previous value
     * when the table has no rows.
     */
    private String teamIds;
    /**
     * Answers received in the current batch; disposeData resets it to 0 once the batch is
     * complete.
     */
    private int requestCount;
    /**
     * Rank answers expected in the current batch, set by requestData before any request is sent.
     */
    private int rankRequestCount;
    private PullRefreshLayout mPullToRefreshlayout;
    private PullLoading mTopPull;
    private boolean isRefresh = false;
    public final String CACHE_FILENAME = "myTeamMatch";
    private final String TAG = MyTeamFragment.class.getName();
    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(int currentMode) {
            // With nothing listed, the pull ends at once and no request is sent.
            if(myTeamListView.getCount() == 0) {

                mPullToRefreshlayout.onRefreshComplete();
            } else {
                isRefresh = true;
                requestData(WeiboModel.getInstance().isSessionValid(SportsApp.getContext()));
            }
        }
    };

    private OnAttentionChangeListener mOnAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChanged(Type type, From from) {
            // Only team attention changes reload the page.
            if(type == OnAttentionChangeListener.Type.Team) {
                initData();
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.myteam_notice:
                    JumpUtil.teamManager(getActivity(), "球队管理", DataBundleUtils.getTeamManagerArgs(true));
                    LogModel.getInstance().addEvent("team_subnone");
                    break;
                case R.id.myteam_addhost:
                    // Setting a host team needs a valid Weibo session; without one the login flow
                    // starts instead.
                    if (WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
                        JumpUtil.teamManager(getActivity(), "主队设置",DataBundleUtils.getTeamManagerArgs(false));
                        LogModel.getInstance().addEvent("team_minenone");
                        SinaCookiesUtil.httpReqAllWebCookie(getActivity());
                    } else {
                        WeiboLogin.login(getActivity(), null);
                    }
                    break;
            }
        }
    };

    private boolean isFirstEnter = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_myteam, container, false);
        mPullToRefreshlayout = (PullRefreshLayout) mView.findViewById(R.id.pull_to_refresh_layout);
        mPullToRefreshlayout.setOnRefreshListener(mOnRefreshListener);
        mTopPull = (PullLoading) mView.findViewById(R.id.pull_top_loading);

        myTeamListView = (ListView) mView.findViewById(R.id.myteam_list);
        mNoticeLayout = (LinearLayout) mView.findViewById(R.id.myteam_notice);

        // Inflated once and reused; initData adds or removes this header as login state and host
        // teams change.
        headView = View.inflate(getActivity(), R.layout.item_myteam_head, null);
        addHost = (LinearLayout) headView.findViewById(R.id.myteam_addhost);

        return onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTopPull.setTip(getResources().getString(R.string.pull_to_load_no_data_label));

        mAdapter = new MyTeamAdapter(getActivity());

        addHost.setOnClickListener(mOnClickListener);
        // The header is added before setAdapter, which older ListView versions require.
        myTeamListView.addHeaderView(headView);
        myTeamListView.setAdapter(mAdapter);

        SportsApp.getInstance().addListener(mOnAttentionChangeListener);

        // Both actions lead to the same full reload in WeiBoBroadCastReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.galvevio.sports.logoutuser");
        filter.addAction("cn.com.galvevio.sports.loadpage");
        weiboBroadCastReceiver = new WeiBoBroadCastReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(weiboBroadCastReceiver, filter);

        // The loading page stays up until the cache, refreshData or the empty branch of initData
        // calls setPageLoaded.
        setPageLoading();

        initData();
    }

    private void initData() {
        getAttentionTeams();

        boolean isWeiboLogin = WeiboModel.getInstance().isSessionValid(SportsApp.getContext());

        // The add-host header shows when the user is logged out or has no host team; the header
        // count check keeps it from being added twice or removed when absent.
        if (!isWeiboLogin || hostTeamIdList.size() <= 0) {
            if (myTeamListView.getHeaderViewsCount() == 0)
                myTeamListView.addHeaderView(headView);
        } else {
            if (myTeamListView.getHeaderViewsCount() != 0)
                myTeamListView.removeHeaderView(headView);
        }

        // With followed teams, the cache is shown at once and the network answer replaces it
        // later; with none, only the notice shows and no request is sent.
        if (attentionList.size() > 0) {
            mPullToRefreshlayout.setVisibility(View.VISIBLE);
            mNoticeLayout.setVisibility(View.GONE);
            showLocalCache();
            requestData(isWeiboLogin);
        } else {
            setPageLoaded();
            mPullToRefreshlayout.setVisibility(View.GONE);
            mNoticeLayout.setVisibility(View.VISIBLE);
            mNoticeLayout.setOnClickListener(mOnClickListener);
        }
    }



    /**
     * Reads the file whose name is also given to the match parser in requestData; if no file
     * exists, the page keeps loading until the network answers.
     */
    private void showLocalCache() {
        byte[] buffer = FileUtil.readFile(SportsApp.getContext(), CACHE_FILENAME);
        if(buffer != null){
            String json = new String(buffer);
            MyTeamMatchParser mParser = new MyTeamMatchParser(attentionList);
            mParser.parse(json);
            mAdapter.setAttentionList(mParser.getTeamList());
            setPageLoaded();
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        SportsApp.getInstance().removeListener(mOnAttentionChangeListener);
        localBroadcastManager.unregisterReceiver(weiboBroadCastReceiver);
        HttpUtil.cancelRequestByTag(TAG);
    }

    private void getAttentionTeams() {
        // Both lists are cleared so rebuilding them from the cursor does not append duplicates.
        if (attentionList.size() > 0) {
            attentionList.clear();
        }

        if (hostTeamIdList.size() > 0) {
            hostTeamIdList.clear();
        }

        StringBuilder sendServer = new StringBuilder();
        Cursor cur = TeamAttentionsTable.getOrderCursor();
        if (cur != null && cur.getCount() > 0) {
            while (cur.moveToNext()) {
                TeamItem item = new TeamItem();
                item.getAttentionCursor(cur);
                if (1 == item.getHost()) {
                    hostTeamIdList.add(item.getId());
                }
                attentionList.add(new MyTeamInfo(item));
                sendServer.append(item.getId()).append(",");
            }
            // Drops the trailing comma: ids 12 and 34 build "12,34," and become "12,34".
            teamIds = sendServer.deleteCharAt(sendServer.length() - 1).toString();
        }
        if ( cur != null ) {
            cur.close();
        }

    }

    private void requestData(boolean isWeiboLogin) {
        mPullToRefreshlayout.setPullToRefreshEnabled(true);
        // Logged out, or logged in with no host team, this is 0, so the single match answer
        // completes the batch; with two host teams disposeData waits for 3 answers.
        rankRequestCount = isWeiboLogin ? hostTeamIdList.size() : 0;
        if (isWeiboLogin && (hostTeamIdList.size() > 0)) {
            if (hostRankMap.size() > 0) {
                hostRankMap.clear();
            }

            for (int i = 0; i < hostTeamIdList.size(); i++) {
                // One rank request per host team, plus the single match request below. disposeData
                // waits for rankRequestCount + 1 answers.
                Request<BaseParser> rankRequest = RequestTeamDetailUrl.getSingleRank(hostTeamIdList.get(i), new TeamSingleRankParser(), new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        initRankData(parser);
                    }
                });
                rankRequest.setTag(TAG);
                HttpUtil.addRequest(rankRequest);
            }
        }

        // A fresh parser is built for each request from the current attentionList.
        MyTeamMatchParser myTeamMatchParser = new MyTeamMatchParser(attentionList);
        myTeamMatchParser.setFileName(CACHE_FILENAME);
        Request<BaseParser> matchRequest = RequestTeamUrl.getMyTeamMatch(teamIds, myTeamMatchParser, new OnProtocolTaskListener() {

            @Override
            public void onProgressUpdate(BaseParser parser) {
                initMatchData(parser);
            }
        });
        matchRequest.setTag(TAG);
        HttpUtil.addRequest(matchRequest);
    }

    private void initRankData(BaseParser parser) {
        // Once detached, the answer is ignored and no view is touched.
        if(isDetached()) return;
        mPullToRefreshlayout.onRefreshComplete();
        // Code 0 is success; a rank is stored only when the answer carries a non-empty team id.
        if (parser.getCode() == 0) {

            if (mPullToRefreshlayout.getVisibility() != View.VISIBLE){
                mPullToRefreshlayout.setVisibility(View.VISIBLE);
            }

            String teamId = ((TeamSingleRankParser) parser).getTeamId();
            String rank = ((TeamSingleRankParser) parser).getRank();
            if (!TextUtils.isEmpty(teamId)) {
                hostRankMap.put(teamId, rank);
            }
        }
        disposeData(parser.getCode());
    }

    private void initMatchData(BaseParser parser) {
        if(isDetached()) return;
        mPullToRefreshlayout.onRefreshComplete();
        if (parser.getCode() == 0) {
            // On failure the previous list stays, so cached or earlier data is still shown.
            attentionList = ((MyTeamMatchParser) parser).getTeamList();
        }
        disposeData(parser.getCode());
    }

    boolean isSuc = true;

    // Counts finished requests; refreshes once the match request and every host rank request have answered.
    private synchronized void disposeData(int statusCode) {
        requestCount++;
        // One answer of -1 marks the whole batch as failed; for example, with one host team, a
        // failed rank and a successful match give requestCount 2 == 1 + 1 and refreshData(false).
        if (statusCode == -1){
            isSuc=false;
        }
        if (requestCount == rankRequestCount + 1) {
            refreshData(isSuc);
            requestCount = 0;
            // Reset so the next batch starts out as successful.
            isSuc = true;
        }
    }

    private void refreshData(boolean isSuc) {
        // Ranks are copied onto team items by id; teams not in the map keep their current rank.
        if (hostRankMap.size() > 0) {
            Set<String> keySet = hostRankMap.keySet();
            for (int i = 0; i < attentionList.size(); i++) {
                if (keySet.contains(attentionList.get(i).getTeamItem().getId())) {
                    attentionList.get(i).getTeamItem().setRank(hostRankMap.get(attentionList.get(i).getTeamItem().getId()));
                }
            }
        }

        mAdapter.setAttentionList(attentionList);
        mTopPull.setEnabled(true);
        setPageLoaded();
        // The tip comes only on first entry or after a pull refresh.
        if (isRefresh || isFirstEnter) {
            showTips(isSuc);
            isRefresh = false;
            isFirstEnter = false;
        }
    }

    private void showTips(boolean isSuc) {
        // Only failure shows a toast; success is silent.
        if (!isSuc) {
            ToastUtil.showNetErrorToast();
        }
        setPageLoaded();
    }

    class WeiBoBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            setPageLoading();
            initData();
        }
    }

}
