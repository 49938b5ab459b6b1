/*
 * Shows a paged list of matches for the id passed in the host activity's intent, with a second,
 * horizontal RecyclerView kept above the list as a pinned header row. loadPage sends a request for
 * one page, and its callback feeds showMatches, which appends rows and tracks whether more pages
 * may follow. A single scroll listener on the main list both repositions the header and asks for
 * the next page once the last row is fully visible. The adapter must exist before initTopRecycler
 * runs, and page, hasMore and isLoadingMore are shared between the callback and the scroll
 * listener.
 */
package cn.com.galvevio.sports.teamplayer.player.nba.totalmatch;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseLoadFragment;
import cn.com.galvevio.sports.http.LogoutRequest;
import cn.com.galvevio.sports.http.RequestExecutor;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerMatchParser;
import cn.com.galvevio.sports.teamplayer.team.nba.request.NbaTeamRequests;

import java.util.List;

public class TotalMatchFragment extends BaseLoadFragment {


    /**
     * Overwritten in onCreate; it becomes null when the intent lacks "key_id", since
     * getStringExtra returns null.
     */
    private String teamId = "";
    private RecyclerView recyclerView;
    private RecyclerView topRecyclerView;

    private TotalMatchAdapter matchAdapter;

    /**
     * One-based number of the latest requested page; loadMoreIfAtEnd increments it before loading,
     * and onReload requests it again.
     */
    private int page = 1;
    private boolean hasMore = false;
    /**
     * Set before a load-more request and cleared in the callback, so further scrolling does not
     * send a second request for the same page.
     */
    private boolean isLoadingMore = false;
    private String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExitBySlide(false);
        // Values come from the activity's intent rather than from fragment arguments, so the
        // activity must be attached by the time onCreate runs.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            teamId = intent.getStringExtra("key_id");
            title = intent.getStringExtra("key_title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mViews = inflater.inflate(R.layout.fragment_player_total_match, null);
        return attachLoadView(mViews);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView back_arrow = (ImageView) view.findViewById(R.id.back_arrow);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        topRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_top);
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    @Override
    public void onReload() {
        // Reloads the last requested page, which may be past page 1 if a later page failed.
        loadPage(page);
    }


    private void showMatches(TeamPlayerMatchParser parser1) {
        List<TeamPlayerMatchParser.MatchItem> matchs = parser1.matchs;
        // For example, an empty first response shows error -3, while page 3 coming back empty
        // after pages 1 and 2 only sets hasMore to false.
        if (matchs == null || matchs.isEmpty()) {
            if (!hasMore) {
                showPageError(-3);
            }
            hasMore = false;
            return;
        }
        matchAdapter.addMatches(matchs);
        showContent();
        // Any non-empty page allows another request, so loading ends only when a page comes back
        // empty.
        hasMore = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Created after onViewCreated has found recyclerView and before initTopRecycler, which
        // attaches its row scroll listener to this adapter.
        matchAdapter = new TotalMatchAdapter(title);

        recyclerView.setAdapter(matchAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        initTopRecycler();
        loadPage(page);
    }

    private void initTopRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topRecyclerView.setLayoutManager(linearLayoutManager);
        TopMatchAdapter mAdapter = new TopMatchAdapter(true,title);
        topRecyclerView.setAdapter(mAdapter);
        // Hidden until syncTopRecycler finds that the list has scrolled far enough to pin it.
        topRecyclerView.setVisibility(View.GONE);


        matchAdapter.setOnItemScrollListener(new TotalMatchAdapter.OnItemScrollListener() {
            @Override
            public void onItemScrolled(int dx, int position) {
                // Finds the main-list row just below the header's bottom edge. Only when the
                // horizontally scrolled row is that row does the header follow by the same dx,
                // which keeps its columns aligned with the row beneath it.
                View childViewTop = recyclerView.findChildViewUnder(0, topRecyclerView.getMeasuredHeight() + 1);

                if (position == recyclerView.getChildLayoutPosition(childViewTop)) {
                    topRecyclerView.scrollBy(dx, 0);
                }
            }
        });

        //top禁止滑动
        topRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch stops the user from scrolling the header; it moves only
                // through scrollBy and the layout manager calls.
                return true;
            }
        });
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        //滚动状态变化时调用
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        //滚动时调用
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            syncTopRecycler(recyclerView);
            loadMoreIfAtEnd(recyclerView);
        }
    };

    private void loadPage(int pager) {
        TeamPlayerMatchParser teamPlayerMatchParser = new TeamPlayerMatchParser();
        // A fresh parser for each request; the page number is sent as a string.
        LogoutRequest teamMatch = NbaTeamRequests.createPlayerMatchRequest(teamId, String.valueOf(pager), teamPlayerMatchParser, new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser updateBean) {
                isLoadingMore = false;
                // A null bean is treated as a failed request and shows error -2 for the whole
                // page.
                if (updateBean == null) {
                    showPageError(-2);
                } else {
                    showMatches((TeamPlayerMatchParser) updateBean);
                }
            }
        });
        RequestExecutor.execute(teamMatch);
    }

    private void loadMoreIfAtEnd(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int count = layoutManager.getItemCount();
        final int lastCompletePos = layoutManager.findLastCompletelyVisibleItemPosition();
        // Loads the next page only when the last row is completely visible, more pages are
        // expected and no load is pending; for example, with 20 rows, position 19 must be fully
        // shown.
        if (lastCompletePos == count - 1 && hasMore && !isLoadingMore) {
            isLoadingMore = true;
            loadPage(++page);
        }
    }

    private void syncTopRecycler(RecyclerView recyclerView) {
        //获得recyclerView的第一个view
        View childViewTop = recyclerView.findChildViewUnder(0, topRecyclerView.getMeasuredHeight() + 1);

        //获得当前位置
        int position = recyclerView.getChildLayoutPosition(childViewTop);
        LinearLayoutManager layoutManager1 = (LinearLayoutManager) topRecyclerView.getLayoutManager();

        // Rows without a tag are skipped; the tag must hold an Integer, because it is cast to int
        // below.
        if (childViewTop == null || childViewTop.getTag() == null) {
            return;
        }

        int state = (int) childViewTop.getTag();

        //当两个item将要交替时
        int scrollY = childViewTop.getTop() - topRecyclerView.getMeasuredHeight();
        int marTop = childViewTop.getTop();


        // For state 1 rows, while the row's top is still at or below the list's top, the header is
        // hidden and reset. Once the row slides above that point, the header is shown in place and
        // scrolled to the offsets stored for that row in itemScrollOffsets, where positions[0] is
        // an item position and positions[1] a pixel offset that is negated.
        if (state == 1) {
            int[] positions = matchAdapter.itemScrollOffsets.get(position);

            if (marTop >= 0) {
                topRecyclerView.setVisibility(View.GONE);
                layoutManager1.scrollToPosition(0);
            } else {
                layoutManager1.scrollToPositionWithOffset(positions[0], -positions[1]);
                topRecyclerView.setVisibility(View.VISIBLE);
                topRecyclerView.setTranslationY(0);
            }
        } else {
            // For other rows, the header is hidden once the row's top reaches the list's top;
            // before that it is shown and shifted by scrollY, the row's top minus the header
            // height. For example, a 100 px header over a row whose top is 40 gives -60, which
            // pushes the header up 60 px as the row approaches.
            if (marTop <= 0) {
                topRecyclerView.setVisibility(View.GONE);
            } else {
                topRecyclerView.setVisibility(View.VISIBLE);
                topRecyclerView.setTranslationY(scrollY);
            }

            // In this branch the header is always reset to its first item, whatever its
            // visibility.
            layoutManager1.scrollToPosition(0);
        }
    }

}
