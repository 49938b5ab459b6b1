/*
 * Shows a team's football data list for the team and league ids from the fragment's arguments, and
 * keeps a screenshot-ready copy of that list for sharing. After a non-empty load, dataFetchSuccess
 * fills the adapter, builds a view from the RecyclerView and puts it in the activity's scroll
 * view. screenShot captures that view, or the page status view if none exists yet, and passes the
 * capture start and result on to the share callback.
 */
package cn.com.galvevio.sports.teamplayer.team.football.data;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.data.BaseFootballDataFragment;
import cn.com.galvevio.sports.teamplayer.data.FootballDataPresenter;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.ViewUtils;

import java.util.List;

public class TeamFootballDataFragment extends BaseFootballDataFragment{
    /**
     * Stays null until the first non-empty load. It is cleared in onDestroyView so the fragment
     * does not keep the old view tree.
     */
    private View mScreenViewForRecyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key gives an empty string. With no bundle, tid and lid keep whatever
            // values they held before.
            tid = bundle.getString("extra_tid", "");
            lid = bundle.getString("extra_lid", "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mScreenViewForRecyclerView = null;
    }

    @Override
    public void requestData() {
        presenter.loadPlayerData(tid, lid);
    }

    @Override
    public void screenShot(final BaseTeamPlayerFragment.ShareCallback shareCallback) {
        // Before any data loads, the status view is captured instead, so sharing still produces an
        // image.
        View shotViewN = mScreenViewForRecyclerView;
        if (shotViewN == null) {
            shotViewN = mPageStatusView;
        }
        ViewUtils.screenShot(getActivity(), shotViewN, new ViewUtils.ScreenShotListener() {
            @Override
            public void onScreenShot() {
                // A null callback means the capture runs but neither event is reported.
                if (shareCallback != null) {
                    shareCallback.onShare();
                }
            }

            @Override
            public void onScreenShotResult(String filePath) {
                if (shareCallback != null) {
                    shareCallback.onShareResult(filePath);
                }
            }
        });
    }

    @Override
    public ARecyclerViewHolderAdapter getAdapter() {
        // The adapter is built from the current tid and lid, so onCreate must have set them first.
        return new TeamFootballDataAdapter(mContext, tid, lid);
    }

    @Override
    protected FootballDataPresenter createPresenter() {
        return new FootballDataPresenter(this);
    }

    @Override
    public void dataFetchSuccess(List<BaseParser> data) {
        // Both null and empty lists show load status -3 instead of an empty list.
        if(data == null || data.isEmpty()){
            setPageLoadedStatus(-3);
        } else {
            setPageLoaded();
            mARecyclerViewHolderAdapter.reset(data);
            mARecyclerViewHolderAdapter.notifyDataSetChanged();
            // The screenshot view is rebuilt on each successful load so it matches the new data.
            mScreenViewForRecyclerView = ViewUtils.createScreenViewForRecyclerView(getActivity(), mRecyclerView);
            if (mScreenViewForRecyclerView != null && getActivity() != null) {
                NestedScrollView scrollView = (NestedScrollView) getActivity().findViewById(R.id.scrollview);
                if (scrollView != null) {
                    // The scroll view is cleared first so repeated loads leave only one copy in
                    // it.
                    scrollView.removeAllViews();
                    scrollView.addView(mScreenViewForRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    @Override
    public void dataFetchFailed(int loadStatusError) {
        setPageLoadedStatus(loadStatusError);
    }

}
