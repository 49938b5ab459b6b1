/*
 * Lists a team's regular-season lineup in a vertical recycler view and opens a player's page when
 * a player row is tapped. The team id is read from the fragment arguments in onCreate.
 * onActivityCreated then creates the adapter and asks the presenter to load, and refreshLoad
 * repeats that same request. Each successful load replaces the adapter's rows and rebuilds an
 * off-screen copy of the list, which screenShot captures for sharing.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.nba.lineup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.feed.MyFeedItemDecoration;
import cn.com.galvevio.sports.teamplayer.player.bean.LineUpPlayersBean;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.base.recycler.OnRecyclerItemClickListener;
import com.base.util.ViewUtils;
import com.sina.special.BaseMvpFragment;

import java.util.List;

public class TeamLineUpFragment extends BaseMvpFragment<TeamLineUpPresenterImpl> implements TeamLineUpView, OnRecyclerItemClickListener.OnItemClickListener {

    /**
     * Team id read in onCreate and passed to every lineup request; it stays null when the fragment
     * has no arguments.
     */
    public String tid;
    View mPageStatusView;
    protected View mView;
    protected TeamLineUpAdapter teamLineUpAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * Screenshot copy of the list, rebuilt after each load result arrives; it is null before the
     * first one.
     */
    private View mScreenViewForRecyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tid = bundle.getString("");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_only_recyclerview, container, false);
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(getContext(), this));
        mRecyclerView.addItemDecoration(new MyFeedItemDecoration(getContext()));

        mPageStatusView = mView.findViewById(R.id.page_load);
        // The page status view is looked up inside the inflated layout before that layout is
        // wrapped, so screenShot can fall back to it.
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setHasFixedSize(false);
        // The layout manager is set here, before onActivityCreated attaches the adapter and starts
        // the first load.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        teamLineUpAdapter = new TeamLineUpAdapter(getContext());
        mRecyclerView.setAdapter(teamLineUpAdapter);
        mPresenter.loadLineUp(tid, "reg");
    }

    @Override
    protected void refreshLoad() {
        // Guards against a refresh that arrives before the presenter exists.
        if (mPresenter != null) {
            mPresenter.loadLineUp(tid, "reg");
        }
    }

    @Override
    protected TeamLineUpPresenterImpl createPresenter() {
        return new TeamLineUpPresenterImpl(this);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // 跳转
        LineUpPlayersBean bean = teamLineUpAdapter.getItem(position);
        // Rows with no bean, no view-holder tag, or the title tag are not player rows and are
        // skipped. Every path here returns false.
        if (bean == null) {
            return false;
        }
        String type = teamLineUpAdapter.getItemViewHolderTag(bean);
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if (type.equals("nba_data_team_player_title")) {
            // title 信息
            return false;
        }
        String playerId = bean.pid;
        if (!TextUtils.isEmpty(playerId)) {
            // Only a bean with a non-empty pid opens a player page.
            JumpUtils.openPlayerPage(getContext(), playerId);
        }
        return false;
    }

    @Override
    public void dataFetchSuccess(final List<LineUpPlayersBean> beans) {
        // For a null or empty result the empty status is set, but the adapter is still reset with
        // that result and the screenshot copy is still rebuilt.
        setPageLoaded();
        if (beans == null || beans.isEmpty()) {
            setPageLoadedStatus(-3);
        } else {
            setPageLoaded();
        }
        teamLineUpAdapter.reset(beans);
        teamLineUpAdapter.notifyDataSetChanged();
        mScreenViewForRecyclerView = ViewUtils.getRecyclerViewScreenView(getActivity(), mRecyclerView);
    }

    @Override
    public void requestFail(int requestResult) {
        setPageLoadedStatus(requestResult);
    }

    /**
     * Captures the screenshot copy, or the page status view if no load has arrived yet. The start
     * and result events are forwarded to the callback only when it is non-null.
     */
    public void screenShot(final BaseTeamPlayerFragment.ShareCallback shareCallback) {
        View view = mScreenViewForRecyclerView;
        if (view == null) {
            view = mPageStatusView;
        }
        ViewUtils.screenShot(getActivity(), view, new ViewUtils.ScreenShotListener() {
            @Override
            public void onScreenShotResult(String result) {
                if (shareCallback != null) {
                    shareCallback.onShareResult(result);
                }
            }

            @Override
            public void onScreenShot() {
                if (shareCallback != null) {
                    shareCallback.onShare();
                }
            }
        });
    }
}
