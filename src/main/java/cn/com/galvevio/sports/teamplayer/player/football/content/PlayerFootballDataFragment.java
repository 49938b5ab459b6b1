/*
 * Fragment showing a football player's data list, filled by a FootballDataPresenter. onCreate
 * reads the player id, league id, type and a position string from its arguments. requestData asks
 * the presenter for data with those ids, and the presenter reports back through dataFetchSuccess
 * or dataFetchFailed. Those set the page status and feed the adapter built by getAdapter.
 */
package cn.com.galvevio.sports.teamplayer.player.football.content;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.data.BaseFootballDataFragment;
import cn.com.galvevio.sports.teamplayer.data.FootballDataPresenter;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.ScreenCapture;

import java.util.List;

public class PlayerFootballDataFragment extends BaseFootballDataFragment {
    private int type;
    /**
     * Position group passed to the adapter, from 1 to 3; it stays 1 when the argument is missing
     * or empty.
     */
    private int position = 1;

    @Override
    public void dataFetchFailed(int code) {
        setPageLoadedStatus(code);
    }

    @Override
    public void dataFetchSuccess(List<BaseParser> beans) {
        if (beans != null && !beans.isEmpty()) {
            setPageLoaded();
            mARecyclerViewHolderAdapter.reset(beans);
            mARecyclerViewHolderAdapter.notifyDataSetChanged();
        } else {
            // A null or empty list is shown with status -3.
            setPageLoadedStatus(-3);
        }

        // Runs after either branch, so the adapter receives beans even when the page shows status
        // -3.
        mARecyclerViewHolderAdapter.reset(beans);
        mARecyclerViewHolderAdapter.notifyDataSetChanged();
    }

    @Override
    public ARecyclerViewHolderAdapter getAdapter() {
        // Uses position and type as they are at call time, so they match the arguments only once
        // onCreate has run.
        return new PlayerFootballDataAdapter(mContext, position, type);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pid = bundle.getString("extra_pid");
            lid = bundle.getString("extra_lid");
            type = bundle.getInt("type");
            String posStr = bundle.getString("extra_player_pos");
            if (!TextUtils.isEmpty(posStr)) {
                // Example: the first two position strings give 1, the third gives 2, and any other
                // non-empty text gives 3.
                if (posStr.equals("前锋") || posStr.equals("中场")) {
                    position = 1;
                } else if (posStr.equals("后卫")) {
                    position = 2;
                } else {
                    position = 3;
                }
            }
        }
    }

    @Override
    public void requestData() {
        // pid and lid are the values read in onCreate; without arguments they keep whatever the
        // base class holds.
        presenter.loadTeamData(pid, lid);
    }

    @Override
    public void screenShot(final BaseTeamPlayerFragment.ShareCallback teamPlayerCallback) {
        // onStart maps to the callback's onShare, and onComplete passes the saved file path to
        // onShareResult. A null callback is ignored.
        ScreenCapture.captureAsync(getActivity(), mRecyclerView, new ScreenCapture.ScreenshotCallback() {
            @Override
            public void onStart() {
                if (teamPlayerCallback != null) {
                    teamPlayerCallback.onShare();
                }
            }

            @Override
            public void onComplete(String filePath) {
                if (teamPlayerCallback != null) {
                    teamPlayerCallback.onShareResult(filePath);
                }
            }
        });
    }

    @Override
    protected FootballDataPresenter createPresenter() {
        return new FootballDataPresenter(this);
    }
}
