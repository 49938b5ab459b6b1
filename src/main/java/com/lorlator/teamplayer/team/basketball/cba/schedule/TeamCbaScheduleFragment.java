/*
 * Shows a team's CBA schedule in a RecyclerView and scrolls to a chosen game once data arrives.
 * The team id is read from the arguments in onCreate, the scroll listener is attached in
 * onViewCreated, and onActivityCreated creates the adapter, adds the decorations and asks the
 * presenter for data. The presenter answers through onSuccess, onEmpty or onFailure. Visibility
 * and lifecycle changes are forwarded to the adapter once it exists, and the month-based sticky
 * decorator reads the adapter's current list on every call.
 */
package com.lorlator.teamplayer.team.basketball.cba.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.log.Config;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.lorlator.R;
import com.lorlator.base.BaseMvpFragment;
import com.lorlator.teamplayer.schedule.TeamScheduleAdapter;
import com.lorlator.teamplayer.team.bean.TeamScheduleBean;
import com.lorlator.trends.FeedItemDecoration;
import com.lorlator.util.UIUtils;

import java.util.List;

public class TeamCbaScheduleFragment extends BaseMvpFragment<TeamCbaSchedulelPresenter> implements TeamCbaScheduleView {
    private MyRecyclerView mRecyclerView;
    private TeamScheduleAdapter mAdapter;
    /**
     * Bundle.getString returns null when the "id" key is absent, so this can end up null rather
     * than "".
     */
    private String mTid = "";
    /**
     * Kept so onDestroyView can remove the same listener that onViewCreated added.
     */
    private OnRecyclerScrollListener recyclerScrollListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.sssdk_fragment_team_football_schedule, null);
        mRecyclerView = layout.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        return onCreatePageLoadView(layout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here and not in onCreateView, so every callback that touches
        // mAdapter before this point must check for null.
        mAdapter = new TeamScheduleAdapter(mContext, 4);
        mRecyclerView.setAdapter(mAdapter);
        // onDraw and onDrawOver run in the order decorations are added, and the offsets of both
        // decorations are summed.
        mRecyclerView.addItemDecoration(mStickyDecorator);
        mRecyclerView.addItemDecoration(new FeedItemDecoration(getContext()));
        // Requested only after the adapter is set, since onSuccess calls mAdapter.reset.
        mPresenter.requestData(mTid);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) mTid = bundle.getString("id");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onActivityCreated, when no adapter exists yet.
        if (mAdapter != null)
            mAdapter.setUserVisibleHint(mRecyclerView, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mAdapter != null)
            mAdapter.onHiddenChanged(mRecyclerView, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Re-sends the current visibility and hidden state so the adapter is in step before
            // its own onResume runs.
            mAdapter.setUserVisibleHint(mRecyclerView, getUserVisibleHint());
            mAdapter.onHiddenChanged(mRecyclerView, isHidden());
            mAdapter.onResume(mRecyclerView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null)
            mAdapter.onPause(mRecyclerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != recyclerScrollListener)
            mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
    }

    /**
     * Built when the fragment is constructed but reads mAdapter on each call, so it must not be
     * queried before onActivityCreated has set the adapter.
     */
    StickyDecorator2 mStickyDecorator = new StickyDecorator2(new StickyDecorator2.DecorationCallback() {
        @Override
        public String getData(int position) {
            List<TeamScheduleBean> data = mAdapter.getBeanList();
            // Positions out of range, including NO_POSITION, yield "", which the decorator treats
            // as no header.
            if (position < 0 || position >= data.size()) return "";
            TeamScheduleBean bean = data.get(position);
            if (bean.date == null) return "";
            // Example: a yyyy-MM-dd value gives the label "MM月". A date without a "-" gets "".
            String[] split = bean.date.split("-");
            return split.length > 1 ? split[1] + "月" : "";
        }
    });

    @Override
    public void onSuccess(List<TeamScheduleBean> list) {
        // The target index is computed from the new list before it replaces the adapter data.
        int finishIndex = mPresenter.getFirstItemPosition(list); //定位到最近一场已结束的比赛
        mAdapter.reset(list);
        mAdapter.notifyDataSetChanged();
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The offset equals the decorator's header height, so the header band above the target
        // item stays visible.
        layoutManager.scrollToPositionWithOffset(finishIndex, UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_sticky_height2));
        setPageLoaded();
    }

    @Override
    public void onEmpty() {
        setPageLoadedStatus(-3);
    }

    @Override
    public void onFailure(String msg) {
        Config.e(msg);
        setPageLoadedStatus(-1);
    }

    @Override
    public void refreshLoad() {
        // The new result replaces the adapter contents through onSuccess, and the view scrolls
        // again.
        mPresenter.requestData(mTid);
    }


    @Override
    protected TeamCbaSchedulelPresenter createPresenter() {
        return new TeamCbaSchedulelPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int scrollState, int dx, int firstVisibleItem, int lastVisibleItem, int firstCompletelyVisibleItem, int lastCompletelyVisibleItem, int visibleItemCount, int totalItemCount, boolean isBottom) {
                // Forwards scroll state to the adapter only when idle and with no horizontal
                // movement.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && dx == 0) {
                    mAdapter.onScrollIDLE(recyclerView, firstVisibleItem, lastVisibleItem, firstCompletelyVisibleItem, lastCompletelyVisibleItem, visibleItemCount, totalItemCount);
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int firstVisibleItem, int lastVisibleItem, int firstCompletelyVisibleItem, int lastCompletelyVisibleItem, int visibleItemCount, int totalItemCount, boolean isBottom) {
                // Also forwards when scrolling settles, so the adapter learns the final visible
                // range either way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.onScrollIDLE(recyclerView, firstVisibleItem, lastVisibleItem, firstCompletelyVisibleItem, lastCompletelyVisibleItem, visibleItemCount, totalItemCount);
                }

            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);

    }
}
