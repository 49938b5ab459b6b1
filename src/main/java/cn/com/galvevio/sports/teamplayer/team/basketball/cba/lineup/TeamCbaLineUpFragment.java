/*
 * Lists a CBA team's roster, loaded through LineUpPresenter with the team id from the "id"
 * argument and the season type "reg". onCreate reads tid first. onCreateView inflates the list and
 * wires clicks and dividers, onViewCreated sets a vertical layout manager, and onActivityCreated
 * creates the adapter and starts the load. The presenter answers through dataFetchSuccess or
 * requestFail. Tapping a player row opens that player's page, and screenShot captures an
 * off-screen copy of the list made after each successful load.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.cba.lineup;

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
import cn.com.galvevio.sports.teamplayer.team.basketball.nba.lineup.TeamLineUpView;
import cn.com.galvevio.sports.teamplayer.team.basketball.nba.lineup.TeamLineUpAdapter;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.base.recycler.OnRecyclerItemClickListener;
import com.base.util.ViewUtils;
import com.sina.special.BaseMvpFragment;

import java.util.List;

public class TeamCbaLineUpFragment extends BaseMvpFragment<LineUpPresenter>
        implements TeamLineUpView, OnRecyclerItemClickListener.OnItemClickListener {

    protected View mView;
    /**
     * Page-status view inside the inflated layout, captured by screenShot when no list copy
     * exists.
     */
    View mPageStatusView;
    protected RecyclerView mRecyclerView;
    public String tid;

    protected TeamLineUpAdapter teamLineUpAdapter;

    /**
     * Rebuilt from mRecyclerView on every dataFetchSuccess; null until the first one.
     */
    private View mScreenViewForRecyclerView;

    @Override
    protected LineUpPresenter createPresenter() {
        return new LineUpPresenter(this);
    }

    @Override
    public void dataFetchSuccess(List<LineUpPlayersBean> mLineUpPlayersBeanList) {
        // The page is marked loaded first, and a null or empty list then switches it to status -3.
        // The adapter is reset with whatever list arrived, and the screenshot copy is rebuilt
        // either way.
        setPageLoaded();
        if (mLineUpPlayersBeanList == null || mLineUpPlayersBeanList.isEmpty()) {
            setPageLoadedStatus(-3);
        } else {
            setPageLoaded();
        }
        teamLineUpAdapter.reset(mLineUpPlayersBeanList);
        teamLineUpAdapter.notifyDataSetChanged();
        mScreenViewForRecyclerView = ViewUtils.getScreenView(getActivity(), mRecyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        teamLineUpAdapter = new TeamLineUpAdapter(getContext());
        mRecyclerView.setAdapter(teamLineUpAdapter);
        // Up to 20 off-screen rows are kept before recycling.
        mRecyclerView.setItemViewCacheSize(20);
        // onViewCreated runs before onActivityCreated, so this true replaces the false set there
        // and is the value in effect.
        mRecyclerView.setHasFixedSize(true);
        // The adapter must be attached before loading starts, because dataFetchSuccess writes into
        // teamLineUpAdapter.
        mPresenter.loadLineUp(tid, "reg");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tid = bundle.getString("id");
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
        // The page-load wrapper returned here, not mView, becomes the fragment's root view.
        return onCreatePageLoadView(mView);
    }

    @Override
    public boolean onItemClick(View v, int position) {
        LineUpPlayersBean item = teamLineUpAdapter.getItem(position);
        if (item == null) {
            return false;
        }
        String itemViewHolderTag = teamLineUpAdapter.getItemViewHolderTag(item);
        if (TextUtils.isEmpty(itemViewHolderTag)) {
            return false;
        }
        if (itemViewHolderTag.equals("nba_data_team_player_title")) {
            return false;
        }
        String pid = item.pid;
        if (!TextUtils.isEmpty(pid)) {
            JumpUtils.jumpToPlayer(getContext(), pid, "cba_1");
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void refreshLoad() {
        // mPresenter is checked before use, so a refresh with no presenter does nothing.
        if (mPresenter != null) {
            mPresenter.loadLineUp(tid, "reg");
        }
    }

    @Override
    public void requestFail(int errorno) {
        // The presenter's error number is used directly as the page status.
        setPageLoadedStatus(errorno);
    }

    public void screenShot(final BaseTeamPlayerFragment.ShareCallback callback) {
        View captured;
        // Falls back to the status view until the first successful load has built a copy.
        if (mScreenViewForRecyclerView == null) {
            captured = mPageStatusView;
        } else {
            captured = mScreenViewForRecyclerView;
        }
        ViewUtils.screenShot(getActivity(), captured, new ViewUtils.ScreenShotCallback() {
            @Override
            public void onCaptured() {
                if (callback != null) {
                    callback.onShare();
                }
            }

            @Override
            public void onCaptured(String url) {
                if (callback != null) {
                    callback.onShareResult(url);
                }
            }
        });
    }

}
