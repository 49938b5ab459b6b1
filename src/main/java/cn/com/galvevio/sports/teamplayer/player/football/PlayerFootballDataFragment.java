/*
 * Shows one player's league data. onCreate reads the ids, key type and position text from the
 * arguments, and createAdapter passes the derived position code and key type to
 * PlayerFootballDataAdapter. loadData asks the presenter for league data by those ids, and loaded
 * rows go to the adapter. requestScreenShot captures the list and passes the saved file path to a
 * title listener.
 */
package cn.com.galvevio.sports.teamplayer.player.football;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.base.BaseCoordinatorFragment;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.BaseFootballDataFragment;
import cn.com.galvevio.sports.teamplayer.PlayerDataRequest;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.presenter.BasePresenter;
import com.base.util.ScreenShotUtils;

import java.util.List;

public class PlayerFootballDataFragment extends BaseFootballDataFragment {
    private int keyType;
    /**
     * Position code: "前锋" or "中场" give 1, "后卫" gives 2, and any other non-empty text gives 3.
     * Missing or empty text keeps 1.
     */
    private int position = 1;
    @Override
    protected BasePresenter createPresenter() {
        return createRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            seasonId = arg.getString("extra_pid");
            teamCode = arg.getString("extra_lid");

            keyType = arg.getInt("key_type");
            String pos = arg.getString("extra_player_pos");
            if (!TextUtils.isEmpty(pos)){
                if (pos.equals("前锋")||pos.equals("中场")){
                    position = 1;
                }else if (pos.equals("后卫")){
                    position = 2;
                }else{
                    position = 3;
                }
            }

        }
    }

    protected PlayerDataRequest createRequest() {
        return new PlayerDataRequest(this);
    }

    @Override
    public void onDataLoaded(List<BaseParser> list) {

        if (list != null && !list.isEmpty()) {
            showContentView();
            adapter.reset(list);
            adapter.notifyDataSetChanged();
        } else {
            // Null or empty data uses error code -3 rather than a code from the presenter.
            showErrorView(-3);
        }
        adapter.reset(list);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onDataError(int what) {
        showErrorView(what);
    }

    @Override
    public void loadData() {
        presenter.requestLeagueData(seasonId,teamCode);
    }

    @Override
    public BaseRecyclerHolderAdapter createAdapter() {
        // Reads position and keyType at call time, so they reach the adapter only if onCreate has
        // already parsed the arguments.
        return new PlayerFootballDataAdapter(mContext,position,keyType);
    }

    @Override
    public void requestScreenShot(final BaseCoordinatorFragment.TitleListener listener) {
        ScreenShotUtils.takeScreenShot(getActivity(), recyclerView, new ScreenShotUtils.ScreenShotCallback() {

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(String filePath) {
                // Only a successful capture is forwarded: the file path goes to onTitleChanged,
                // and nothing is reported on error.
                if (listener != null) {
                    listener.onTitleChanged(filePath);
                }
            }
        });
    }
}
