/*
 * Shows one player's national-team data in a list. loadData asks the PlayerDataRequest presenter
 * for country data keyed by the "extra_pid" argument, and onDataLoaded hands the returned rows to
 * the adapter. When rows arrive and key_type is 2, a red title header is added above them.
 */
package cn.com.galvevio.sports.teamplayer.player.football;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseCoordinatorFragment;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.BaseFootballDataFragment;
import cn.com.galvevio.sports.teamplayer.PlayerDataRequest;
import cn.com.galvevio.sports.utils.DensityUtils;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.presenter.BasePresenter;

import java.util.List;

public class PlayerFootballAcCountryFragment extends BaseFootballDataFragment {

    /**
     * Typed reference to the adapter made in createAdapter, kept so addTitleHeader can call
     * addHeaderView on it.
     */
    private PlayerFootbalAclCountryAdapter adapter2;

    private int keyType;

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
            // getInt returns 0 when the key is absent, which leaves the title header off.
            keyType = arg.getInt("key_type");
        }
    }

    protected PlayerDataRequest createRequest() {
        return new PlayerDataRequest(this);
    }

    @Override
    public void onDataLoaded(List<BaseParser> list) {
        if (list != null && !list.isEmpty()) {
            showContentView();
            addTitleHeader();
        } else {
            // A null or empty list is shown as an error with code -3 rather than a code from the
            // presenter, and the header is added only on the non-empty path.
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
        presenter.requestCountryData(seasonId);
    }

    @Override
    public BaseRecyclerHolderAdapter createAdapter() {
        adapter2 = new PlayerFootbalAclCountryAdapter(mContext);
        return adapter2;
    }

    @Override
    public void requestScreenShot(BaseCoordinatorFragment.TitleListener listener) {

    }

    public void addTitleHeader(){
        // Only key_type 2 gets the header, and it relies on adapter2 having already been set by
        // createAdapter.
        if (keyType == 2){
            View headerView = View.inflate(mContext, R.layout.item_team_title, null);
            TextView textTitle = (TextView) headerView.findViewById(R.id.tv_title);
            textTitle.setText(DensityUtils.getString(R.string.sssdk_player_score_data_red_text));
            textTitle.setTextColor(DensityUtils.getColor(R.color.team_order_red));
            adapter2.addHeaderView(headerView);
        }

    }
}
