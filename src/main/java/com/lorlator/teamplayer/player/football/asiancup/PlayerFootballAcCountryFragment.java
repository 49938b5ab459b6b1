/*
 * Shows a player's national-team rows in a recycler list. onCreate reads the player id and type
 * from the arguments, requestData asks the presenter for country data by that id, and the
 * presenter answers through dataFetchSuccess or dataFetchFailed. getAdapter creates the list
 * adapter and keeps it, so addHeader can later attach a header to the same adapter.
 */
package com.lorlator.teamplayer.player.football.asiancup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.R;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.data.BaseFootballDataFragment;
import com.lorlator.teamplayer.data.FootballDataPresenter;
import com.lorlator.util.UIUtils;

import java.util.List;

/**
 * 亚洲杯-国家队
 */
public class PlayerFootballAcCountryFragment extends BaseFootballDataFragment {
    /**
     * Assigned in getAdapter; addHeader uses it, so the adapter must exist before data arrives.
     */
    private PlayerFootbalAclCountryAdapter mAdapter;
    private int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // pid is the inherited field that requestData sends to the presenter.
            pid = args.getString("extra_pid");
            type = args.getInt("type");
        }
    }

    @Override
    protected FootballDataPresenter createPresenter() {
        return new FootballDataPresenter(this);
    }

    @Override
    public void requestData() {
        presenter.requestPlayerCountryData(pid);
    }

    @Override
    public void dataFetchSuccess(List<BaseParser> list) {
        if (list != null && !list.isEmpty()) {
            setPageLoaded();
            addHeader();
        } else {
            // A null or empty list sets status -3 instead of loaded, and no header is added.
            setPageLoadedStatus(-3);
        }
        // Runs on both branches, so whatever list arrived, even empty or null, is handed to the
        // adapter.
        mARecyclerViewHolderAdapter.reset(list);
        mARecyclerViewHolderAdapter.notifyDataSetChanged();
    }

    @Override
    public void dataFetchFailed(int err) {
        // The error code from the presenter is used directly as the page status.
        setPageLoadedStatus(err);
    }

    public void addHeader() {
        // Only type 2 gets the header; the pager adapter passes 3, so pages it creates show none.
        if (type == 2) {
            View view = View.inflate(mContext, R.layout.sssdk_item_team_title, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(UIUtils.getString(R.string.sssdk_player_score_data_red_text));
            tv_title.setTextColor(UIUtils.getColor(R.color.sssdk_team_order_red));
            mAdapter.addHeaderView(view);
        }
    }

    @Override
    public ARecyclerViewHolderAdapter getAdapter() {
        mAdapter = new PlayerFootbalAclCountryAdapter(mContext);
        return mAdapter;
    }

    @Override
    public void screenShot(BaseTeamPlayerFragment.OnScreenShotCompletedListener shotCompletedListener) {
    }
}
