/*
 * Shows a team's football schedule as a list with sticky month headers. onCreate reads the team
 * id, onCreateView sets up the list, and onActivityCreated attaches the adapter and decorations
 * before asking the presenter for data. The presenter answers through onSuccess, onEmpty or
 * onFailure, and each of these updates the page-load state. The remaining lifecycle and visibility
 * overrides pass the fragment's visible, hidden, resumed and paused state on to the adapter, which
 * is also told when scrolling comes to rest.
 */
package com.lorlator.teamplayer.team.football.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.log.Config;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.lorlator.R;
import com.lorlator.base.BaseMvpFragment;
import com.lorlator.teamplayer.schedule.TeamScheduleAdapter;
import com.lorlator.teamplayer.team.basketball.cba.schedule.StickyDecorator2;
import com.lorlator.teamplayer.team.bean.TeamScheduleBean;
import com.lorlator.trends.FeedItemDecoration;
import com.lorlator.util.UIUtils;

import java.util.List;

public class TeamFootballScheduleFragment extends BaseMvpFragment<TeamFootballSchedulelPresenter> implements TeamFootballScheduleView {
    /**
     * Keeps the "" default only when there is no arguments bundle. A bundle without an "id" key
     * makes getString return null, and mTid then becomes null.
     */
    private String mTid = "";

    private TeamScheduleAdapter mAdapter;
    private MyRecyclerView mRecyclerView;
    private OnRecyclerScrollListener recyclerScrollListener;
    /**
     * Gives the header text for the sticky month groups. For a year-month-day string the header is
     * the middle part followed by 月. A date without a '-' gets an empty header.
     */
    StickyDecorator2 mStickyDecorator = new StickyDecorator2(new StickyDecorator2.DecorationCallback() {
        @Override
        public String getData(int position) {
            // Reading mAdapter here only works because the decorator is added in
            // onActivityCreated, after mAdapter has been assigned. The bounds check returns an
            // empty header for any position outside the current list.
            List<TeamScheduleBean> beanList = mAdapter.getBeanList();
            if (position < 0 || position >= beanList.size()) {
                return "";
            }
            String date = beanList.get(position).date;
            // A null date also produces an empty header.
            if (date != null && date.split("-").length > 1) {
                return date.split("-")[1] + "月";
            }
            return "";
        }
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTid = bundle.getString("id");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreatePageLoadView receives the inflated layout, and its return value, not the raw
        // layout, becomes the fragment's view.
        View view = inflater.inflate(R.layout.sssdk_fragment_team_football_schedule, null);
        mRecyclerView = (MyRecyclerView) view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        return onCreatePageLoadView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: the adapter comes first, then the sticky decorator that reads it,
        // then the divider decoration, and the request goes last so the list is ready to show its
        // results.
        mAdapter = new TeamScheduleAdapter(mContext, 1);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(mStickyDecorator);
        mRecyclerView.addItemDecoration(new FeedItemDecoration(getContext()));
        mPresenter.requestData(mTid);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerScrollListener = new OnRecyclerScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int first, int last, int count, int x, int y, int w, boolean equal) {
                // Only the idle state reaches the adapter; dragging and settling states are
                // ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.onScrollIDLE(recyclerView, first, last, count, x, y, w);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy, int first, int last, int count, int x, int y, int w, boolean equal) {

                // A scroll report with zero distance is treated like reaching idle, so the
                // adapter's idle handling also runs when nothing actually moved.
                if (dx == 0 && dy == 0) {
                    mAdapter.onScrollIDLE(recyclerView, first, last, count, x, y, w);
                }

            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
    }

    @Override
    protected TeamFootballSchedulelPresenter createPresenter() {
        return new TeamFootballSchedulelPresenter(this);
    }

    @Override
    public void onSuccess(List<TeamScheduleBean> datas) {
        // The start position is taken from the new list before the adapter is reset with it. The
        // scroll offset equals the sticky header height, so the chosen row sits just below the
        // pinned header instead of behind it.
        int position = mPresenter.getFirstItemPosition(datas);
        mAdapter.reset(datas);
        mAdapter.notifyDataSetChanged();
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, UIUtils.getResources().getDimensionPixelSize(R.dimen.sssdk_sticky_height2));
        setPageLoaded();
    }


    @Override
    public void refreshLoad() {
        // Refreshing sends the same request again for the same team id.
        mPresenter.requestData(mTid);
    }

    @Override
    public void onEmpty() {
        // onEmpty and onFailure pass different status values to the base page-load handling.
        // Failures are logged as well.
        setPageLoadedStatus(-3);
    }

    @Override
    public void onFailure(String msg) {
        Config.e(msg);
        setPageLoadedStatus(-1);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // On resume, the adapter first receives the current visible and hidden flags, which
            // may have changed while the fragment was paused, and then its own resume call.
            mAdapter.setUserVisibleHint(mRecyclerView, getUserVisibleHint());
            mAdapter.onHiddenChanged(mRecyclerView, isHidden());
            mAdapter.onResume(mRecyclerView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.onPause(mRecyclerView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mAdapter != null) {
            mAdapter.setUserVisibleHint(mRecyclerView, isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mAdapter != null)
            mAdapter.onHiddenChanged(mRecyclerView, hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is only created in onViewCreated, so it can still be null here.
        if (recyclerScrollListener != null) {
            mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
        }
    }
}
