/*
 * Lists a player's competition data loaded by presenter.loadAsianCupData, using the pid and type
 * read from the arguments. getAdapter creates the list adapter and keeps it as mAdapter, which
 * addHeader needs later. Each successful load with a non-empty list marks the page loaded and, for
 * type 2, adds a red title header; an empty or null list sets status -3. The adapter is reset with
 * the result in both cases, and screenShot does nothing.
 */
package cn.com.galvevio.sports.teamplayer.player.football.asiancup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.data.BaseFootballDataFragment;
import cn.com.galvevio.sports.teamplayer.data.FootballDataPresenter;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.base.aholder.ARecyclerViewHolderAdapter;

import java.util.List;

/**
 * 俱乐部/国家队赛事数据
 *
 */

public class PlayerFootballAcCountryFragment extends BaseFootballDataFragment {
    /**
     * Read from the "type" argument. Only 2 adds the title header, and the player page passes 2.
     */
    private int type;
    private PlayerFootbalAclCountryAdapter mAdapter;
    @Override
    protected FootballDataPresenter createPresenter() {
        return new FootballDataPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // pid is the base class's field; requestData sends it to the presenter.
            pid = bundle.getString("extra_pid");
            type = bundle.getInt("type");
        }
    }

    /**
     * Needs mAdapter, so getAdapter must already have been called or mAdapter is null here.
     */
    public void addHeader(){
        if (type == 2) {
            View headTitle = View.inflate(mContext, R.layout.item_team_title, null);
            TextView tv_title = (TextView) headTitle.findViewById(R.id.tv_title);
            tv_title.setText(ResourceUtils.getString(R.string.sssdk_player_score_data_red_text));
            tv_title.setTextColor(ResourceUtils.getColor(R.color.team_order_red));
            mAdapter.addHeaderView(headTitle);

        }
    }
    @Override
    public void requestData() {
        presenter.loadAsianCupData(pid);
    }

    @Override
    public void dataFetchFailed(int errorType) {
        setPageLoadedStatus(errorType);
    }

    @Override
    public void dataFetchSuccess(List<BaseParser> resultList) {
        if (resultList != null && !resultList.isEmpty()) {
            setPageLoaded();
            addHeader();
        } else {
            setPageLoadedStatus(-3);
        }
        mARecyclerViewHolderAdapter.reset(resultList);
        mARecyclerViewHolderAdapter.notifyDataSetChanged();
    }

    @Override
    public ARecyclerViewHolderAdapter getAdapter() {
        mAdapter = new   PlayerFootbalAclCountryAdapter(mContext);
        return mAdapter;
    }

    /**
     * Left empty. The player page clears its screenShot while this page is shown, so this method
     * is not asked to capture.
     */
    @Override
    public void screenShot(BaseTeamPlayerFragment.ShareCallback shareCallback) {

    }
}
