/*
 * Lists the playoff matches between two teams in a pull-to-refresh section list and opens a
 * match's detail page when a row is tapped. requestData queues a SportRequest whose parser result
 * reaches refreshData, which fills MatchListAdapter and scrolls near the last finished match. A
 * global attention listener is registered in onActivityCreated and removed in onDestroyView; each
 * change re-requests the list one second later without moving the scroll position. Pull-to-refresh
 * also calls requestData.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MatchListAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.NBAPlayOffMatchParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestMatchAllUrl;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.PullLoading;
import cn.com.galvevio.sports.widget.SectionListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import custom.android.widget.PullRefreshLayout;

public class NBAPlayOffMatchListFragment extends BaseFragment {

    protected PullRefreshLayout mPullToRefreshView;
    protected PullLoading mTopPull;
    private ListView mListView;
    private String team1Id;
    private String team2Id;
    private SportRequest mSportRequest;
    private MatchListAdapter mAdapter;
    /**
     * Set just before an attention-triggered reload so that the next setSelection leaves the
     * scroll position alone. setSelection clears it again.
     */
    boolean isAttentionRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both ids come from the arguments and are null when none were given; they are passed
            // as they are into the request URL.
            team1Id = bundle.getString("team1" + "_id");
            team2Id = bundle.getString("team2" + "_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mViews = inflater.inflate(R.layout.fragment_nba_playoff_match, container, false);
        mPullToRefreshView = (PullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_View);
        mTopPull = (PullLoading) mViews.findViewById(R.id.pull_top_loading);
        mListView = (SectionListView) mViews.findViewById(R.id.pull_list);
        return onCreatePageLoadView(mViews);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SportsApp.getInstance().addListener(mOnAttentionChangeListener);
        mAdapter = new MatchListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, null));
        mListView.setOnItemClickListener(mOnItemClickedListener);
        mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
        requestData();
    }

    @Override
    public void onDestroyView() {
        SportsApp.getInstance().removeListener(mOnAttentionChangeListener);
        super.onDestroyView();
    }

    protected OnAttentionChangeListener mOnAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChanged(final Type type, From from) {
            // The reload is posted on the list view with a 1000 ms delay.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAttentionRefresh = true;
                    requestData();
                }
            }, 1000);
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickedListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!isVisible()) {
                return;
            }
            MatchItem item = mAdapter.getMatch(position);
            if (item == null) {
                return;
            }
            String matchId = item.getLivecast_id();
            boolean isShowLoading = false;
            // Display type 1 opens the detail page with loading shown, even when the match has no
            // livecast id. Any other type needs a non-empty id or the tap is ignored.
            if (item.getDisplayType() == 1) {
                isShowLoading = true;
            } else {
                if (TextUtils.isEmpty(item.getLivecast_id())) {
                    return;
                }
            }
            Intent intent = JumpUtil.getMatchDetail(getActivity(), matchId, item.toString(), isShowLoading);
            startActivity(intent);
        }
    };

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(int currentMode) {
            requestData();
        }
    };

    private void requestData() {
        // A request whose response was already delivered is left alone; only one still pending is
        // cancelled before the new one replaces it.
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
            mSportRequest.cancel();
        }
        String url = RequestMatchAllUrl.getNBAPlayOffMatch(team1Id, team2Id);
        NBAPlayOffMatchParser parser = new NBAPlayOffMatchParser();
        OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshData((NBAPlayOffMatchParser) parser);
            }
        };
        mSportRequest = new SportRequest(url, parser, callBack);
        HttpUtil.addRequest(mSportRequest);
    }
    private void refreshData(NBAPlayOffMatchParser parser) {
        if (isDetached()||getActivity()==null) {
            return;
        }
        // The refresh indicator is stopped on every outcome, including errors.
        mPullToRefreshView.onRefreshComplete();

        // Codes -1 and -2 are treated as network errors. Any other code sets the list, when
        // present, and lets setPageLoaded show the alert icon and the no-content text.
        if (-1 == parser.getCode() || -2 == parser.getCode()) {
            ToastUtil.showNetErrorToast();
        } else {
            if (parser.getMatchList() != null) {
                mAdapter.setList(parser.getMatchList());
                int selected = mAdapter.getLastFinishPosition();
                setSelection(selected);
            }
            setPageLoaded(parser.getCode(), R.drawable.ic_alert, "暂时没有相关内容");
        }
    }

    /**
     * 设置ListView 的选项
     */
    protected void setSelection(int selected) {
        if (isAttentionRefresh) {
            isAttentionRefresh = false;
            return;
        }
        if (mAdapter.isEmpty()) {
            return;
        }
        // Clamps the target so that at least five rows stay below it, and never goes under 0.
        // Example: 20 rows with selected 18 gives 15; 3 rows with selected 2 gives -2, clamped to
        // 0.
        final int position = Math.max(0, selected > mAdapter.getCount() - 5 ? (mAdapter.getCount() - 5) : selected);
        // Scrolling waits 500 ms after the list is set.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A section row is placed one divider height from the top. Any other row is offset
                // by the section view height minus the divider height, making room for the section
                // view above it.
                if (mAdapter.isSection(position)) {
                    mListView.setSelectionFromTop(position, mListView.getDividerHeight());
                } else {
                    SectionListView listView = (SectionListView) mListView;
                    int y = listView.getSectionViewHeight() - listView.getDividerHeight();
                    mListView.setSelectionFromTop(position, y);
                }
            }
        }, 500);
    }

}
