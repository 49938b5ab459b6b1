/*
 * Shows one team's game schedule a month at a time, in a list with sticky date headers. It starts
 * from the current month and grows in both directions: pull-to-refresh prepends earlier months,
 * and reaching the list end or tapping the footer appends later ones. Every load goes through
 * loadMonth, which keeps a single pending request and passes the parsed result and its mode to
 * handleScheduleResult. Mode 0 replaces the list, 1 prepends and 2 appends. The adapter is created
 * in onActivityCreated, so the decorator and scroll listener depend on that having run.
 */
package cn.com.galvevio.sports.teamplayer.team.nba.schedue;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseRecycleViewFragmentHasFooter;
import cn.com.galvevio.sports.feed.DividerDecoration;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.LogoutRequest;
import cn.com.galvevio.sports.request.RequestExecutor;
import cn.com.galvevio.sports.teamplayer.common.schdule.TeamScheduleAdapter;
import cn.com.galvevio.sports.teamplayer.team.bean.TeamScheduleBean;
import cn.com.galvevio.sports.teamplayer.team.nba.api.NbaTeamRequests;
import cn.com.galvevio.sports.teamplayer.team.parser.ScheduleParser;
import cn.com.galvevio.sports.utils.DensityUtils;
import cn.com.galvevio.sports.widget.NestedScrollPullRefreshLayout;
import cn.com.galvevio.sports.widget.SportsPullLoading;
import com.lorlator.teamplayer.team.basketball.cba.schedule.StickyDecorator2;

import com.base.log.BaseLog;
import com.base.util.DateUtils;

import java.util.List;

public class TeamNbaScheduleFragment extends BaseRecycleViewFragmentHasFooter {

    private RecyclerView recyclerView;
    private NestedScrollPullRefreshLayout refreshLayout;

    private TeamScheduleAdapter adapter;
    /**
     * Stays empty when the fragment has no arguments.
     */
    private String teamId = "";
    /**
     * Only the latest request is kept; a new load, or the fragment's destruction, cancels it if
     * its response has not yet arrived.
     */
    private LogoutRequest request;

    //历史月
    private int previousMonth;
    //当前月
    private int currentMonth;
    //下一月
    private int nextMonth;

    //是否有历史数据
    private boolean hasMoreHistory = true;

    /**
     * Lets a load report that it has finished, which is used to stop the pull-to-refresh
     * indicator; loadMonth calls it before the result is applied.
     */
    public interface RefreshCallback {
        public void onFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            teamId = bundle.getString("");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_team_schedule, null);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerview);
        refreshLayout = (NestedScrollPullRefreshLayout) root.findViewById(R.id.swipe_container);
        refreshLayout.setRefreshView(new SportsPullLoading(mContext));


        return initContentView(root);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pulling down loads the month before the earliest loaded one, and the refresh animation
        // stops once that request answers.
        refreshLayout.setOnRefreshListener(new NestedScrollPullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPreviousMonth(new RefreshCallback() {
                    @Override
                    public void onFinish() {
                        refreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onCreateView; stickyDecorator reads adapter only when asked
        // for a label, so the decorations are added after the adapter is set.
        adapter = new TeamScheduleAdapter(mContext, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(stickyDecorator);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        recyclerView.addOnScrollListener(scrollListener);

        setFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextMonth();
            }
        });

        // The neighbouring months wrap around the year: month 12 gives nextMonth 1 ((12+1)%12),
        // and month 1 gives previousMonth 12.
        currentMonth = DateUtils.getCurrentMonth();
        nextMonth = currentMonth + 1 > 12 ? (currentMonth + 1) % 12 : currentMonth + 1;
        previousMonth = currentMonth - 1 == 0 ? 12 : currentMonth - 1;

        // Mode 0 is the full load; its result replaces the list and hides this loading view.
        showLoading();
        loadMonth(0, currentMonth, null);
    }


    /**
     * Requests the next month when the last item is fully visible; canLoadMore is checked here and
     * again inside loadNextMonth.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager ly = (LinearLayoutManager) recyclerView.getLayoutManager();
            int totalItem = ly.getItemCount();
            int last = ly.findLastCompletelyVisibleItemPosition();
            if (last == totalItem - 1) {
                if (canLoadMore())
                    loadNextMonth();
            }
        }
    };


    /**
     * Supplies the sticky header label for a list position from that bean's date; positions
     * outside the list, or beans without a date, get an empty label.
     */
    StickyDecorator2 stickyDecorator = new StickyDecorator2(new StickyDecorator2.DecorationCallback() {
        @Override
        public String getData(int position) {
            List<TeamScheduleBean> data = adapter.getBeanList();
            if (position < 0 || position >= data.size()) return "";
            String date = data.get(position).date;
            if (date == null) return "";
            date = date.split("")[1];
            return date + "";
        }
    });

    @Override
    public void reloadData() {
        loadMonth(0, currentMonth, null);
    }

    /**
     * Mode 0 passes true as the last argument to getScheduleUrl, and modes 1 and 2 pass false. Any
     * earlier request still waiting for its response is cancelled first, so only one load is in
     * flight and an old result is not applied under a newer mode.
     */
    protected void loadMonth(final int mode, int month, final RefreshCallback refreshMatchDataListener) {
        if (request != null && !request.hasHadResponseDelivered()) {
            request.cancel();
        }

        String url;
        if (1 == mode || 2 == mode) {
            url = NbaTeamRequests.getScheduleUrl(teamId, month, false);
        } else {
            url = NbaTeamRequests.getScheduleUrl(teamId, month, true);
        }

        ScheduleParser parser = new ScheduleParser();
        ParserCallback callBack = new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (refreshMatchDataListener != null)
                    refreshMatchDataListener.onFinish();

                handleScheduleResult(mode, (ScheduleParser) parser);
            }
        };
        request = new LogoutRequest(url, parser, callBack);
        RequestExecutor.execute(request);
    }


    protected void handleScheduleResult(int mode, ScheduleParser parser) {
        // A null parser or code -1 counts as failure. In mode 0 both the page and the footer get
        // error states, in modes 1 and 2 only the footer changes, and the list keeps its items.
        if (parser == null || parser.getCode() == -1) {
            if (mode == 0) {
                setPageState(-1);
                setFooterState(adapter, -3);
            } else {
                setFooterState(adapter, -1);
            }

            return;
        }

        List<TeamScheduleBean> beanList = parser.getList();

        switch (mode) {
            case 0:
                // An empty current month resets the three counters to months 5, 6 and 4 and
                // repeats the full load for month 5.
                if (beanList.isEmpty()) {
                    currentMonth = 5;
                    nextMonth = 6;
                    previousMonth = 4;
                    loadMonth(0, currentMonth, null);
                    return;
                }

                // The parser reports the index of the first item to show. After the reset, the
                // list scrolls there, offset by the sticky header height.
                int firstItemPosition = parser.getFirstItemPosition(beanList);
                adapter.reset(beanList);
                adapter.notifyDataSetChanged();
                // 找到当前月多出的位置偏移
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int offset = DensityUtils.getResources().getDimensionPixelSize(R.dimen.sticky_height2);
                layoutManager.scrollToPositionWithOffset(firstItemPosition, offset);

                setFooterState(adapter, 0);
                hideLoading();

                break;

            case 1:
                if (beanList.isEmpty()) {
                    // A month with no earlier games ends history paging: later pulls return at
                    // once, and pull-to-refresh is disabled.
                    hasMoreHistory = false;
                    refreshLayout.setEnabled(false);
                    return;
                }

                // New items go to the front, and a smooth scroll to the last inserted index brings
                // the join with the old items into view. After 200 ms the list then moves by one
                // sticky header height.
                adapter.addAll(0, beanList);
                adapter.notifyItemRangeInserted(0, beanList.size());
                recyclerView.smoothScrollToPosition(beanList.size() - 1);

                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollBy(0, -DensityUtils.getResources().getDimensionPixelSize(R.dimen.sticky_height2));
                    }
                }, 200);

                break;
            case 2:
                if (beanList.isEmpty()) {
                    // An empty following month sets footer state -3, the same state a failed first
                    // load uses.
                    setFooterState(adapter, -3);
                    return;
                }

                setFooterState(adapter, 0);
                adapter.addAll(beanList);
                // The inserted range starts at the old item count; for example, 20 items plus 5
                // new gives a count of 25 and a range of 5 starting at 20.
                adapter.notifyItemRangeInserted(adapter.getBeanCount() - beanList.size(), beanList.size());
                break;

        }


    }

    /**
     * 加载下一月
     */
    private void loadNextMonth() {
        if (!canLoadMore()) return;

        BaseLog.log((Object) "");

        // The footer spinner is shown and load-more is turned off before the request is sent.
        showLoadingFooter();
        setLoadMoreEnabled(false);

        // nextMonth moves forward before the request, so each call asks for the following month;
        // 12 wraps to 1 ((12+1)%12).
        nextMonth = nextMonth + 1 > 12 ? (nextMonth + 1) % 12 : nextMonth + 1;
        loadMonth(2, nextMonth, null);
    }


    public void loadPreviousMonth(RefreshCallback refreshMatchDataListener) {
        // With no history left, the callback still runs so the refresh indicator stops; the
        // callback must not be null on this path.
        if (!hasMoreHistory) {
            refreshMatchDataListener.onFinish();
            return;
        }

        BaseLog.log((Object) "");

        // Steps back one month, with 1 becoming 12, before loading in mode 1.
        previousMonth = previousMonth - 1 == 0 ? 12 : previousMonth - 1;
        loadMonth(1, previousMonth, refreshMatchDataListener);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a request that is still waiting for its response when the fragment is destroyed.
        if (request != null && !request.hasHadResponseDelivered()) {
            request.cancel();
        }
    }
}
