/*
 * Shows a CBA team standings list and reports taps and on-screen rows through SimaUtil. onCreate
 * reads the league id from the arguments. onActivityCreated and refreshLoad send a request whose
 * listener passes the parser to refreshData, which fills the adapter or sets an error or empty
 * page state. exposure reports newly visible rows, using preFirst and preLast to skip rows
 * reported in the previous pass, and pausing or hiding the page resets that range.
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
import com.lorlator.bean.ScoreRankBean;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.matchdata.request.MatchDataCbaScoreParser;
import com.lorlator.matchscore.adapter.MatchScoreCBAAdapter;
import com.lorlator.teamplayer.againstgraph.DividerItemDecorator;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 球队 => 积分
 * 篮球 => CBA
 * sinasports://player.trank.cba
 */
@ARouter(
        activity = "com.lorlator.base.SubActivityTitle",
        uri = "sinasports://player.trank.cba"
)
public class ProjectScoreCBAFragment extends BaseLoadFragment {

    /**
     * Set from the "id" argument and used as the league parameter in every team link here.
     * Bundle.getString returns null when the key is absent, so the empty default can become null.
     */
    private String id_2 = "";
    private String type = "";
    private String datafrom = "";

    private RecyclerView mRecycleview;
    private MatchScoreCBAAdapter mCBAAdapter;
    /**
     * Assigned only in refreshData, and exposure does nothing while it is null, so no rows are
     * reported before the first response.
     */
    private List<ScoreRankBean> cbaList;
    /**
     * 曝光数据上报控制变量
     **/
    private boolean isVisible = false;
    /**
     * A tap reports an "A2" event carrying the team link and then opens that same link. The link
     * is built exactly as in exposure.
     */
    MatchScoreCBAAdapter.OnItemClickListener mListener = new MatchScoreCBAAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(ScoreRankBean rankBean) {
            if (null == rankBean) {
                return;
            }

            String targeturi = "sinasports://team.detail/new/basketball?id=" + rankBean.teamId + "&league=" + id_2;
            Map<String, Object> data = new HashMap<>();
            data.put("targeturi", targeturi);
            SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4365", data);

            com.selvolia.ARouter.jump(mContext, targeturi);
        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so mCBAAdapter already exists when
        // refreshData uses it.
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
        View mBodyView = inflater.inflate(R.layout.sssdk_fragment_match_score_cba, container, false);
        mRecycleview = mBodyView.findViewById(R.id.recycleview);
        return onCreatePageLoadView(mBodyView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the reported range makes rows still on screen count as new on the next resume,
        // so they are reported again.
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
        mRecycleview.addItemDecoration(new DividerItemDecorator(UIUtils.getDrawable(R.drawable.sssdk_divider_with_10_left_margin)));
        mCBAAdapter = new MatchScoreCBAAdapter();
        mRecycleview.addOnScrollListener(onScrollListener);
        mRecycleview.setAdapter(mCBAAdapter);
        mCBAAdapter.setOnItemClickListener(mListener);
    }

    @Override
    public void refreshLoad() {
        requestData();
    }

    /**
     * 刷新数据
     */
    private void refreshData(MatchDataCbaScoreParser parser) {
        int code = parser.getCode();

        //解析失败
        if (code == -1) {
            // A code of -1 is passed straight to the page state. Any other code goes on to read
            // the team list.
            setPageLoadedStatus(code);
            return;
        }

        cbaList = parser.getTeamList();

        if (null == cbaList || cbaList.isEmpty()) {
            // A null or empty list is shown as page state -3 and the adapter keeps its old
            // contents.
            setPageLoadedStatus(-3);
        } else {
            mCBAAdapter.setList(cbaList);
            setPageLoaded();
        }
    }

    /**
     * 获取赛事数据
     */
    private void requestData() {

        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {

                if (null == parser) {
                    // A null parser becomes page state -2, and no exposure is scheduled.
                    setPageLoadedStatus(-2);
                    return;
                }

                refreshData((MatchDataCbaScoreParser) parser);

                // The 500 ms delay gives the list time to lay out the new rows before exposure
                // reads the visible positions.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exposure();
                    }
                }, 500);
            }
        };

        String url = "http://saga.sports.galvevio.com.cn/api/data/dbcba_kirk_team_standing?dpc=1";

        MatchDataCbaScoreParser matchDataParser = new MatchDataCbaScoreParser();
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
            // Only the idle state triggers a report, so rows scrolled past mid-fling and never
            // visible at rest are not reported.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                exposure();
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible gates every exposure call. Hiding the page resets the range, so rows are
        // reported again when it becomes visible.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            exposure();
        } else {
            preFirst = -1;
            preLast = -1;
        }
    }

    /**
     * Bounds of the range reported in the last exposure pass. A value of -1 means nothing counts
     * as already reported.
     */
    private int preFirst = -1;
    private int preLast = -1;

    private void exposure() {
        if (!isVisible) {
            return;
        }

        if (mRecycleview == null || cbaList == null) {
            return;
        }

        // Without a layout manager the range stays 0 to 0. With an empty list,
        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1), which the pos < 0
        // check skips.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycleview.getLayoutManager();
        int first = 0;
        int last = 0;
        if (layoutManager != null) {
            first = layoutManager.findFirstVisibleItemPosition();
            last = layoutManager.findLastVisibleItemPosition();
        }

        for (int pos = first; pos <= last; pos++) {
            // Example: after 0..5 was reported, a scroll to 3..9 reports only 6..9. Positions
            // outside cbaList are skipped too.
            if ((preFirst <= pos && pos <= preLast) || (pos < 0) || (pos >= cbaList.size())) {
                continue;
            }
            ScoreRankBean rankBean = cbaList.get(pos);
            if (rankBean == null) {
                continue;
            }
            String targeturi = "sinasports://team.detail/new/basketball?id=" + rankBean.teamId + "&league=" + id_2;
            Map<String, Object> extras = new HashMap<>();
            extras.put("targeturi", targeturi);
            SimaUtil.reportSimaWithoutPageid(mContext, "R1", "O4365", extras);
        }


        // The new range replaces the old one instead of merging with it, so scrolling from 3..9
        // back to 0..5 reports 0..2 again.
        preFirst = first;
        preLast = last;
    }
}
