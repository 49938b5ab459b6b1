/*
 * Shows one league's football squad as a grouped vertical list and relays list lifecycle events to
 * its adapter. onCreate reads the league bean, coach, assistant and a boolean flag from the
 * arguments. onCreateView and onViewCreated set up the recycler view with its layout manager,
 * click, decoration and scroll listeners. onActivityCreated then builds the adapter and fills it
 * from transformList, which groups players under title rows in a fixed position order. A global
 * layout listener captures a screenshot view once; screenShot hands that view to ScreenShotUtil,
 * or the page status view if nothing has been captured yet.
 */
package com.lorlator.teamplayer.team.football.lineup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerItemClickListener;
import com.base.recycler.OnRecyclerScrollListener;
import com.base.util.ScreenShotUtil;
import com.lorlator.R;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.feed.BaseReceiverFragment;
import com.lorlator.teamplayer.team.football.parser.FBTeamPlayersParser;
import com.lorlator.trends.FeedItemDecoration;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FootballLineUpItemFragment  extends BaseReceiverFragment implements OnRecyclerItemClickListener.OnItemClickListener {

    /**
     * League data taken from the arguments; when it is null, onActivityCreated returns early and
     * mAdapter stays null, so the null-guarded lifecycle relays do nothing.
     */
    private FBTeamPlayersParser.LeaguesBean mLeaguesBean;

    private MyRecyclerView mRecyclerView;
    private FootballLineUpItemAdapter mAdapter;
    private View mPageStatusView;
    private String assistant;
    private String coach;
    /**
     * Read from the "type" argument; when true and a coach is present, transformList adds a header
     * row naming the league above the coach row.
     */
    private boolean isSigal=false;

    /*用于截图*/
    private View mScreenViewForRecyclerView;

    private OnRecyclerScrollListener recyclerScrollListener;

    /**
     * Fixed display order of position groups used by transformList; a player whose position string
     * is not in this array is grouped but never added to the list.
     */
    private  final String[]positionStrs={"教练","前锋","中场","后卫","守门员"};

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mLeaguesBean ==null)
            return;
        mAdapter = new FootballLineUpItemAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // The adapter is set on the recycler view before it receives data, and the full list then
        // replaces its contents in one reset.
        mAdapter.reset(transformList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The league bean arrives serialized under "EXTRA_DATA"; coach and assistant are plain
            // strings, and a missing "type" reads as false.
            mLeaguesBean = (FBTeamPlayersParser.LeaguesBean) arguments.getSerializable("EXTRA_DATA");
            coach = arguments.getString("extra_coach");
            assistant = arguments.getString("extra_assistant");
            isSigal = arguments.getBoolean("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_only_recyclerview, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mPageStatusView = view.findViewById(R.id.page_load);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /*清除引用*/
        mScreenViewForRecyclerView = null;
        // The scroll listener was added in onViewCreated, so it is removed here together with the
        // view it belongs to.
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
    public boolean onItemClick(View view, int position) {
        // A statistics event is reported on every tap, before the tapped item is checked.
        SimaUtil.reportSima(getContext(),"A2","O4369");
        FBTeamPlayersParser.LeaguesBean.PlayersBean item = mAdapter.getItem(position);
        if (item == null) {
            return false;
        }
        // Title and coach rows are not players, so only rows tagged "football_line_up" open the
        // player page, using the player id together with the league id.
        if(!mAdapter.getItemViewHolderTag(item).equals("football_line_up_title")&&!mAdapter.getItemViewHolderTag(item).equals("football_line_up_coach"))
            JumpUtil.jumpToFootBallPlayer(getContext(),item.pid, mLeaguesBean.lid);
        return false;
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
        if (mAdapter != null) {
            // Resume first re-applies the current visible hint and hidden state, so the adapter
            // starts from the fragment's present state before its own onResume runs.
            mAdapter.setUserVisibleHint(mRecyclerView, getUserVisibleHint());
            mAdapter.onHiddenChanged(mRecyclerView, isHidden());
            mAdapter.onResume(mRecyclerView);
        }
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(getContext(), this));
        mRecyclerView.addItemDecoration(new FeedItemDecoration(getContext()));
        // Because of the null check, the capture runs only on the first layout that finds no view
        // yet; onDestroyView resets the field so a recreated view captures again.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                /*截图*/
                if (mScreenViewForRecyclerView == null) {
                    mScreenViewForRecyclerView = ScreenShotUtil.screenShotForRecyclerView(getActivity(), mRecyclerView);
                }
            }
        });
        recyclerScrollListener = new OnRecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState,
                                             int firstVisibleItem, int lastVisibleItem,int firstCompletelyVisibleItem,
                                             int lastCompletelyVisibleItem,int visibleItemCount, int totalItemCount, boolean pastToTop) {
                // Forwards to the adapter only once scrolling has settled into the idle state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.onScrollIDLE(recyclerView,firstVisibleItem, lastVisibleItem,firstCompletelyVisibleItem,lastCompletelyVisibleItem,visibleItemCount,totalItemCount);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int newState, int dx, int dy,
                                   int firstVisibleItem, int lastVisibleItem,int firstCompletelyVisibleItem,
                                   int lastCompletelyVisibleItem,int totalItemCount, boolean pastToTop) {
                // Fires only when idle with no horizontal movement, and uses the adapter overload
                // that takes dy in place of the visible item count.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && dx == 0) {
                    mAdapter.onScrollIDLE(recyclerView, dy, firstVisibleItem, lastVisibleItem,firstCompletelyVisibleItem,lastCompletelyVisibleItem, totalItemCount);
                }
            }
        };
        mRecyclerView.addOnRecyclerScrollListener(recyclerScrollListener);
    }

    public void screenShot(final BaseTeamPlayerFragment.OnScreenShotCompletedListener listener) {
        // Before the first layout pass has produced a capture, the page status view is shot
        // instead.
        View screenView = mScreenViewForRecyclerView == null ? mPageStatusView : mScreenViewForRecyclerView;
        ScreenShotUtil.asyncExecute(getActivity(), screenView, new ScreenShotUtil.OnScreenShotListener() {
            @Override
            public void onPostScreenShot( String pngPath) {
                if (listener != null) {
                    listener.screenShotCompleted(pngPath);
                }
            }

            @Override
            public void onPreScreenShot() {
                if (listener != null) {
                    listener.onPreScreenShot();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mAdapter != null)
            mAdapter.setUserVisibleHint(mRecyclerView, isVisibleToUser);
    }

    /**
     * Turns the flat player list into display rows. For example, players A (forward), B (defender)
     * and C (forward) with a non-empty coach give: coach row, forward title, A, C, defender title,
     * B. With the flag set, a league header row is added before the coach row.
     */
    public List<FBTeamPlayersParser.LeaguesBean.PlayersBean> transformList() {
        List<FBTeamPlayersParser.LeaguesBean.PlayersBean> items = new ArrayList<>();
        if (mLeaguesBean == null || mLeaguesBean.players==null)
            return items;
        Map<String, List<FBTeamPlayersParser.LeaguesBean.PlayersBean>> hashMap = new LinkedHashMap<>();
        for (FBTeamPlayersParser.LeaguesBean.PlayersBean l : mLeaguesBean.players) {
            // Every real player is tagged here, directly on the league's own bean objects, which
            // is how the adapter and onItemClick tell them apart from synthetic rows.
            l.mAHolderTag = "football_line_up";
            if (hashMap.containsKey(l.position)) {
                hashMap.get(l.position).add(l);
            } else {
                List<FBTeamPlayersParser.LeaguesBean.PlayersBean> list=new ArrayList<>();
                // The first time a position appears, a synthetic title row carrying only that
                // position string is put ahead of the player; later players of the same position
                // are appended after it.
                FBTeamPlayersParser.LeaguesBean.PlayersBean playersBean=new FBTeamPlayersParser.LeaguesBean.PlayersBean();
                playersBean.mAHolderTag = "football_line_up_title";
                playersBean.position = l.position;
                list.add(playersBean);
                list.add(l);
                hashMap.put(l.position, list);
            }
        }
        /*保证展示有序*/
        for (String position : positionStrs) {
            List<FBTeamPlayersParser.LeaguesBean.PlayersBean> lineups = hashMap.get(position);
            if (lineups != null && !lineups.isEmpty()) {
                items.addAll(lineups);
            }
        }
        // Coach and header rows are added only when the coach text is non-empty; the assistant is
        // copied even if it is null.
        if(!TextUtils.isEmpty(coach)){
            FBTeamPlayersParser.LeaguesBean.PlayersBean coachBean=new FBTeamPlayersParser.LeaguesBean.PlayersBean();
            coachBean.coach=coach;
            coachBean.assistant=assistant;
            coachBean.mAHolderTag = "football_line_up_coach";
            // Inserting at index 0 puts the coach row above every position group, and the later
            // header insertion at index 0 pushes it down one row.
            items.add(0,coachBean);
            if(isSigal){
                FBTeamPlayersParser.LeaguesBean.PlayersBean playersBean=new FBTeamPlayersParser.LeaguesBean.PlayersBean();
                playersBean.mAHolderTag = "football_line_up_title";
                // This header goes through the title holder too, but its text matches none of that
                // holder's position cases.
                playersBean.position ="该阵容为"+mLeaguesBean.name+"阵容";
                items.add(0,playersBean);
            }
        }
        return items;
    }
}
