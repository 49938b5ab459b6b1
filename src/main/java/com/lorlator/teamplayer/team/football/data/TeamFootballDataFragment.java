/*
 * Shows a football team's data page. onCreate reads tid and lid from the arguments, and
 * requestData passes them to the presenter. Results come back through dataFetchSuccess or
 * dataFetchFailed. On success the list fills the adapter, and a snapshot view of the recycler
 * replaces the contents of the activity's scroll view. screenShot later captures that snapshot, or
 * the page status view when there is none. onDestroyView drops the snapshot.
 */
package com.lorlator.teamplayer.team.football.data;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.ScreenShotUtil;
import com.lorlator.R;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.data.BaseFootballDataFragment;
import com.lorlator.teamplayer.data.FootballDataPresenter;

import java.util.List;

/**
 * 球队数据
 */

public class TeamFootballDataFragment extends BaseFootballDataFragment {

    /**
     * Built in dataFetchSuccess and cleared in onDestroyView; it stays null until data has loaded
     * for the current views.
     */
    private View mScreenViewForRecyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields "". With no arguments at all, tid and lid keep their inherited
            // values.
            tid = bundle.getString("extra_tid", "");
            lid = bundle.getString("extra_lid", "");
        }
    }

    @Override
    public void requestData() {
        // Relies on onCreate having already set tid and lid.
        presenter.requestTeamData(tid, lid);
    }

    @Override
    protected FootballDataPresenter createPresenter() {
        return new FootballDataPresenter(this);
    }

    @Override
    public void dataFetchSuccess(List<BaseParser> list) {
        // A null or empty result sets status -3 and leaves the adapter and the snapshot untouched.
        if (list == null || list.isEmpty()) {
            setPageLoadedStatus(-3);
            return;
        }
        setPageLoaded();
        mARecyclerViewHolderAdapter.reset(list);
        mARecyclerViewHolderAdapter.notifyDataSetChanged();

        // The snapshot is taken after the adapter is reset and notified.
        mScreenViewForRecyclerView = ScreenShotUtil.screenShotForRecyclerView(getActivity(), mRecyclerView);
        if (mScreenViewForRecyclerView != null && getActivity() != null) {
            NestedScrollView nestedScrollView = getActivity().findViewById(R.id.scrollview);
            if (nestedScrollView != null) {
                // The old contents are removed first, so repeated successful loads do not stack
                // snapshots inside the scroll view.
                nestedScrollView.removeAllViews();
                nestedScrollView.addView(mScreenViewForRecyclerView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void dataFetchFailed(int loaderId) {
        setPageLoadedStatus(loaderId);
    }

    @Override
    public ARecyclerViewHolderAdapter getAdapter() {
        // Reads tid and lid, so it must be called after onCreate has set them.
        return new TeamFootballDataAdapter(mContext, tid, lid);
    }

    @Override
    public void screenShot(final BaseTeamPlayerFragment.OnScreenShotCompletedListener listener) {
        // Falls back to the page status view when no snapshot exists, for example after a failed
        // load.
        View shotView = mScreenViewForRecyclerView == null ? mPageStatusView : mScreenViewForRecyclerView;
        ScreenShotUtil.asyncExecute(getActivity(), shotView, new ScreenShotUtil.OnScreenShotListener() {
            @Override
            public void onPreScreenShot() {
                if (listener != null) {
                    listener.onPreScreenShot();
                }
            }

            @Override
            public void onPostScreenShot(String filePath) {
                if (listener != null) {
                    listener.screenShotCompleted(filePath);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mScreenViewForRecyclerView = null;
    }
}
