/*
 * Shows a football match lineup in a RecyclerView from formation data fetched for the match id in
 * the arguments. onCreate reads the id, onCreateView inflates the list and wraps it in the
 * page-load view, and onViewCreated attaches the layout manager and adapter. The request is sent
 * from onActivityCreated and again on refreshLoad. A successful response becomes one mixed list:
 * the parsed response, then an optional team header and the substitute pairs. Network errors and
 * incomplete data set different load statuses.
 */
package cn.com.galvevio.sports.match.data;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.feed.shortcut.FootballLineupPairSubstitutePlayersModel;
import cn.com.galvevio.sports.feed.shortcut.FootballLineupRecycleAdapter;
import cn.com.galvevio.sports.feed.shortcut.FootballLineupSubstituteTeamHeaderModel;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.parser.FootballLinesDataParser;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.ObnerenClient;
import com.obneren.RequestBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers this fragment under the given route URI, hosted in the named activity.
 */
@ARouter(activity = "cn.com.galvevio.sports.base.BaseVideoActivity", uri = "sinasports://match.detail.formation")
public class FootballLineupFragment extends BaseLoadFragment {

    private FootballLineupRecycleAdapter adapter;
    /**
     * Read from the "id" argument; when empty the request is sent without query parameters.
     */
    private String livecastId;
    private RecyclerView footballLinesRecyclerView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated has already run, so the adapter exists before any response can reach it.
        requestFootballLines();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            livecastId = bundle.getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_football_lineup, container, false);
        footballLinesRecyclerView = view.findViewById(R.id.rv_football_lineup);
        // Returns the wrapper from onCreatePageLoadView, so the RecyclerView is looked up on the
        // raw layout first.
        return onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        footballLinesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new FootballLineupRecycleAdapter(view.getContext());
        footballLinesRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void refreshLoad() {
        requestFootballLines();
    }

    private void requestFootballLines() {
        Map<String, String> param = new LinkedHashMap<>();
        // mid and dpc are sent together and only when an id is present.
        if (!TextUtils.isEmpty(livecastId)) {
            param.put("mid", livecastId);
            param.put("dpc", "1");
        }
        RequestBuilder builder = ObnerenClient.newRequest();
        builder.url(DevelopOptionsFragment.httpDomainPrefix + "stats-api.example/op/api/formation");
        builder.params(param);
        builder.header("Referer", "http://stats-web.example");
        // The parser object that reads the body is also the value handed to the success listener.
        builder.parser(new FootballLinesDataParser());
        builder.errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure reports -1, kept apart from the -3 used for missing or
                // incomplete data.
                setPageLoadedStatus(-1);
            }
        });
        builder.listener(new Response.Listener<FootballLinesDataParser>() {
            @Override
            public void onResponse(final FootballLinesDataParser response) {
                // A response may arrive after the fragment is detached or hidden; it is dropped
                // then, leaving the adapter untouched.
                if (getActivity() == null || !isVisible()) {
                    return;
                }
                // The match item and both team formations are all required; if any is missing the
                // page shows -3 even when substitutes were parsed.
                if (response == null || response.matchItem == null || response.formationOfTeam1 == null || response.formationOfTeam2 == null) {
                    setPageLoadedStatus(-3);
                } else {
                    List<Object> data = new ArrayList<>();
                    // The whole response is the first row. With 3 substitute pairs the list holds
                    // 5 objects (response, header, 3 pairs); with none it holds only the response.
                    data.add(response);
                    List<FootballLineupPairSubstitutePlayersModel> items = response.pairSubstitutePlayersBeans;
                    if (items != null && items.size() > 0) {
                        // The header copies team logos, names, ids and lid from the match item,
                        // and is added only when there are substitute pairs to follow it.
                        FootballLineupSubstituteTeamHeaderModel lineupSubstituteTeamHeaderModel = new FootballLineupSubstituteTeamHeaderModel();
                        lineupSubstituteTeamHeaderModel.logoOfTeam1 = response.matchItem.team1_logo;
                        lineupSubstituteTeamHeaderModel.nameOfTeam1 = response.matchItem.team1_name;
                        lineupSubstituteTeamHeaderModel.logoOfTeam2 = response.matchItem.team2_logo;
                        lineupSubstituteTeamHeaderModel.nameOfTeam2 = response.matchItem.team2_name;
                        lineupSubstituteTeamHeaderModel.team1Id = response.matchItem.team1_id;
                        lineupSubstituteTeamHeaderModel.team2Id = response.matchItem.team2_id;
                        lineupSubstituteTeamHeaderModel.lid = response.matchItem.lid;
                        data.add(lineupSubstituteTeamHeaderModel);

                        data.addAll(response.pairSubstitutePlayersBeans);
                    }

                    // The adapter's contents are replaced wholesale and fully redrawn before the
                    // page is marked loaded.
                    adapter.reset(data);
                    adapter.notifyDataSetChanged();
                    setPageLoaded();
                }
            }
        });

        builder.execute();
    }
}
