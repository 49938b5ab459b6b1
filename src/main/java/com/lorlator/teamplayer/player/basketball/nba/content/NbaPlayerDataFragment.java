/*
 * Loads the NBA player's data tab through BasketballDataPresenter. requestData passes the team and
 * player ids read in onCreate to the presenter, and results are handled in dataFetchSuccess or
 * dataFetchFailed. On success, a trailing team-info item feeds the adapter's streak before the
 * whole list is reset into it. Screenshots capture the list and fall back to the status view.
 */
package com.lorlator.teamplayer.player.basketball.nba.content;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.ScreenShotUtil;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.data.BaseBasketballDataFragment;
import com.lorlator.teamplayer.data.BasketballDataPresenter;
import com.lorlator.teamplayer.team.parser.TeamInfoParser;

import java.util.List;

/**
 * The data tab of the NBA player page: radar, stat grid, recent matches, season bests and history,
 * loaded for the player and team ids from the arguments ("extra_pid", "extra_tid").
 */
public class NbaPlayerDataFragment extends BaseBasketballDataFragment {
    /**
     * Kept with its concrete type because setStreakData is not on the base adapter type. It is
     * null until getAdapter runs.
     */
    private NbaPlayerDataAdapter mAdapter;
    public String player_Id;

    @Override
    protected BasketballDataPresenter createPresenter() {
        return new BasketballDataPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            player_Id = bundle.getString("extra_pid");
            tid = bundle.getString("extra_tid");
        }
    }

    @Override
    public ARecyclerViewHolderAdapter getAdapter() {
        Bundle bundle = new Bundle();
        bundle.putString("id", player_Id);
        // Type 0 marks the NBA list for the holders; the CBA tab passes 4.
        bundle.putInt("type", 0);
        mAdapter = new NbaPlayerDataAdapter(getContext(), bundle);
        mAdapter.setIsCba(false);
        return mAdapter;
    }

    @Override
    public void requestData() {
        // The ids may be null when the fragment had no arguments; they are passed on unchanged.
        presenter.requestPlayerData(tid, player_Id);
    }

    @Override
    public void dataFetchSuccess(List<BaseParser> list) {
        if (list == null || list.isEmpty()) {
            // A null or empty result shows the -3 status, and reset is not called, so the list's
            // previous contents stay.
            setPageLoadedStatus(-3);
            return;
        }
        // The team info (streak) comes last; it is read before reset so the recent-match card
        // shows it.
        BaseParser parser = list.get(list.size() - 1);
        // Only a TeamInfoParser in the last slot counts. Otherwise any streak set by an earlier
        // load stays on the adapter.
        if (parser instanceof TeamInfoParser) {
            TeamInfoParser info = (TeamInfoParser) parser;
            mAdapter.setStreakData(info.streak_kind, info.streak_length);
        }
        setPageLoaded();
        mARecyclerViewHolderAdapter.reset(list);
        mARecyclerViewHolderAdapter.notifyDataSetChanged();
    }

    @Override
    public void dataFetchFailed(int error) {
        // The error code becomes the page status directly.
        setPageLoadedStatus(error);
    }

    @Override
    public void screenShot(final BaseTeamPlayerFragment.OnScreenShotCompletedListener listener) {
        View view = ScreenShotUtil.screenShotForRecyclerView(getActivity(), mRecyclerView);
        if (view == null) {
            // A null capture falls back to the page status view.
            view = mPageStatusView;
        }
        ScreenShotUtil.asyncExecute(getActivity(), view, new ScreenShotUtil.OnScreenShotListener() {
            @Override
            public void onPostScreenShot(String filePath) {
                if (listener != null)
                    listener.screenShotCompleted(filePath);
            }

            @Override
            public void onPreScreenShot() {
                if (listener != null)
                    listener.onPreScreenShot();
            }
        });
    }
}
