/*
 * Shows a player's recent or history data table. onCreate reads the player id, detail type, league
 * key and position from the arguments. onActivityCreated creates the table adapter on the panel
 * and calls requestData, which builds a BasicTableParser holding one table and queues a request
 * through RequestManager. The parsed result reaches refreshData, which adds every non-empty table
 * and sets the page status. The pending request is cancelled on detach and before a new one is
 * sent while no response has been delivered.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import common.sports.app.data.request.PlayerDataRequests;
import common.sports.app.data.request.RequestManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.PlayerDataTableAdapter;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.model.table.PlayerHistoryTable;
import cn.com.galvevio.sports.model.table.PlayerRecentTable;
import cn.com.galvevio.sports.model.table.BaseTable;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicTableParser;

import com.android.volley.Request;
import com.selvolia.annotation.ARouter;
import com.base.app.BaseActivity;
import com.base.util.FragmentStateUtils;

@ARouter(
        activity = "cn.com.galvevio.sports.app.SubActivity",
        uri = "sinasports://player.detail/old/data"
)
public class PlayerDataDetailFragment extends BaseLoadFragment {

    private LinearLayout mPanel;
    private PlayerDataTableAdapter mAdapter;
    private String detail_type;
    private String player_id;
    private String datafrom;
    private String position;
    private Request<BaseParser> request;

    /**
     * Always returns false for the host's back-press check.
     */
    private BaseActivity.BackPressChecker mOnFinishListener = new BaseActivity.BackPressChecker() {
        @Override
        public boolean canFinish() {
            return false;
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back-press check is registered only when the host is a SubActivity.
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setOnFinishListener(mOnFinishListener);
        }

        mAdapter = new PlayerDataTableAdapter(mPanel);

        requestData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_data_detail, container, false);
        mPanel = (LinearLayout) view.findViewById(R.id.layout_table);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            player_id = bundle.getString("id");
            detail_type = bundle.getString("type");
            datafrom = bundle.getString("key_parentId");
            // Position defaults to "-1" when the "url" argument is absent and is later parsed with
            // Integer.parseInt.
            position = bundle.getString("url", "-1");
        }
        super.onCreate(savedInstanceState);
    }


    private void parser(String detail_type, String player_id, String leagueType, String position, ParserCallback callback) {
        String type = null;
        // "nba" and "cba" map to basketball and "opta" maps to football; any other league leaves
        // type null for the request.
        if ("nba".equals(leagueType) || leagueType.equals("cba")) {
            type = "basketball";
        } else if (leagueType.equals("opta")) {
            type = "football";
        }
        // Only "recent" and "history" build a new request, each with a single table for this
        // player, league and position.
        if (detail_type.equals("recent")) {
            BasicTableParser parser = new BasicTableParser();
            PlayerRecentTable player = new PlayerRecentTable(player_id, leagueType, Integer.parseInt(position), true);
            parser.addTable(player);
            request = PlayerDataRequests.getRecentDataRequest(type, leagueType, player_id, parser, callback);
        } else if (detail_type.equals("history")) {
            BasicTableParser parser = new BasicTableParser();
            PlayerHistoryTable player = new PlayerHistoryTable(player_id, leagueType, Integer.parseInt(position), true);
            parser.addTable(player);
            request = PlayerDataRequests.getHistoryDataRequest(type, leagueType, player_id, parser, callback);
        }

        if (request != null) {
            RequestManager.addRequest(request);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling on detach keeps the pending request from delivering into a detached fragment.
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void refreshLoad() {
        requestData();
    }

    private void requestData() {
        // Only a request with no response delivered yet is cancelled before a new one is sent.
        if (request != null && !request.hasHadResponseDelivered()) {
            request.cancel();
        }

        parser(detail_type, player_id, datafrom, position, new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // Results are dropped when FragmentStateUtils reports the fragment unavailable.
                if (FragmentStateUtils.isUnavailable(PlayerDataDetailFragment.this)) {
                    return;
                }
                refreshData((BasicTableParser) baseParser);
            }

        });
    }

    private void refreshData(BasicTableParser parser) {
        // A nonzero parser code is passed straight through as the page status.
        if (parser.getCode() != 0) {
            setPageLoadedStatus(parser.getCode());
            return;
        }
        for (BaseTable table : parser.getTables()) {
            if (table.isEmpty()) {
                continue;
            }
            mAdapter.addTable(table, datafrom);
        }

        // Status is -3 when the adapter count is zero after adding tables, and 0 otherwise.
        setPageLoadedStatus(mAdapter.getCount() == 0 ? -3 : 0);
    }
}
