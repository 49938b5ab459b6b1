/*
 * Shows the CBA player's data tab from a list parsed once in onCreate rather than fetched.
 * onCreate reads the player and team ids and the "cba_list_data" JSON, and CbaPlayerParser turns
 * that JSON into mList. requestData later pushes the list into the adapter that getAdapter built
 * in CBA mode. The presenter callbacks stay empty because requestData here does not call the
 * presenter. Screenshots capture the list, or the status view when that capture fails.
 */
package com.lorlator.teamplayer.player.basketball.cba;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.ScreenShotUtil;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.data.BaseBasketballDataFragment;
import com.lorlator.teamplayer.data.BasketballDataPresenter;
import com.lorlator.teamplayer.player.basketball.nba.content.NbaPlayerDataAdapter;
import com.lorlator.teamplayer.player.parser.CbaPlayerParser;

import java.util.List;

/**
 * The data tab of the CBA player page. The player page has already loaded the data and hands it
 * over as JSON ("cba_list_data"), so nothing is fetched here.
 */
public class CbaPlayerDataFragment extends BaseBasketballDataFragment {
    /**
     * Stays null when the arguments are missing or carry an empty "cba_list_data"; requestData
     * treats that the same as an empty list.
     */
    private List<BaseParser> mList;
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
            String list = bundle.getString("cba_list_data");
            if (!TextUtils.isEmpty(list)) {
                mList = new CbaPlayerParser().getList(list);
            }
        }
    }

    @Override
    public ARecyclerViewHolderAdapter getAdapter() {
        Bundle bundle = new Bundle();
        bundle.putString("id", player_Id);
        // Type 4 reaches every holder through the adapter's show bundle; the NBA tab passes 0.
        bundle.putInt("type", 4);
        NbaPlayerDataAdapter adapter = new NbaPlayerDataAdapter(getContext(), bundle);
        adapter.setIsCba(true);
        return adapter;
    }

    @Override
    public void requestData() {
        if (mList != null && !mList.isEmpty()) {
            setPageLoaded();
            mARecyclerViewHolderAdapter.reset(mList);
            mARecyclerViewHolderAdapter.notifyDataSetChanged();
        } else {
            // This is the same -3 status the NBA tab sets when its fetch returns nothing.
            setPageLoadedStatus(-3);
        }
    }

    @Override
    public void dataFetchSuccess(List<BaseParser> list) {
    }

    @Override
    public void dataFetchFailed(int error) {
    }

    @Override
    public void screenShot(final BaseTeamPlayerFragment.OnScreenShotCompletedListener listener) {
        View view = ScreenShotUtil.screenShotForRecyclerView(getActivity(), mRecyclerView);
        // When screenShotForRecyclerView returns null, the page status view is captured instead.
        if (view == null) {
            view = mPageStatusView;
        }
        ScreenShotUtil.asyncExecute(getActivity(), view, new ScreenShotUtil.OnScreenShotListener() {
            @Override
            public void onPostScreenShot(String filePath) {
                // The listener is optional, and both callbacks skip it when it is null.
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
