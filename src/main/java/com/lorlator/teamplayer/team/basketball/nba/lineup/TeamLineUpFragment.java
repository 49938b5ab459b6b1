/*
 * Shows one team's lineup in a recycler view and keeps the adapter told about scrolling, pause,
 * resume and visibility changes. The team id comes from the "id" argument in onCreate;
 * onCreateView builds the list, onViewCreated adds the layout manager and scroll listener, and
 * onActivityCreated attaches the adapter and asks the presenter for regular-season data. Results
 * return through dataFetchSuccess or requestFail, which set the page status, and a successful load
 * also captures a view that screenShot later hands to the screenshot utility.
 */
package com.lorlator.teamplayer.team.basketball.nba.lineup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerItemClickListener;
import com.base.recycler.OnRecyclerScrollListener;
import com.base.util.ScreenShotUtil;
import com.lorlator.R;
import com.lorlator.base.BaseMvpFragment;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.teamplayer.player.bean.LineUpPlayersBean;
import com.lorlator.trends.FeedItemDecoration;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;

import java.util.List;

public class TeamLineUpFragment extends BaseMvpFragment<NbaLineUpPresenter> implements NbaLineUpProtocal.IMvpLineUpView, OnRecyclerItemClickListener.OnItemClickListener {

    /**
     * Team id read from the "id" argument; it stays null when no arguments were set and is passed
     * unchanged to every lineup request.
     */
    private String tid;
    private MyRecyclerView mRecyclerView;
    private TeamLineUpAdapter mAdapter;
    private OnRecyclerScrollListener recyclerScrollListener;
    private View mPageStatusView;
    /**
     * View captured from the list after the last successful load; cleared in onDestroyView, after
     * which screenShot falls back to the page status view.
     */
    private View mScreenViewForRecyclerView;

    @Override
    protected NbaLineUpPresenter createPresenter() {
        return new NbaLineUpPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tid = bundle.getString("id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setHasFixedSize(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both callbacks forward to the adapter's onScrollIDLE: once when scrolling settles, and
        // also when a scroll callback reports no movement on either axis, which is handled like an
        // idle state.
        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int firstVisibleItem, int lastVisibleItem, int visibleItemCount, int totalItemCount, int leftDX, int rightDX, boolean topIsVisible) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter != null) {
                    mAdapter.onScrollIDLE(recyclerView, firstVisibleItem, lastVisibleItem, visibleItemCount, totalItemCount, leftDX, rightDX);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy, int firstVisibleItem, int lastVisibleItem, int visibleItemCount, int totalItemCount, int leftDX, int rightDX, boolean topIsVisible) {
                if (dx == 0 && dy == 0 && mAdapter != null) {
                    mAdapter.onScrollIDLE(recyclerView, firstVisibleItem, lastVisibleItem, visibleItemCount, totalItemCount, leftDX, rightDX);
                }
            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_only_recyclerview, container, false);

        mRecyclerView = view.findViewById(R.id.recyclerview);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(getContext(), this));
        mRecyclerView.addItemDecoration(new FeedItemDecoration(getContext()));
        mPageStatusView = view.findViewById(R.id.page_load);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created only here, so the pause, resume and visibility callbacks below
        // check it for null; setUserVisibleHint in particular can run before this point.
        mAdapter = new TeamLineUpAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // The first load always asks for "reg" data; refreshLoad repeats the same request with the
        // same team id.
        mPresenter.requestLineUpData(tid, "reg");


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mScreenViewForRecyclerView = null;
        if (null!= recyclerScrollListener )
            mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter!=null) mAdapter.onPause(mRecyclerView);
    }
    @Override
    public void onResume() {
        super.onResume();

        if (mAdapter!=null) {
            // On resume the adapter is given the current visibility hint and hidden state before
            // its own onResume, so it starts from up-to-date visibility.
            mAdapter.setUserVisibleHint(mRecyclerView, getUserVisibleHint());
            mAdapter.onHiddenChanged(mRecyclerView,isHidden());
            mAdapter.onResume(mRecyclerView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mAdapter!=null) {
            mAdapter.setUserVisibleHint(mRecyclerView, isVisibleToUser);
        }
    }


    //用户可见状态切换，当Fragment被hide、show时都会被触发
    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        // Under the Fragment contract this argument is true when the fragment becomes hidden; it
        // is passed on unchanged, just as onResume passes isHidden().
        super.onHiddenChanged(isVisibleToUser);
        if (mAdapter!=null) {
            mAdapter.onHiddenChanged(mRecyclerView, isVisibleToUser);
        }
    }

    /**
     * Reports the click, then opens the player page only for rows with a non-empty pid; null
     * items, empty tags and the title row do nothing, and the method always returns false.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        SimaUtil.reportSima(getContext(),"A2","O4369");
        LineUpPlayersBean item = mAdapter.getItem(position);
        if(item==null) return false;
        String tag = mAdapter.getItemViewHolderTag(item);
        if(TextUtils.isEmpty(tag)) return false;
        if(tag.equals("nba_data_team_player_title")) return false;
        if(!TextUtils.isEmpty(item.pid)){
            JumpUtil.jumpToNbaPlayer(getContext(),item.pid);
        }
        return false;
    }

    @Override
    public void requestFail(int code) {
        // The presenter's nonzero parse code is passed straight through as the page status.
        setPageLoadedStatus(code);
    }

    @Override
    public void dataFetchSuccess(List<LineUpPlayersBean> s) {
        setPageLoaded();
        // A null or empty list sets page status -3; in both cases the adapter is reset with the
        // list and redrawn, and the list view is captured for later screenshots.
        if (null == s || s.isEmpty()) {
            setPageLoadedStatus(-3);
        } else {
            setPageLoaded();
        }

        mAdapter.reset(s);
        mAdapter.notifyDataSetChanged();
        mScreenViewForRecyclerView = ScreenShotUtil.screenShotForRecyclerView(getActivity(),mRecyclerView);
    }

    @Override
    protected void refreshLoad() {
        if (mPresenter!=null){
            mPresenter.requestLineUpData(tid, "reg");
        }
    }
    public void screenShot(BaseTeamPlayerFragment.OnScreenShotCompletedListener onScreenShotCompletedListener) {

        // Before any successful load, or once the view has been destroyed, the page status view is
        // captured instead of the list.
        View view = mScreenViewForRecyclerView==null?mPageStatusView:mScreenViewForRecyclerView;
        ScreenShotUtil.asyncExecute(getActivity(), view, new ScreenShotUtil.OnScreenShotListener() {
            @Override
            public void onPostScreenShot(String s) {
                // Each callback is forwarded only when a listener was given; with a null listener
                // the screenshot still runs.
                if (onScreenShotCompletedListener !=null)
                onScreenShotCompletedListener.screenShotCompleted(s);
            }

            @Override
            public void onPreScreenShot() {
                if (onScreenShotCompletedListener !=null)
                    onScreenShotCompletedListener.onPreScreenShot();
            }
        });
    }
}
