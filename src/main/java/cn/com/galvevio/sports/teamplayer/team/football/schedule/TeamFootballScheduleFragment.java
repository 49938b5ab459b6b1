/*
 * Shows a football team's schedule as a vertical list with a sticky month header. onCreate reads
 * the team id from the arguments, onCreateView builds the list, and onActivityCreated attaches the
 * adapter and decorations and asks the presenter to load. The presenter answers through onSuccess,
 * onEmpty or onFailure, each of which sets the base fragment's page-load state. refreshLoad
 * repeats the same request with the stored id.
 */
package cn.com.galvevio.sports.teamplayer.team.football.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.MyFeedItemDecoration;
import cn.com.galvevio.sports.teamplayer.schedule.TeamScheduleAdapter;
import cn.com.galvevio.sports.teamplayer.team.bean.TeamScheduleBean;
import cn.com.galvevio.sports.utils.ResourceUtils;
import com.lorlator.teamplayer.team.basketball.cba.schedule.StickyDecorator2;

import com.sina.special.BaseMvpFragment;

import java.util.List;

import common.core.log.DebugLog;

public class TeamFootballScheduleFragment extends BaseMvpFragment<FootballSchedulePresenter> implements FootballScheduleView {
    private RecyclerView mRecyclerview;
    private TeamScheduleAdapter mAdapter;
    /**
     * Starts as an empty string, so a missing argument bundle still leaves a non-null id; a bundle
     * without an "id" key replaces it with null.
     */
    private String mTid = "";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mRecyclerview is already set. The adapter must exist before
        // data arrives because both the sticky callback and onSuccess read it.
        mAdapter = new TeamScheduleAdapter(mContext, 1);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addItemDecoration(mStickyDecorator);
        mRecyclerview.addItemDecoration(new MyFeedItemDecoration(getContext()));
        mPresenter.loadSchedule(mTid);
    }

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
        View view = inflater.inflate(R.layout.fragment_team_football_schedule, null);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The list is wrapped in the base class's page-load view, which the later
        // setPageLoadedStatus and setPageLoaded calls drive.
        return onCreatePageLoadView(view);
    }

    @Override
    public void onEmpty() {
        setPageLoadedStatus(-3);
    }

    @Override
    public void onFailure(String msg) {
        DebugLog.log(msg);
        setPageLoadedStatus(-1);
    }

    @Override
    public void onSuccess(List<TeamScheduleBean> team) {
        // The scroll target is computed from the new list before the adapter is reset with it.
        int pos = mPresenter.findScrollPosition(team);
        mAdapter.reset(team);
        mAdapter.notifyDataSetChanged();
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerview.getLayoutManager();
        // An offset of sticky_height2 places the target row that many pixels below the top,
        // leaving room for the sticky header drawn above it.
        lm.scrollToPositionWithOffset(pos, ResourceUtils.getResources().getDimensionPixelSize(R.dimen.sticky_height2));
        setPageLoaded();
    }

    @Override
    public void refreshLoad() {
        mPresenter.loadSchedule(mTid);
    }

    // Sticky header showing the month of the item's date
    StickyDecorator2 mStickyDecorator = new StickyDecorator2(new StickyDecorator2.DecorationCallback() {
        @Override
        public String getData(int index) {
            List<TeamScheduleBean> data = mAdapter.getBeanList();
            if (index >= 0 && index < data.size()) {
                String date = data.get(index).date;
                // The month is the second dash-separated piece of the date, so "YYYY-MM-DD" gives
                // "MM月". An index outside the adapter's list, a null date or a date with no dash
                // gives an empty header.
                if (date != null && date.split("-").length > 1) {
                    return date.split("-")[1] + "月";
                }
            }

            return "";
        }
    });

    @Override
    protected FootballSchedulePresenter createPresenter() {
        return new FootballSchedulePresenter(this);
    }
}
