/*
 * Shows a player's full list of game stat rows in a vertical list, with a horizontally scrolling
 * header that sticks to the top while rows scroll beneath it. Rows come from one of two sources.
 * One is a JSON string passed in the launching intent, which is parsed once with no paging. The
 * other is paged network requests whose results go through refreshData. The scroll listener ties
 * the two lists together: it decides when the sticky header is shown, shifted or hidden, keeps its
 * horizontal offset in step with the row under it, and asks for the next page at the bottom.
 */
package com.lorlator.teamplayer.player.basketball.nba.totalmatch;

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

import com.selvolia.annotation.ARouter;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.feed.BaseRecyclerFragmentHasFooter;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.teamplayer.player.bean.TeamPlayerMatchParser;
import com.lorlator.teamplayer.team.basketball.nba.request.TeamPlayerUrl;
import com.lorlator.teamplayer.team.parser.TeamLastParser;
import com.base.util.ScreenUtils;

import java.util.List;

import org.json.JSONException;

@ARouter(activity = "com.lorlator.base.BaseMatchActivity", uri ="sinasports://team.detail/totalmatch")
public class TotalMatchFragment extends BaseRecyclerFragmentHasFooter {

    private RecyclerView mRecyclerview;
    private RecyclerView mRecyclerviewTop;
    private String mTid = "";
    private String mTitle = "";
    private String mCbaJson = "";
    /**
     * Page number sent with each request. It starts at 1 and goes up by one each time the list is
     * scrolled to its last item while paging is allowed.
     */
    private int pager =1;
    /**
     * Becomes true only after a non-empty network page has arrived, and it gates load-more. An
     * empty result sets it false, and it also stays false whenever the data came from the intent
     * JSON.
     */
    private boolean isRefresh = false;
    /**
     * Stays true while a request is in flight, so reaching the bottom again cannot start a second
     * request for the next page.
     */
    private boolean isLoading = false;

    private PlayerTotalMatchAdapter mMatchAdapter;
    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityExitBySlide(false);
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                // getStringExtra returns null for a missing extra, so these can replace the empty
                // defaults with null. The later TextUtils.isEmpty checks treat null and "" alike.
                mTid = intent.getStringExtra("id");
                mTitle = intent.getStringExtra("title");
                mCbaJson = intent.getStringExtra("key_item_json");
            }
        }

    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(layoutManager);
        // The second argument tells the adapter whether the intent carried JSON. The same test
        // picks the title background and the data source.
        mMatchAdapter = new PlayerTotalMatchAdapter(mTitle,!TextUtils.isEmpty(mCbaJson));
        mRecyclerview.setAdapter(mMatchAdapter);
        // The adapter must exist before initStickLayout runs below, because that method registers
        // the horizontal scroll observer on mMatchAdapter.
        mRecyclerview.addOnScrollListener(mOnScrollListener);


        //固定头部
        initStickLayout();
        //需要有个先后顺序
        if (!TextUtils.isEmpty(mCbaJson)) {
            // The intent JSON is parsed locally together with the title. If parsing throws, the
            // code falls back to requesting page 1 from the network, as it does when no JSON was
            // passed.
            TeamLastParser teamLastParser = new TeamLastParser();
            try {
                List<TeamPlayerMatchParser.MatchsBean> list = teamLastParser.parseTotalMatchJson(mCbaJson,mTitle);
                refreshData(list);
            } catch (JSONException e) {
                //解析失败去请求
                requestData(pager);
            }
        } else
            requestData(pager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater,  @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.sssdk_fragment_player_total_match, null);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout relativeLayout = view.findViewById(R.id.rl_title);
        ImageView backArrow = (ImageView) view.findViewById(R.id.back_arrow);
        // Both lists are looked up here, and onActivityCreated later configures them, so that
        // method depends on this one having run first.
        mRecyclerview = view.findViewById(R.id.recyclerview);
        mRecyclerviewTop = view.findViewById(R.id.recyclerview_top);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
        // The title background follows the data source: the NBA drawable when no intent JSON was
        // given, and the CBA drawable otherwise.
        if (TextUtils.isEmpty(mCbaJson)){
            relativeLayout.setBackgroundResource(R.drawable.sssdk_bg_total_match_title_nba);
        } else
            relativeLayout.setBackgroundResource(R.drawable.sssdk_bg_total_match_title_cba);


        // Inside a BaseMatchActivity the title bar is made taller by the status bar height before
        // it is handed to setFullScreen. For example, a 48px bar with a 24px status bar becomes
        // 72px.
        if (mActivity instanceof BaseMatchActivity) {
            ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
            params.height = params.height + ScreenUtils.getStatusBarHeight(mActivity.getResources());
            relativeLayout.setLayoutParams(params);

            BaseMatchActivity baseMatchActivity = (BaseMatchActivity) mActivity;
            baseMatchActivity.setFullScreen(true, relativeLayout);
        }

    }

    /**
     * Runs on every scroll step. It first updates the sticky header from the row under it, then
     * checks whether to fetch the next page.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
                /*
                 *实现控制头部显示隐藏
                 * */
            controlStick(recyclerView);


            /*
             * 实现加载更多
             * */
            controlLoadMore(recyclerView);
        }
    };

    /**控制加载更多*/
    private void controlLoadMore(RecyclerView recyclerView) {
        // Example: with 20 rows loaded, once row index 19 is fully visible, a network page has
        // loaded and no request is pending, pager goes from 1 to 2 and page 2 is requested.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (null != layoutManager){
            int totalItemCount = layoutManager.getItemCount();
            int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (lastCompletelyVisibleItemPosition ==  (totalItemCount-1)&& isRefresh && !isLoading) {
                pager ++;
                requestData(pager);
            }
        }
    }

    private void controlStick(RecyclerView recyclerView) {
        // Picks the list row one pixel below the sticky header's height, which is the row the
        // header overlaps or sits just above. That row's int tag selects the case below, and a row
        // with no tag leaves the header unchanged.
        View touckChild = recyclerView.findChildViewUnder(0,mRecyclerviewTop.getMeasuredHeight() + 1);
        if (null != touckChild) {
            int tagPosition = recyclerView.getChildLayoutPosition(touckChild);
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerviewTop.getLayoutManager();
            if (layoutManager != null && touckChild.getTag() != null) {
                int type = (int) touckChild.getTag();
                int hideTop = touckChild.getTop() - mRecyclerviewTop.getMeasuredHeight();
                int showTop = touckChild.getTop() ;

                // For a type 1 row, the header stays hidden and reset while the row's top is still
                // on screen. Once the row has scrolled above the top, the header is shown
                // untranslated, using the int pair the adapter stored in mMap for that row.
                if (type == 1) {
                    int[] itemChild_scroll = mMatchAdapter.mMap.get(tagPosition);
                    if (showTop >= 0) {
                        mRecyclerviewTop.setVisibility(View.GONE);
                        layoutManager.scrollToPosition(0);
                    } else {
                        //按记录的位置和偏移量同步吸顶布局的横向滚动
                        layoutManager.scrollToPositionWithOffset(itemChild_scroll[0], -itemChild_scroll[1]);
                        mRecyclerviewTop.setVisibility(View.VISIBLE);
                        mRecyclerviewTop.setTranslationY(0);
                    }

                } else {
                    // For any other row, the header is pushed up by the gap between the row's top
                    // and the header height. With a 100px header and a row top of 60px,
                    // translationY becomes -40, so the header slides off as the row rises. It is
                    // hidden once the row top reaches 0.
                    if (showTop <= 0) {
                        mRecyclerviewTop.setVisibility(View.GONE);
                    } else {
                        mRecyclerviewTop.setVisibility(View.VISIBLE);
                        mRecyclerviewTop.setTranslationY(hideTop);
                    }
                    layoutManager.scrollToPosition(0);
                }
            }
        }
    }

    /**
     * 初始化吸顶布局
     */
    private void initStickLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The header list scrolls sideways and starts hidden; controlStick alone decides when it
        // appears.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerviewTop.setLayoutManager(linearLayoutManager);

        PlayerScrollChildAdapter stickTopAdapter = new PlayerScrollChildAdapter(true,mTitle);
        mRecyclerviewTop.setAdapter(stickTopAdapter);


        mRecyclerviewTop.setVisibility(View.GONE);
        mMatchAdapter.setObserverHorizontalScrollListener(new PlayerTotalMatchAdapter.ObserverHorizontalScrollListener() {
            @Override
            public void observerHorizontalScrollListener( int distanceX, int tagPosition) {
                // Only the row currently under the header moves it, so scrolling any other row
                // sideways leaves the header where it is.
                View touckChild = mRecyclerview.findChildViewUnder(0,mRecyclerviewTop.getMeasuredHeight() + 1);
                if(null != touckChild){
                    int currentShowPosition = mRecyclerview.getChildLayoutPosition(touckChild);
                    if (tagPosition == currentShowPosition) {
                        //滚动的是吸顶位置下的那一行，同步滚动吸顶布局
                        mRecyclerviewTop.scrollBy(distanceX, 0);
                    }
                }

            }
        });
        // Consumes every touch on the header, so the user cannot scroll it directly. Its position
        // comes only from the synced scrollBy and scrollToPosition calls.
        mRecyclerviewTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    /**
     * A null or empty result while isRefresh is still false, as on the first load or in JSON mode,
     * sets page status -3. On a later page it only clears isRefresh, which stops further
     * load-more.
     */
    private void refreshData(List<TeamPlayerMatchParser.MatchsBean> data) {
        if (data == null || data.isEmpty()) {
            if (!isRefresh) {
                setPageLoadedStatus(-3);
            }
            isRefresh =false;
            return;
        }
        mMatchAdapter.setData(data);
        setPageLoaded();
        // Paging stays enabled only in network mode. With intent JSON, isRefresh stays false, so
        // controlLoadMore never requests more.
        isRefresh = TextUtils.isEmpty(mCbaJson);

    }

    @Override
    public void refreshLoad() {
        // Retries with the current page number rather than going back to page 1.
        requestData(pager);
    }

    /**
     * isLoading is set before the request is queued and cleared in the callback whether or not a
     * parser arrives. A null parser sets page status -2 and leaves isRefresh and pager as they
     * were.
     */
    private void requestData(int pager) {
        isLoading = true;
        TeamPlayerMatchParser parser = new TeamPlayerMatchParser();
        HttpUtil.addRequest(TeamPlayerUrl.getTeamToTalMatch(mTid,String.valueOf(pager),parser, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                isLoading = false;
                if (parser == null) {
                    setPageLoadedStatus(-2);
                    return;
                }
                TeamPlayerMatchParser teamLastParser = (TeamPlayerMatchParser) parser;
                refreshData(teamLastParser.matchs);
            }
        }));
    }
}
