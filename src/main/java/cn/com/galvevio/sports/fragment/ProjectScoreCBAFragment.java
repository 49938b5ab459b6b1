/*
 * Shows a team standings list fetched from one fixed endpoint, with no tabs. The id from the
 * arguments is used for click reporting and for opening a team page. requestData sends the
 * request, and its callback passes the parsed reply to refreshData, which fills the adapter or
 * sets a page status code. refreshLoad simply sends the same request again.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.sdk.core.net.ParsedRequest;
import base.app.sdk.core.net.RequestManager;
import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.MatchScoreCBAAdapter;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.match.matchdata.bean.ScoreRankBean;
import cn.com.galvevio.sports.match.matchdata.request.MatchDataCbaScoreParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.widget.itemdecorator.DividerItemDecorator;

import com.selvolia.annotation.ARouter;

import java.util.List;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://player.trank.cba")
public class ProjectScoreCBAFragment extends BaseLoadFragment {

    private RecyclerView mRecycleview;
    private String id = "";
    private String type = "";
    private String datafrom = "";

    private MatchScoreCBAAdapter mCBAAdapter;

    /**
     * The click is reported before the null check. A non-null row opens the team page with its
     * team id and this fragment's id.
     */
    MatchScoreCBAAdapter.OnCbaItemClickListener mListener = new MatchScoreCBAAdapter.OnCbaItemClickListener() {
        @Override
        public void onItemClick(ScoreRankBean bean) {
            reportSima("CL_match_btoteams");
            if (bean == null) {
                return;
            }
            JumpUtils.openTeam(mContext, bean.teamId, id);
        }
    };

    /**
     * A code of -1 goes to the page status unchanged. Otherwise a null or empty team list becomes
     * status -3, and a non-empty list replaces the adapter's items and marks the page loaded.
     */
    private void refreshData(MatchDataCbaScoreParser playerParser) {
        int code = playerParser.getCode();
        if (code == -1) {
            setPageLoadedStatus(code);
            return;
        }
        List<ScoreRankBean> list = playerParser.getTeamList();
        if (list == null || list.isEmpty()) {
            setPageLoadedStatus(-3);
        } else {
            mCBAAdapter.setItems(list);
            setPageLoaded();
        }
    }

    private void reportSima(String key) {
        SimaManager.getInstance().sendEventWithAttribute(key, "custom", "CLICK", "", "", "sinasports", "type", id);
    }

    private void requestData() {
        String url = "http://saga.sports.example/api/data/dbcba_kirk_team_standing?dpc=1";
        // Requests carry no sequence number, so each reply is applied in the order it arrives. A
        // null parser becomes status -2.
        ParserCallback callback = new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser == null) {
                    setPageLoadedStatus(-2);
                } else {
                    refreshData((MatchDataCbaScoreParser) parser);
                }
            }
        };
        MatchDataCbaScoreParser parser = new MatchDataCbaScoreParser();
        ParsedRequest request = new ParsedRequest(url, parser, callback);
        RequestManager.add(request);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter used by refreshData already exists because onViewCreated runs before
        // onActivityCreated.
        requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate. A missing key makes getString return null,
        // which replaces an empty-string default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
            type = bundle.getString("type");
            datafrom = bundle.getString("group");
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_score_cba, container, false);
        mRecycleview = view.findViewById(R.id.recycleview);
        return onCreatePageLoadView(view);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        // Unlike the two player lists, this divider keeps its first line and uses a different
        // drawable.
        DividerItemDecorator dividerItemDecorator = new DividerItemDecorator(ResourceUtils.getDrawable(R.drawable.divider_with_10_left_margin));
        mRecycleview.addItemDecoration(dividerItemDecorator);
        mCBAAdapter = new MatchScoreCBAAdapter();
        mRecycleview.setAdapter(mCBAAdapter);
        mCBAAdapter.setOnItemClickListener(mListener);
    }

    @Override
    public void refreshLoad() {
        // A reload only repeats the fixed request; there is no tab state to consult.
        requestData();
    }
}
