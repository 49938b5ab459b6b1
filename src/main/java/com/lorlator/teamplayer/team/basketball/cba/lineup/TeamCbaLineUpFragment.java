/*
 * Shows a team's lineup in a RecyclerView and opens a player's page on tap. onCreate reads the
 * team id from the "id" argument. onCreateView inflates the list and attaches the click listener
 * and decoration. onViewCreated sets the layout manager and scroll listener. onActivityCreated
 * creates the TeamLineUpAdapter and asks CbaLineUpPresenter for the lineup, which answers through
 * dataFetchSuccess or requestFail. Pause, resume, hidden and visibility changes are forwarded to
 * the adapter. The list loaded last is kept as a view for screenShot.
 */
package com.lorlator.teamplayer.team.basketball.cba.lineup;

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
import com.lorlator.teamplayer.team.basketball.nba.lineup.NbaLineUpProtocal;
import com.lorlator.teamplayer.team.basketball.nba.lineup.TeamLineUpAdapter;
import com.lorlator.trends.FeedItemDecoration;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;

import java.util.List;

public class TeamCbaLineUpFragment extends BaseMvpFragment<CbaLineUpPresenter> implements NbaLineUpProtocal.IMvpLineUpView, OnRecyclerItemClickListener.OnItemClickListener {
    private MyRecyclerView mRecyclerView;
    private View mPageStatusView;

    /**
     * Created in onActivityCreated; the lifecycle callbacks check it for null, while
     * dataFetchSuccess and onItemClick assume it exists.
     */
    private TeamLineUpAdapter mAdapter;
    /**
     * Stays null when no arguments were supplied, and is then passed on to the presenter as is.
     */
    private String tid;
    /**
     * Set after each successful load and cleared in onDestroyView; while it is null, screenShot
     * uses the page status view instead.
     */
    private View mScreenViewForRecyclerView;
    /**
     * Kept so onDestroyView removes the same instance that onViewCreated added.
     */
    private OnRecyclerScrollListener recyclerScrollListener;

    @Override
    protected CbaLineUpPresenter createPresenter() {
        return new CbaLineUpPresenter(this);
    }

    @Override
    public void dataFetchSuccess(List<LineUpPlayersBean> datas) {
        setPageLoaded();
        // Null or empty data shows page status -3; through the presenter, this is what arrives
        // when the parser produced no players.
        if(datas==null||datas.isEmpty()){
            setPageLoadedStatus(-3);
        }else{
            setPageLoaded();
        }
        // The adapter is reset even for empty data, so a refresh that returns nothing clears the
        // earlier rows.
        mAdapter.reset(datas);
        mAdapter.notifyDataSetChanged();
        // Stored for screenShot, which prefers it over the page status view.
        mScreenViewForRecyclerView = ScreenShotUtil.screenShotForRecyclerView(getActivity(), mRecyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter =new TeamLineUpAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setHasFixedSize(true);
        // Requested only here, once mAdapter exists, because dataFetchSuccess writes into it.
        mPresenter.requestLineUpData(tid,"reg");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments!=null){
            tid = arguments.getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sssdk_fragment_only_recyclerview, container, false);
        mRecyclerView=(MyRecyclerView)root.findViewById(R.id.recyclerview);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(getContext(),this));
        mRecyclerView.addItemDecoration(new FeedItemDecoration(getContext()));
        mPageStatusView = root.findViewById(R.id.page_load);
        // The view returned by onCreatePageLoadView, not root itself, becomes the fragment's view.
        return onCreatePageLoadView(root);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mScreenViewForRecyclerView = null;
        // The listener is only set in onViewCreated, so removal is skipped if that never ran.
        if(recyclerScrollListener!=null){
            mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(mAdapter!=null){
            mAdapter.onHiddenChanged(mRecyclerView,hidden);
        }
    }

    @Override
    public boolean onItemClick(View childView, int position) {
        // Every tap is reported first, including taps on the title row or on rows without a player
        // id.
        SimaUtil.reportSima(getContext(),"A2","O4369");
        LineUpPlayersBean bean = mAdapter.getItem(position);
        if(bean==null){
            return false;
        }
        // A row whose tag is empty, or equals the marker the presenter uses for its inserted
        // header, does nothing.
        String tag = mAdapter.getItemViewHolderTag(bean);
        if(TextUtils.isEmpty(tag)){
            return false;
        }
        // the title row is not clickable
        if(tag.equals("nba_data_team_player_title")){
            return false;
        }
        // Only rows with a non-empty PlayerSSYID open a player page. Every path returns false, so
        // the touch is never marked as consumed.
        if(!TextUtils.isEmpty(bean.pid)) {
            JumpUtil.jumpToCbaPlayer(getContext(), bean.pid, "cba_1");
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mAdapter!=null){
            mAdapter.onPause(mRecyclerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAdapter!=null){

            // Both visibility flags are pushed before onResume, so the adapter gets them even if
            // setUserVisibleHint or onHiddenChanged ran while mAdapter was null.
            mAdapter.setUserVisibleHint(mRecyclerView,getUserVisibleHint());
            mAdapter.onHiddenChanged(mRecyclerView,isHidden());
            mAdapter.onResume(mRecyclerView);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setHasFixedSize(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int newState, final int firstVisibleItemPosition, final int lastVisibleItemPosition, final int visibleItemCount, final int itemCount, final int firstCompletelyVisibleItemPosition, final int lastCompletelyVisibleItemPosition, final boolean scrollingUp) {
                // The adapter's idle callback runs once scrolling settles.
                if(newState ==RecyclerView.SCROLL_STATE_IDLE && mAdapter!=null){
                    mAdapter.onScrollIDLE(recyclerView,firstVisibleItemPosition,lastVisibleItemPosition,visibleItemCount,itemCount,firstCompletelyVisibleItemPosition,lastCompletelyVisibleItemPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy, final int firstVisibleItemPosition, final int lastVisibleItemPosition, final int visibleItemCount, final int itemCount, final int firstCompletelyVisibleItemPosition, final int lastCompletelyVisibleItemPosition, final boolean scrollingUp) {
                // A scroll call with zero offsets is also treated as idle, so the adapter is
                // notified even when the list did not move.
                if(dx==0&&dy==0&&mAdapter!=null){
                    mAdapter.onScrollIDLE(recyclerView,firstVisibleItemPosition,lastVisibleItemPosition,visibleItemCount,itemCount,firstCompletelyVisibleItemPosition,lastCompletelyVisibleItemPosition);
                }
            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
    }

    @Override
    protected void refreshLoad() {
        if(mPresenter!=null){
            mPresenter.requestLineUpData(tid,"reg");
        }
    }

    @Override
    public void requestFail(int code) {
        // The code is shown as received; from this presenter it is always -1.
        setPageLoadedStatus(code);
    }

    /**
     * Shoots the last loaded list, or the page status view before any successful load, and
     * forwards both ScreenShotUtil callbacks to the listener, which may be null.
     */
    public void screenShot(final BaseTeamPlayerFragment.OnScreenShotCompletedListener listener) {
        View view = mScreenViewForRecyclerView;
        if(view == null) {
            view = mPageStatusView;
        }
        ScreenShotUtil.asyncExecute(getActivity(), view, new ScreenShotUtil.OnScreenShotListener() {
            @Override
            public void onPreScreenShot() {
                if(null != listener) {
                    listener.onPreScreenShot();
                }
            }
            @Override
            public void onPostScreenShot(String path) {
                if(listener != null) {
                    listener.screenShotCompleted(path);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onActivityCreated there is no adapter, so the hint is applied later in onResume.
        if(mAdapter!=null) {
            mAdapter.setUserVisibleHint(mRecyclerView, isVisibleToUser);
        }
    }
}
