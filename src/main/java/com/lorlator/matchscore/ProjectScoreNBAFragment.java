/*
 * Shows NBA standings in a RecyclerView and reports item clicks and item exposure. Two requests
 * are chained. The first fills a parser, and only if its code is 0 is the same parser passed to a
 * second request, whose result fills the adapter and adds the list decorations. Exposure reporting
 * keeps the last reported visible range in preFirst and preLast, so only rows that newly come into
 * view are reported. It runs when scrolling stops, on resume, when the fragment becomes visible
 * and 500 ms after a load. Pausing or becoming hidden resets the range, so every visible row is
 * reported again afterwards.
 */
package com.lorlator.matchscore;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.matchdata.NBAEventRankGroupDecoration;
import com.lorlator.matchscore.adapter.MatchScoreNBAAdapter;
import com.lorlator.matchscore.bean.MatchScoreNBABean;
import com.lorlator.matchscore.request.MatchScoreNBABaseParser;
import com.lorlator.teamplayer.againstgraph.DividerItemDecorator;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NBA排名列表
 */
@ARouter(activity = "com.lorlator.base.SubActivityTitle", uri = "sinasports://player.trank.nba")
public class ProjectScoreNBAFragment extends BaseLoadFragment {
    /**
     * Filled from the "id" argument in onCreate and appended as the league parameter of the target
     * URI in both click and exposure reports.
     */
    private String id_2 = "";
    private String type = "";
    private String datafrom = "";
    private RecyclerView mRecycleview;
    private MatchScoreNBAAdapter mNBAAdapter;
    /**
     * Replaced on every successful load and read by exposure. It stays null until the first load,
     * and exposure returns early while it is null.
     */
    private List<MatchScoreNBABean> nbaList;
    /**
     * Only setUserVisibleHint changes this, and exposure does nothing while it is false.
     */
    private boolean isVisible = false;
    private DividerItemDecorator mItemDecorator;

    /*******************************埋点曝光***************************************/
    MatchScoreNBAAdapter.OnItemClickListener mListener = new MatchScoreNBAAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(MatchScoreNBABean entity) {
            // A click sends a report carrying the target URI and then jumps to that same URI, so
            // the report and the navigation always name the same team.
            if (entity == null) return;
            String targeturi = "sinasports://team.detail/new/basketball?id=" + entity.tid + "&league=" + id_2;
            Map<String, Object> simaData = new HashMap<String, Object>();
            simaData.put("targeturi", targeturi);
            SimaUtil.reportSimaWithoutPageid(mContext, "A2", "O4365", simaData);
            com.selvolia.ARouter.jump(mContext, targeturi);
        }
    };

    /**
     * recycleView滑动监听
     **/
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Reporting only when the list settles means positions that flash past during a fling
            // are not reported.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                exposure();
            }
        }
    };
    /**
     * The range reported last time. A value of -1 means nothing has been reported yet, so no valid
     * position counts as already reported.
     */
    private int preFirst = -1;
    private int preLast = -1;

    private void exposure() {
        if (!isVisible || mRecycleview == null || nbaList == null) return;

        // The cast relies on the LinearLayoutManager set in onViewCreated.
        LinearLayoutManager manager = (LinearLayoutManager) mRecycleview.getLayoutManager();
        // With no layout manager, first and last stay 0, so the loop looks only at position 0.
        int first = 0, last = 0;
        if (manager != null) {
            first = manager.findFirstVisibleItemPosition();
            last = manager.findLastVisibleItemPosition();
        }
        for (int i = first; i <= last; i++) {
            // Rows inside the previous range are skipped. For example, if the previous range was
            // 0..9 and the current one is 5..14, only 10..14 are reported. An empty list gives -1
            // for both ends, and the bounds check below skips that.
            if (preFirst <= i && i <= preLast) continue;
            //以下为曝光逻辑，修改时注意空指针
            if (i >= 0 && i < nbaList.size()) {
                MatchScoreNBABean entity = nbaList.get(i);
                if (entity != null) {
                    Map simaData = new HashMap();
                    simaData.put("targeturi", "sinasports://team.detail/new/basketball?id=" + entity.tid + "&league=" + id_2);
                    SimaUtil.reportSimaWithoutPageid(mContext, "R1", "O4365", simaData);
                }
            }
        }
        // The range is stored only after reporting, so the next call compares against what was
        // just reported.
        preFirst = first;
        preLast = last;

    }

    /**
     * Called with the parser from the second request. An empty or missing list sets status -3 and
     * returns before the decorations or the adapter are touched.
     */
    private void refreshData(MatchScoreNBABaseParser baseParser) {
        nbaList = baseParser.getNBAList();
        if (nbaList == null || nbaList.isEmpty()) {
            setPageLoadedStatus(-3);
            return;
        }
        //设置item的分割线，东西部那条分割线隐藏掉
        setItemDecorator(baseParser);
        // The group positions go to the adapter before the list, so they are already set when
        // setList runs.
        mNBAAdapter.setGroupPosition(baseParser.getGroupPosition());
        mNBAAdapter.setList(nbaList);
        setPageLoaded();
    }


    private void requestData() {
        MatchScoreNBABaseParser nbaBaseParser = new MatchScoreNBABaseParser();
        OnProtocolTaskListener nbaListener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {

                // A null parser gives status -2, and a nonzero code is passed on as the page
                // status. The same rules apply to the inner request.
                if (parser == null) setPageLoadedStatus(-2);
                else {
                    if (parser.getCode() == 0) {
                        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
                            @Override
                            public void onProgressUpdate(BaseParser baseParser) {
                                if (baseParser == null) {
                                    setPageLoadedStatus(-2);
                                } else {
                                    if (baseParser.getCode() == 0) {
                                        refreshData((MatchScoreNBABaseParser) baseParser);
                                        //延时曝光
                                        Handler handler = new Handler();
                                        // Visible positions depend on the laid-out children, so
                                        // the delay gives the list time to lay out the new rows
                                        // before exposure reads the range.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                exposure();
                                            }
                                        }, 500);
                                    } else {
                                        setPageLoadedStatus(baseParser.getCode());
                                    }
                                }
                            }
                        };
                        //拉取 NBA 分区排名
                        StringBuilder builder = new StringBuilder();
                        String taskURL = "https://saga.sports.galvevio.com.cn/as/api/standings/division?dpc=1";
                        builder.append(taskURL);
                        // The same parser instance that the first response filled is reused for
                        // the second request. This is why the inner listener can cast its result
                        // back to MatchScoreNBABaseParser.
                        SDKSportRequest request = new SDKSportRequest<>(builder.toString(), parser, listener);
                        HttpUtil.addRequest(request);
                    } else {
                        setPageLoadedStatus(parser.getCode());
                    }
                }
            }
        };
        //拉取 NBA 排名
        StringBuilder builder = new StringBuilder();
        String taskURL = "https://saga.sports.galvevio.com.cn/as/api/standings?dpc=1";
        builder.append(taskURL);
        SDKSportRequest request = new SDKSportRequest<>(builder.toString(), nbaBaseParser, nbaListener);
        HttpUtil.addRequest(request);
    }

    /**
     * Builds the decorations from the group start positions. Nothing is added if the parser gives
     * no positions.
     */
    private void setItemDecorator(MatchScoreNBABaseParser baseParser) {

        int[] pos = baseParser.getGroupPosition();
        if (pos == null || pos.length == 0) return;
        mItemDecorator = new DividerItemDecorator(UIUtils.getDrawable(R.drawable.sssdk_divider_with_10_left_margin));
        int number = 0;
        //间隔分割线内的元素不需要分割线，设置需要隐藏分割线的位置
        int[] numbersToHide = new int[pos.length * 2 - 1];
        // The array holds 2n-1 entries: the first group start, then both sides of every later
        // boundary. For example, pos {0,15,30} gives [0,14,15,29,30].
        for (int i = 0; i < pos.length; i++) {
            if (i == 0) {
                numbersToHide[number] = pos[0];
                number++;
            } else {
                numbersToHide[number++] = pos[i] - 1;
                numbersToHide[number++] = pos[i];
            }
        }
        mItemDecorator.hidePositionLine(numbersToHide);
        mRecycleview.addItemDecoration(mItemDecorator);
        // Group names are looked up from the parser's list at draw time. An area of "playoff" or
        // "pr_playoff" gives a label, and any other value or an out-of-range position gives an
        // empty string.
        NBAEventRankGroupDecoration nbaEventRankGroupDecoration = new NBAEventRankGroupDecoration(new NBAEventRankGroupDecoration.RankGroup() {
            @Override
            public String groupName(int position) {
                List<MatchScoreNBABean> list = baseParser.getNBAList();
                if (position < list.size()) {
                    MatchScoreNBABean bean = list.get(position);
                    if (!TextUtils.isEmpty(bean.area) && bean.area.equals("playoff")) {
                        return "季后赛";
                    } else if (!TextUtils.isEmpty(bean.area) && bean.area.equals("pr_playoff")) {
                        return "季后赛附加赛";
                    } else {
                        return "";
                    }
                }
                return "";
            }
        });
        mRecycleview.addItemDecoration(nbaEventRankGroupDecoration);
        // The sticky headers need pos[0] to pos[7] as range bounds, so fewer than eight positions
        // means no sticky headers.
        if (pos.length < 8) return;
        StickyDecorator stickyDecorator = new StickyDecorator(new StickyDecorator.DecorationCallback() {
            @Override
            public String getData(int position) {
                // Each label covers the range from pos[k] inclusive to pos[k+1] exclusive.
                // Positions before pos[0], or at or after pos[7], fall through to the last label.
                if (position >= pos[0] && position < pos[1]) {
                    return "西部排名";
                } else if (position >= pos[1] && position < pos[2]) {
                    return "东部排名";
                } else if ((position >= pos[2] && position < pos[3])) {
                    return "西南分区";
                } else if ((position >= pos[3] && position < pos[4])) {
                    return "太平洋分区";
                } else if ((position >= pos[4] && position < pos[5])) {
                    return "西北分区";
                } else if ((position >= pos[5] && position < pos[6])) {
                    return "东南分区";
                } else if ((position >= pos[6] && position < pos[7])) {
                    return "大西洋分区";
                } else {
                    return "中部分区";
                }
            }
        });
        mRecycleview.addItemDecoration(stickyDecorator);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_match_score_nba, container, false);
        mRecycleview = view.findViewById(R.id.recycleview);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments are read before super.onCreate, so the fields are set before any
            // base-class setup runs.
            id_2 = bundle.getString("id");
            type = bundle.getString("type");
            datafrom = bundle.getString("group");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This layout manager is the one exposure casts to read the visible range.
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        mNBAAdapter = new MatchScoreNBAAdapter();
        mRecycleview.addOnScrollListener(onScrollListener);
        mRecycleview.setAdapter(mNBAAdapter);
        mNBAAdapter.setOnItemClickListener(mListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, and refreshLoad starts the same two-step request again.
        requestData();
    }

    @Override
    public void refreshLoad() {
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        exposure();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the range means every visible row is reported again after resume.
        preFirst = -1;
        preLast = -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Becoming visible reports right away, and becoming hidden clears the range so the next
        // showing reports every visible row.
        if (isVisibleToUser) exposure();
        else {
            preFirst = -1;
            preLast = -1;
        }
    }
}
