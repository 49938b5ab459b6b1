/*
 * Shows a football team standings list for one league and reports taps and on-screen rows through
 * SimaUtil. onCreate reads the league id, which is used for the request URL, the adapter and every
 * team link. onActivityCreated and refreshLoad request data whose listener hands the parser to
 * refreshData, which fills the adapter or sets an error or empty page state. exposure reports rows
 * newly on screen and remembers the reported range in preFirst and preLast.
 */
package com.lorlator.matchscore;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvolia.annotation.ARouter;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.RequestProjectDataUrl;
import com.lorlator.bean.ScoreRankBean;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.matchdata.request.MatchDataFootballParser;
import com.lorlator.matchscore.adapter.MatchScoreAdapter;
import com.lorlator.teamplayer.againstgraph.DividerItemDecorator;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 球队 => 积分
 * sinasports://player.trank
 */
@ARouter(
    activity = "com.lorlator.base.SubActivityTitle",
    uri = "sinasports://player.trank"
)
public class ProjectScoreFragment extends BaseLoadFragment {

    /**
     * Set from the "id" argument and used for the request URL, the adapter and each team link.
     * Bundle.getString returns null when the key is absent.
     */
    private String id_2 = "";
    private String type = "";
    private String datafrom = "";

    private RecyclerView mRecycleview;
    private MatchScoreAdapter mScoreAdapter;
    /**
     * Assigned only in refreshData, and exposure returns early while it is null, so nothing is
     * reported before data arrives.
     */
    private List<ScoreRankBean> scoreList;
    /**
     * 曝光数据上报控制变量
     **/
    private boolean isVisible = false;
    /**
     * A tap reports an "A2" event with the football team link and then opens that link. The link
     * is built the same way as the ones exposure reports.
     */
    MatchScoreAdapter.OnItemClickListener mListener = new MatchScoreAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(ScoreRankBean rankBean) {
            if (null == rankBean) {
                return;
            }

            String targeturi = "sinasports://team.detail/new/football?id=" + rankBean.teamId + "&league=" + id_2;
            Map<String, Object> data = new HashMap<>();
            data.put("targeturi", targeturi);
            SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4365", data);

            com.selvolia.ARouter.jump(mContext, targeturi);
        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment's views are created by now, so mScoreAdapter is set before the response
        // reaches refreshData.
        requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.id_2 = bundle.getString("id");
            this.type = bundle.getString("type");
            this.datafrom = bundle.getString("group");

        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mBodyView = inflater.inflate(R.layout.sssdk_fragment_match_score, container, false);
        mRecycleview = mBodyView.findViewById(R.id.recycleview);
        return onCreatePageLoadView(mBodyView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting the range means every row visible after the next resume is reported again.
        preFirst = -1;
        preLast = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        exposure();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleview.addItemDecoration(new DividerItemDecorator(UIUtils.getDrawable(R.drawable.sssdk_divider_with_left_margin)));
        // The adapter gets the league id at construction, so a later change to id_2 does not reach
        // it.
        mScoreAdapter = new MatchScoreAdapter(id_2);
        mRecycleview.addOnScrollListener(onScrollListener);
        mRecycleview.setAdapter(mScoreAdapter);
        mScoreAdapter.setOnItemClickListener(mListener);
    }

    @Override
    public void refreshLoad() {
        requestData();
    }

    /**
     * 刷新数据
     */
    private void refreshData(MatchDataFootballParser parser) {
        int code = parser.getCode();

        //解析失败
        if (code == -1) {
            // A code of -1 goes straight to the page state and the list is not read.
            setPageLoadedStatus(code);
            return;
        }

        scoreList = parser.getTeamList();

        if (null == scoreList || scoreList.isEmpty()) {
            // A null or empty list shows page state -3 and leaves the adapter's current list in
            // place.
            setPageLoadedStatus(-3);
        } else {
            mScoreAdapter.setList(scoreList);
            setPageLoaded();
        }
    }

    /**
     * 获取赛事数据
     */
    private void requestData() {
        // The URL is built from id_2 at request time, so refreshLoad repeats the request for the
        // same league.
        String url = RequestProjectDataUrl.getFootballTeamRank(id_2);
        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {

                if (null == parser) {
                    // A null parser sets page state -2 and skips the delayed exposure.
                    setPageLoadedStatus(-2);
                    return;
                }

                refreshData((MatchDataFootballParser) parser);

                // Exposure waits 500 ms so that the list has laid out the new rows before their
                // positions are read.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exposure();
                    }
                }, 500);

            }
        };

        MatchDataFootballParser matchDataParser = new MatchDataFootballParser();
        SDKSportRequest sportRequest = new SDKSportRequest(url, matchDataParser, listener);
        HttpUtil.addRequest(sportRequest);
    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Exposure runs only when scrolling comes to rest, so it reports what is visible then,
            // not every row passed over.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                exposure();
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible gates exposure. Becoming hidden clears the range so rows count as new on
        // return.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            exposure();
        } else {
            preFirst = -1;
            preLast = -1;
        }
    }

    /**
     * The first and last positions covered by the previous exposure pass, or -1 when none.
     * Positions inside this range are not reported again.
     */
    private int preFirst = -1;
    private int preLast = -1;

    private void exposure() {
        if (!isVisible) {
            return;
        }

        if (mRecycleview == null || scoreList == null) {
            return;
        }

        // A missing layout manager leaves the range at 0 to 0. An empty list yields NO_POSITION
        // (-1) from the layout manager, which the pos < 0 check skips.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycleview.getLayoutManager();
        int first = 0;
        int last = 0;
        if (layoutManager != null) {
            first = layoutManager.findFirstVisibleItemPosition();
            last = layoutManager.findLastVisibleItemPosition();
        }

        for (int pos = first; pos <= last; pos++) {
            // Example: with 2..7 already reported, a visible range of 5..12 reports 8..12.
            // Positions at or past the list size are also skipped.
            if ((preFirst <= pos && pos <= preLast) || (pos < 0) || (pos >= scoreList.size())) {
                continue;
            }
            ScoreRankBean rankBean = scoreList.get(pos);
            if (rankBean == null) {
                continue;
            }
            String targeturi = "sinasports://team.detail/new/football?id=" + rankBean.teamId + "&league=" + id_2;
            Map<String, Object> extras = new HashMap<>();
            extras.put("targeturi", targeturi);
            SimaUtil.reportSimaWithoutPageid(mContext, "R1", "O4365", extras);
        }


        // The range is replaced, not widened, so returning from 5..12 to 2..7 reports 2..4 again.
        preFirst = first;
        preLast = last;
    }
}
