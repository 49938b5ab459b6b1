/*
 * Fragment that shows a football player's data list. onCreate reads the player id, league id, type
 * and position text from its arguments, and requestData asks the presenter for that player's data.
 * The fetch callbacks either fill the adapter or set a page status. getAdapter passes the position
 * code and type read here into the adapter, and screenShot forwards a capture of the recycler view
 * to the caller's listener.
 */
package com.lorlator.teamplayer.player.football.content;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.ScreenShotUtil;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.data.BaseFootballDataFragment;
import com.lorlator.teamplayer.data.FootballDataPresenter;

import java.util.List;

/**
 * 球员-数据
 */
public class PlayerFootballDataFragment extends BaseFootballDataFragment {
    /**
     * Position code: 1 for 前锋 or 中场, 2 for 后卫, and 3 for any other non-empty text. It stays 1 when
     * the text is empty or missing.
     */
    private int position = 1;
    private int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //球员id
        final Bundle arguments = getArguments();
        if (arguments != null) {
            pid = arguments.getString("extra_pid");
            lid = arguments.getString("extra_lid");
            // Defaults to 0 when the key is absent.
            type = arguments.getInt("type");
            //球员位置
            String playerPosition = arguments.getString("extra_player_pos");
            if (!TextUtils.isEmpty(playerPosition))
                if (playerPosition.equals("前锋") || playerPosition.equals("中场"))
                    position = 1;
                else if (playerPosition.equals("后卫"))
                    position = 2;
                else
                    position = 3;
        }
    }

    @Override
    public void requestData() {
        presenter.requestPlayerData(pid, lid);
    }

    @Override
    public void dataFetchSuccess(List<BaseParser> list) {
        // A null or empty list sets page status -3 instead of marking the page loaded.
        if (list != null && !list.isEmpty()) {
            setPageLoaded();
            mARecyclerViewHolderAdapter.reset(list);
            mARecyclerViewHolderAdapter.notifyDataSetChanged();
        } else {
            setPageLoadedStatus(-3);
        }


        mARecyclerViewHolderAdapter.reset(list);
        mARecyclerViewHolderAdapter.notifyDataSetChanged();
    }

    @Override
    public void dataFetchFailed(int error) {
        // The error code goes straight to the page status.
        setPageLoadedStatus(error);
    }

    @Override
    public void screenShot(final BaseTeamPlayerFragment.OnScreenShotCompletedListener listener) {
        ScreenShotUtil.asyncExecute(getActivity(), mRecyclerView, new ScreenShotUtil.OnScreenShotListener() {
            @Override
            public void onPreScreenShot() {
                // The listener may be null, in which case both callbacks are skipped.
                if (null != listener) {
                    listener.onPreScreenShot();
                }
            }

            @Override
            public void onPostScreenShot(String path) {
                if (null != listener) {
                    listener.screenShotCompleted(path);
                }
            }
        });
    }

    @Override
    public ARecyclerViewHolderAdapter getAdapter() {
        return new PlayerFootballDataAdapter(mContext, position, type);
    }

    @Override
    protected FootballDataPresenter createPresenter() {
        return new FootballDataPresenter(this);
    }

}
