/*
 * Shows a CBA team's schedule as a list with sticky month headers, loaded through
 * SchedulePresenter with the team id from the "id" argument. On success, the presenter picks a
 * scroll position from the new list, the adapter is filled, and the list jumps to that row. The
 * jump is offset by the sticky header height so the header does not cover the row. An empty result
 * shows status -3, and a failure logs the message and shows -1.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.cba.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.base.log.Logger;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.MyFeedItemDecoration;
import cn.com.galvevio.sports.teamplayer.schedule.TeamScheduleAdapter;
import cn.com.galvevio.sports.teamplayer.team.bean.TeamScheduleBean;
import cn.com.galvevio.sports.utils.ResourceUtils;
import com.lorlator.teamplayer.team.basketball.cba.schedule.StickyDecorator2;

import com.sina.special.BaseMvpFragment;

import java.util.List;

public class TeamCbaScheduleFragment extends BaseMvpFragment<SchedulePresenter> implements ScheduleView {

    private RecyclerView mRecyclerview;
    private TeamScheduleAdapter mAdapter;
    /**
     * Stays "" only when there are no arguments; a bundle without "id" sets it to null.
     */
    private String mTid = "";

    @Override
    protected SchedulePresenter createPresenter() {
        return new SchedulePresenter(this);
    }

    /**
     * Header text for a position is the second "-" part of the item's date plus "月". For example,
     * a date shaped yyyy-MM-dd gives "MM月". An out-of-range position, a null date, or a date with
     * no "-" gives "". mAdapter is read on each call, so this works only after onActivityCreated
     * has assigned it.
     */
    StickyDecorator2 mStickyDecorator = new StickyDecorator2(new StickyDecorator2.DecorationCallback() {
        @Override
        public String getData(int pos) {
            List<TeamScheduleBean> beanList = mAdapter.getBeanList();
            if (pos >= 0 && pos <beanList.size()){
                TeamScheduleBean bean = beanList.get(pos);
                if (bean.date!=null){
                    String[] split = bean.date.split("-");
                    if (split.length > 1) {
                        return split[1] + "月";
                    }
                }
            }
            return "";
        }
    });

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Type 4 is passed to the shared schedule adapter.
        mAdapter = new TeamScheduleAdapter(mContext,4);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addItemDecoration(mStickyDecorator);
        mRecyclerview.addItemDecoration(new MyFeedItemDecoration(getContext()));
        // The decorations and adapter are attached before the load, so a quick onSuccess finds
        // everything in place.
        mPresenter.loadSchedule(mTid);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mTid = bundle.getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_football_schedule, null);
        mRecyclerview = view.findViewById(R.id.recyclerview);
        // The layout manager is set here so onSuccess can cast it to LinearLayoutManager.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        return onCreatePageLoadView(view);
    }

    @Override
    public void onEmpty() {
        setPageLoadedStatus(-3);
    }

    @Override
    public void onFailure(String msg) {
        Logger.d(msg);
        setPageLoadedStatus(-1);
    }

    @Override
    public void onSuccess(List<TeamScheduleBean> list) {
        // The position is computed from the incoming list before the adapter is reset with it.
        int position = mPresenter.findScrollPosition(list);
        mAdapter.reset(list);
        mAdapter.notifyDataSetChanged();
        ((LinearLayoutManager) mRecyclerview.getLayoutManager()).scrollToPositionWithOffset(position, ResourceUtils.getResources().getDimensionPixelSize(R.dimen.sticky_height2));
        // The page is marked loaded only after the list is filled and scrolled.
        setPageLoaded();
    }

    @Override
    public void refreshLoad() {
        // A refresh repeats the first load with the same team id.
        mPresenter.loadSchedule(mTid);
    }

}
