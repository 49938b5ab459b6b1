/*
 * Screen that loads a match lineup and shows it in a RecyclerView. The match id from the fragment
 * arguments goes into one request parsed by FootballLinesDataParser. On success the adapter gets
 * the parser itself as the first item, then, when substitute pairs exist, a header with both
 * teams' details and one item per pair. The view is set up in onCreateView and onViewCreated, and
 * the first request goes out from onActivityCreated, once mAdapter exists; refreshLoad sends it
 * again. Lifecycle, visibility and scroll-stop events are forwarded to the adapter together with
 * the RecyclerView.
 */
package com.lorlator.match.lineup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.lorlator.R;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.SDKVolley;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ARouter(uri = "sinasports://match.detail.formation", activity = "com.lorlator.base.TitleActivity")
public class FootballLineupFragment extends BaseLoadFragment {
    private MyRecyclerView mRecyclerView;
    /**
     * Match id read from the "id" argument in onCreate; when empty, the request is sent without a
     * mid parameter.
     */
    private String livecastId;
    private FootballLineupRecycleAdapter mAdapter;
    private OnRecyclerScrollListener recyclerScrollListener;

    private void requestFootballLines() {
        Map<String, String> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(livecastId))
            params.put("mid", livecastId);
        SDKVolley.with()
                .url("http://lineup.example/op/api/formation")
                .params(params)
                .parser(new FootballLinesDataParser())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A Volley error of any kind sets page status -1.
                        setPageLoadedStatus(-1);
                    }
                })
                .success(new Response.Listener<FootballLinesDataParser>() {
                    @Override
                    public void onResponse(FootballLinesDataParser response) {
                        // A response arriving after the fragment has lost its activity or become
                        // invisible is dropped, so no UI is touched.
                        if (getActivity() == null || !isVisible()) return;
                        // The match and both formations are required. An unsuccessful status also
                        // ends here, because the parser then leaves matchItem null; all these
                        // cases set status -3.
                        if (response == null || response.matchItem == null || response.formationOfTeam1 == null || response.formationOfTeam2 == null) {
                            setPageLoadedStatus(-3);
                        } else {
                            // Raw list because it mixes item types: the parser object, the header
                            // and the substitute pair models.
                            List items = new ArrayList<>();
                            items.add(response);
                            if (response.pairSubstitutePlayersBeans != null && response.pairSubstitutePlayersBeans.size() > 0) {
                                // The header copies logos, names, ids, links and lid of both teams
                                // from matchItem.
                                FootballLineupSubstituteTeamHeaderModel header = new FootballLineupSubstituteTeamHeaderModel();
                                header.logoOfTeam1 = response.matchItem.team1_logo;
                                header.nameOfTeam1 = response.matchItem.team1_name;
                                header.logoOfTeam2 = response.matchItem.team2_logo;
                                header.nameOfTeam2 = response.matchItem.team2_name;
                                header.team1Id = response.matchItem.team1_id;
                                header.team2Id = response.matchItem.team2_id;
                                header.lid = response.matchItem.lid;
                                header.team1Link = response.matchItem.team1_link;
                                header.team2Link = response.matchItem.team2_link;

                                items.add(header);
                                items.addAll(response.pairSubstitutePlayersBeans);
                            }

                            // Replaces all items and redraws the whole list before the page is
                            // marked as loaded.
                            mAdapter.reset(items);
                            mAdapter.notifyDataSetChanged();
                            setPageLoaded();
                        }
                    }
                })
                .execute();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        requestFootballLines();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            livecastId = bundle.getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.sssdk_fragment_football_lineup, container, false);

        mRecyclerView = contentView.findViewById(R.id.rv_football_lineup);

        // The fragment returns whatever onCreatePageLoadView gives for the inflated layout, not
        // the layout itself.
        contentView = onCreatePageLoadView(contentView);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removed from the same RecyclerView it was added to in onViewCreated.
        if (recyclerScrollListener != null) {
            mRecyclerView.removeRecyclerScrollListener(recyclerScrollListener);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (mAdapter != null) {
            mAdapter.onHiddenChanged(mRecyclerView, hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.onPause(mRecyclerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The current visibility hint and hidden state are pushed before onResume, so the adapter
        // resumes with up-to-date visibility.
        if (mAdapter != null) {
            mAdapter.setUserVisibleHint(mRecyclerView, getUserVisibleHint());
            mAdapter.onHiddenChanged(mRecyclerView, isHidden());
            mAdapter.onResume(mRecyclerView);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new FootballLineupRecycleAdapter(view.getContext(), getNamespace());
        mRecyclerView.setAdapter(mAdapter);

        recyclerScrollListener = new OnRecyclerScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView it,
                                             int scrollState, int firstVisibleItemPosition, int firstCompletelyVisibleItemPosition,
                                             int lastVisibleItemPosition, int lastCompletelyVisibleItemPosition,
                                             int firstVisibleItemOffset, int lastVisibleItemOffset, boolean isFling) {
                // Only a stop reports the visible range to the adapter; other scroll states are
                // ignored.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.onScrollIDLE(it,
                            firstVisibleItemPosition,
                            firstCompletelyVisibleItemPosition,
                            lastVisibleItemPosition,
                            lastCompletelyVisibleItemPosition,
                            firstVisibleItemOffset,
                            lastVisibleItemOffset);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView it, int dx, int dy,
                                   int firstVisibleItemPosition, int firstCompletelyVisibleItemPosition,
                                   int lastVisibleItemPosition, int lastCompletelyVisibleItemPosition,
                                   int firstVisibleItemOffset, int lastVisibleItemOffset, boolean isVisibleToUser) {

                // A callback with no movement is handled like a stop, so the adapter also gets the
                // visible range when onScrolled fires without scrolling.
                if (dx == 0 && dy == 0) {
                    mAdapter.onScrollIDLE(it,
                            firstVisibleItemPosition,
                            firstCompletelyVisibleItemPosition,
                            lastVisibleItemPosition,
                            lastCompletelyVisibleItemPosition,
                            firstVisibleItemOffset,
                            lastVisibleItemOffset);
                }
            }
        };

        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
    }

    @Override
    protected void refreshLoad() {
        requestFootballLines();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (mAdapter != null) {
            // The hint can arrive while mAdapter is still null, before onViewCreated; it is then
            // skipped here and pushed again in onResume.
            mAdapter.setUserVisibleHint(mRecyclerView, isVisibleToUser);
        }
    }
}
