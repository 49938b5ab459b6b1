/*
 * Loads one player's recent or history table through a Volley request and shows it with
 * PlayerDataAdapter. onActivityCreated builds the adapter and calls requestData. requestData maps
 * the data source to a sport, builds a one-table parser and queues the request. The listener's
 * onProgressUpdate ignores results once the fragment is destroyed and otherwise passes them to
 * refreshData, which adds the tables and sets the page status.
 */
package com.lorlator.teamplayer.old.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.selvolia.annotation.ARouter;
import com.base.app.BaseActivity;
import com.base.util.ProcessUtil;
import com.lorlator.BasicTableParser;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.Table;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.teamplayer.old.player.request.RequestPlayerDataUrl;
import com.lorlator.teamplayer.old.table.PlayerHistory;
import com.lorlator.teamplayer.old.table.PlayerRecent;

@ARouter(activity = "com.lorlator.base.SubActivityTitle", uri = {"sinasports://player.detail/old/data", "matchsdk://player.detail/old/data"})
public class PlayerDataDetailFragment extends BaseLoadFragment {

    private String player_id;

    private String detail_type;

    private String datafrom;

    private String position;

    private Request<BaseParser> request;

    private PlayerDataAdapter mAdapter;

    private LinearLayout mPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            player_id = args.getString("id");
            detail_type = args.getString("type");
            datafrom = args.getString("key_parentId");
            // When absent, position defaults to "-1", which Integer.parseInt in getParser turns
            // into -1.
            position = args.getString("url", "-1");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sssdk_fragment_player_data_detail, container, false);
        mPanel = rootView.findViewById(R.id.layout_table);
        return onCreatePageLoadView(rootView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a BaseMatchActivity host gets the finish listener, whose canFinish returns false.
        if (getActivity() instanceof BaseMatchActivity) {
            ((BaseMatchActivity) getActivity()).setOnFinishListener(mOnFinishListener);
        }
        mAdapter = new PlayerDataAdapter(mPanel);

        requestData();
    }

    private final BaseActivity.OnFinishListener mOnFinishListener = new BaseActivity.OnFinishListener() {
        @Override
        public boolean canFinish() {
            return false;
        }
    };

    /**
     * 请求数据接口
     */
    private void parser(String type, String id, String dataFrom, String positiom, OnProtocolTaskListener listener) {
        // Sources "nba" and "cba" map to basketball and "opta" to football. Any other source
        // leaves sport null, and it is passed on as null to the request builders.
        String sport = null;
        if ("nba".equals(dataFrom) || dataFrom.equals("cba")) {
            sport = "basketball";
        } else if (dataFrom.equals("opta")) {
            sport = "football";
        }
        getParser(type, id, sport, dataFrom, positiom, listener);
    }

    private void getParser(String type, String id, String sport, String dataFrom, String position, OnProtocolTaskListener listener) {

        // Types "recent" and "history" each build a parser holding one table for this player; a
        // non-numeric position makes Integer.parseInt throw NumberFormatException. Other types
        // build no new request.
        if (type.equals("recent")) {
            BasicTableParser parser = new BasicTableParser();
            parser.addTable(new PlayerRecent(id, dataFrom, Integer.parseInt(position), true));
            request = RequestPlayerDataUrl.getPlayerRecentPerformance(sport, dataFrom, id, parser, listener);
        } else if (type.equals("history")) {
            BasicTableParser parser = new BasicTableParser();
            parser.addTable(new PlayerHistory(id, dataFrom, Integer.parseInt(position), true));
            request = RequestPlayerDataUrl.getPlayerHistoryData(sport, dataFrom, id, parser, listener);
        }

        // The request is kept in a field so that requestData and onDetach can cancel it.
        if (request != null) {
            HttpUtil.addRequest(request);
        }
    }


    // A non-zero code becomes the page status directly. Otherwise non-empty tables are added and
    // the status is -3 when the adapter holds none, 0 when it holds some; two empty tables give
    // -3.
    private void refreshData(BasicTableParser result) {
        final int code = result.getCode();
        if (code != 0) {
            setPageLoadedStatus(result.getCode());
            return;
        }
        for (Table table : result.getTables()) {
            if (table.isEmpty()) {
                continue;
            }
            mAdapter.add(table, datafrom);
        }
        setPageLoadedStatus(mAdapter.getCount() == 0 ? -3 : 0);
    }

    private void requestData() {

        // Cancelling a request whose response is still pending keeps Volley from delivering it
        // alongside the new one.
        if (request != null && !request.hasHadResponseDelivered()) {
            request.cancel();
        }
        parser(detail_type, player_id, datafrom, position, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser p) {
                if (ProcessUtil.assertIsDestroy(PlayerDataDetailFragment.this)) {
                    return;
                }
                // The cast assumes a BasicTableParser, which is the only parser type getParser
                // builds.
                refreshData((BasicTableParser) p);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling on detach stops Volley from delivering a response to a fragment that is no
        // longer attached.
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void refreshLoad() {
        requestData();
    }
}
