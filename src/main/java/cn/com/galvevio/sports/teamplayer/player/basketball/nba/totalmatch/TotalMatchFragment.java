/*
 * Shows a match list in a vertical RecyclerView, filled either from a JSON string passed in the
 * launching intent or from paged network requests keyed by the intent's id. onCreate reads the
 * intent extras, onViewCreated binds the views and picks the title background, and
 * onActivityCreated builds the adapter and sticky header before loading the first page. On each
 * scroll the list drives a horizontal header RecyclerView that mirrors the horizontal offset of
 * the row beneath it, and reaching the last row requests the next page. isRefresh and isLoading,
 * shared by the scroll listener and the request callback, decide when a further page may be
 * requested.
 */
package cn.com.galvevio.sports.teamplayer.player.basketball.nba.totalmatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseRecyclerFragmentHasFooter;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerMatchParser;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.teamplayer.team.basketball.request.api.TeamApi;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamLastParser;

import java.util.List;

import org.json.JSONException;

public class TotalMatchFragment extends BaseRecyclerFragmentHasFooter {

    private String mTid = "";
    private String mTitle = "";
    /**
     * When non-empty, the first page comes from this JSON instead of the network and the CBA
     * background and adapter flag are used; paging stays off, because refreshData sets isRefresh
     * only when this is empty.
     */
    private String mCbaJson = "";
    /**
     * Page number passed to requestData; it starts at 1 and is incremented before each load-more
     * request, and it is not rolled back when a request returns nothing.
     */
    private int pager = 1;

    private RecyclerView mRecyclerviewTop;
    private PlayerTotalMatchAdapter mMatchAdapter;
    /**
     * True once a non-empty page has loaded in network mode; it enables load-more, and an empty or
     * missing page clears it so paging stops.
     */
    private boolean isRefresh = false;
    /**
     * Set while a page request is in flight so that repeated onScrolled calls at the bottom do not
     * send duplicate requests.
     */
    private boolean isLoading = false;

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Runs on every scroll event: first the sticky header is synced, then the bottom is
            // checked.
            controlStick(recyclerView);
            controlLoadMore(recyclerView);
        }
    };
    private RecyclerView mRecyclerview;

    private void controlLoadMore(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int itemCount = layoutManager.getItemCount();
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // Triggers only when the last item is fully visible; with 20 items that is position
            // 19.
            if (lastPosition == itemCount - 1) {//滑动到底部
                // Paging needs an earlier successful page and no request in flight.
                if (!isRefresh || isLoading)
                    return;
                // Pre-increment, so from page 1 the next request asks for page 2.
                requestData(++pager);
            }
        }
    }

    /**
     * Looks at the row just below the header and either pins the header over it, hides it, or
     * slides it along with that row; rows without an Integer tag leave the header unchanged.
     */
    private void controlStick(RecyclerView recyclerView) {
        // Probes one pixel below the header's bottom edge at x = 0 to find the row the header
        // overlaps or touches.
        View vChild = recyclerView.findChildViewUnder(0, mRecyclerviewTop.getMeasuredHeight() + 1);
        if (vChild == null) {
            return;
        }
        int position = recyclerView.getChildLayoutPosition(vChild);
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerviewTop.getLayoutManager();
        if (layoutManager == null || vChild.getTag() == null) {
            return;
        }
        int viewType = ((Integer) vChild.getTag());
        // Row top measured from the header's bottom; with a 120 px header and a row top of 80,
        // childTop is -40, which shifts the header up 40 px as the row pushes into it.
        int childTop = vChild.getTop() - mRecyclerviewTop.getMeasuredHeight();
        int top = vChild.getTop();
        // Type 1 rows: once the row has scrolled above the list top, the header shows unshifted at
        // the horizontal position the adapter stored for that row, as an item position and a pixel
        // offset.
        if (viewType == 1) {
            int[] scrollPosition = mMatchAdapter.scrollPositions.get(position);
            if (top >= 0) {
                mRecyclerviewTop.setVisibility(View.GONE);
                layoutManager.scrollToPosition(0);
            } else {
                layoutManager.scrollToPositionWithOffset(scrollPosition[0], -scrollPosition[1]);
                mRecyclerviewTop.setVisibility(View.VISIBLE);
                mRecyclerviewTop.setTranslationY(0);
            }
        } else {
            if (top <= 0) {
                mRecyclerviewTop.setVisibility(View.GONE);
            } else {
                mRecyclerviewTop.setVisibility(View.VISIBLE);
                mRecyclerviewTop.setTranslationY(childTop);
            }
            layoutManager.scrollToPosition(0);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        ImageView ivBackarrow = (ImageView) view.findViewById(R.id.back_arrow);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        mRecyclerviewTop = (RecyclerView) view.findViewById(R.id.recyclerview_top);
        ivBackarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
        // An empty or absent JSON extra selects the NBA background, matching the network-fed mode.
        if (TextUtils.isEmpty(mCbaJson)) {
            rlTitle.setBackgroundResource(R.drawable.bg_total_match_title_nba);
        } else {
            rlTitle.setBackgroundResource(R.drawable.bg_total_match_title_cba);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreatePageLoadView(inflater.inflate(R.layout.fragment_player_total_match, null));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before initStickLayout, which registers a listener on it, and
        // before any data is delivered.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mMatchAdapter = new PlayerTotalMatchAdapter(mTitle, !TextUtils.isEmpty(mCbaJson));
        mRecyclerview.setAdapter(mMatchAdapter);
        mRecyclerview.addOnScrollListener(mOnScrollListener);
        initStickLayout();
        if (!TextUtils.isEmpty(mCbaJson)) {
            TeamLastParser teamLastParser = new TeamLastParser();
            try {
                List<TeamPlayerMatchParser.MatchEntry> matchEntries = teamLastParser.parseTotalMatchJson(mCbaJson, mTitle);
                refreshData(matchEntries);
            } catch (JSONException e) {
                requestData(pager);
            }
        } else {
            requestData(pager);
        }
    }

    @Override
    public void refreshLoad() {
        requestData(pager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExitBySlide(false);
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                mTid = intent.getStringExtra("id");
                mTitle = intent.getStringExtra("title");
                mCbaJson = intent.getStringExtra("key_item_json");
            }
        }

    }

    /**
     * Sets up the horizontal header list, hidden until controlStick shows it, and links its
     * scrolling to the rows' inner lists.
     */
    private void initStickLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerviewTop.setLayoutManager(layoutManager);
        PlayerScrollChildAdapter playerScrollChildAdapter = new PlayerScrollChildAdapter(true, mTitle);
        mRecyclerviewTop.setAdapter(playerScrollChildAdapter);
        mRecyclerviewTop.setVisibility(View.GONE);

        // When a row's inner list scrolls sideways, the header follows by the same dx, but only if
        // that row is the one currently under the header.
        mMatchAdapter.setScrollListener(new PlayerTotalMatchAdapter.OnChildScrollListener() {
            @Override
            public void onChildScrolled(int offsetX, int adapterPosition) {
                View vChild = mRecyclerview.findChildViewUnder(0, mRecyclerviewTop.getMeasuredHeight() + 1);
                if (vChild == null) {
                    return;
                }
                int itemFirstPosition = mRecyclerview.getChildLayoutPosition(vChild);
                if (adapterPosition == itemFirstPosition) {
                    mRecyclerviewTop.scrollBy(offsetX, 0);
                }
            }
        });
        // Consuming every touch keeps the header from being scrolled by hand; it moves only
        // through the code above.
        mRecyclerviewTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * An empty or null page shows status -3 only when nothing has loaded before; either way paging
     * stops.
     */
    private void refreshData(List<TeamPlayerMatchParser.MatchEntry> matchEntries) {
        if (matchEntries == null || matchEntries.isEmpty()) {
            if (!isRefresh) {
                setPageLoadedStatus(-3);
            }
            isRefresh = false;
            return;
        }
        mMatchAdapter.setData(matchEntries);
        setPageLoaded();
        // Further pages are allowed only in network mode.
        isRefresh = TextUtils.isEmpty(mCbaJson);
    }

    private void requestData(int pagernum) {
        // Set before the call and cleared in the callback, whether or not the request returned a
        // parser.
        isLoading = true;
        TeamPlayerMatchParser parser = new TeamPlayerMatchParser();
        RequestUtils.addParserRequest(TeamApi.getTeamSummaryPage(mTid, String.valueOf(pagernum), parser, new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                isLoading = false;
                // A null parser is treated as a failed request and shown with status -2; isRefresh
                // is left as it was, so paging can resume.
                if (baseParser == null) {
                    setPageLoadedStatus(-2);
                    return;
                }
                TeamPlayerMatchParser parser1 = (TeamPlayerMatchParser) baseParser;
                refreshData(parser1.matchs);
            }
        }));
    }
}
