/*
 * Shows a CBA player's statistics from a list passed in the fragment arguments rather than
 * fetched. onCreate reads the player id, the team id and the serialized list, and parses the list
 * with CbaPlayerParser. requestData later pushes that list into the shared NBA adapter, which is
 * switched to its CBA mapping. getAdapter must run before requestData, since mAdapter is created
 * only there.
 */
package cn.com.galvevio.sports.teamplayer.player.basketball.cba;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.data.BaseBasketballDataFragment;
import cn.com.galvevio.sports.teamplayer.data.BasketballDataPresenter;
import cn.com.galvevio.sports.teamplayer.player.basketball.nba.content.NbaPlayerDataAdapter;
import cn.com.galvevio.sports.teamplayer.player.parser.CbaPlayerParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamInfoParser;

import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.ScreenCapture;

import java.util.List;

public class CbaPlayerDataFragment extends BaseBasketballDataFragment {
    private NbaPlayerDataAdapter mAdapter;
    /**
     * Stays null when the arguments carry no "cba_list_data" or an empty one, and requestData
     * reports that case as status -3.
     */
    private List<BaseParser> mList;
    public String player_Id;

    @Override
    public ARecyclerViewHolderAdapter getAdapter() {
        // Every holder gets this Bundle. "id" is player_Id as it stands when this runs, so it is
        // null if this is called before onCreate. The type is 4 here, where the NBA fragment
        // passes 0.
        Bundle bundle = new Bundle();
        bundle.putString("id", player_Id);
        bundle.putInt("type", 4);
        mAdapter = new NbaPlayerDataAdapter(getContext(), bundle);
        // Without this the adapter keeps its NBA mapping, whose casts expect other parser classes.
        mAdapter.setIsCba(true);
        return mAdapter;
    }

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
    public void requestData() {
        // The CBA data arrives with the arguments, so nothing is fetched here
        if (mList != null && !mList.isEmpty()) {
            // The last parsed entry may be a TeamInfoParser carrying the streak. It is not removed
            // before reset, so it stays in the adapter's list.
            BaseParser parser = mList.get(mList.size() - 1);
            if (parser instanceof TeamInfoParser) {
                TeamInfoParser teamInfo = (TeamInfoParser) parser;
                mAdapter.setStreaData(teamInfo.streak_kind, teamInfo.streak_length);
            }
            setPageLoaded();
            mARecyclerViewHolderAdapter.reset(mList);
            mARecyclerViewHolderAdapter.notifyDataSetChanged();
        } else {
            setPageLoadedStatus(-3);
        }
    }

    @Override
    public void screenShot(BaseTeamPlayerFragment.ShareCallback callback) {
        // callback may be null. onStart maps to onShare, and the result string goes to
        // onShareResult.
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

    @Override
    public void dataFetchSuccess(List<BaseParser> list) {

    }

    @Override
    public void dataFetchFailed(int error) {

    }
}
