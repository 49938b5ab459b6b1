/*
 * Shows an NBA player's statistics fetched through BasketballDataPresenter. onCreate reads the
 * player and team ids, and getAdapter builds the adapter in NBA mode. requestData asks the
 * presenter for data by team and player id, and dataFetchSuccess or dataFetchFailed then update
 * the page. getAdapter has to run before a successful result arrives, since mAdapter is set only
 * there.
 */
package cn.com.galvevio.sports.teamplayer.player.basketball.nba.content;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.data.BaseBasketballDataFragment;
import cn.com.galvevio.sports.teamplayer.data.BasketballDataPresenter;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamInfoParser;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.ScreenCapture;

import java.util.List;

public class NbaPlayerDataFragment extends BaseBasketballDataFragment {
    private NbaPlayerDataAdapter mAdapter;
    public String player_Id;

    @Override
    protected BasketballDataPresenter createPresenter() {
        return new BasketballDataPresenter(this);
    }


    @Override
    public void dataFetchSuccess(List<BaseParser> list) {
        // A null or empty result is shown with status -3, the same value the CBA fragment uses for
        // a missing list.
        if (list == null || list.isEmpty()) {
            setPageLoadedStatus(-3);
        } else {
            // The streak is set before reset and notify, so recent-matches beans built afterwards
            // pick it up. The TeamInfoParser itself is not removed before reset.
            BaseParser parser = list.get(list.size() - 1);
            if (parser instanceof TeamInfoParser) {
                TeamInfoParser info = (TeamInfoParser) parser;
                mAdapter.setStreaData(info.streak_kind,info.streak_length);
            }
            setPageLoaded();
            mARecyclerViewHolderAdapter.reset(list);
            mARecyclerViewHolderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dataFetchFailed(int error) {
        // The error code goes to the page status unchanged.
        setPageLoadedStatus(error);
    }

    @Override
    public ARecyclerViewHolderAdapter getAdapter() {
        Bundle bundle = new Bundle();
        // player_Id is copied as it stands, so the Bundle holds null if this runs before onCreate.
        bundle.putString("id", player_Id);
        bundle.putInt("type", 0);
        mAdapter = new NbaPlayerDataAdapter(getContext(), bundle);
        mAdapter.setIsCba(false);
        return mAdapter;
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
    public void requestData() {
        // tid is inherited and is set in onCreate along with player_Id, so both stay null if the
        // arguments were missing.
        presenter.loadTeamData(tid, player_Id);
    }

    @Override
    public void screenShot(BaseTeamPlayerFragment.ShareCallback callback) {
        ScreenCapture.captureAsync(getActivity(), ScreenCapture.captureRecyclerView(getActivity(), mRecyclerView), new ScreenCapture.ScreenshotCallback() {
            @Override
            public void onStart() {
                if (callback != null)
                    callback.onShare();
            }

            @Override
            public void onComplete(String str) {
                if (callback != null)
                    callback.onShareResult(str);
            }
        });
    }
}
