/*
 * Shows one league's squad as a grouped list. onCreate reads the league bean, coach, assistant and
 * a single-line-up flag from the arguments. onActivityCreated then builds the adapter from
 * transformList, which flattens the players into title rows and player rows in a fixed position
 * order, with an optional coach row and heading row on top. Tapping a real player row opens that
 * player. A global-layout listener captures a screen view of the list, and screenShot uses it when
 * it exists.
 */
package cn.com.galvevio.sports.teamplayer.team.football.lineup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseReceiverFragment;
import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import cn.com.galvevio.sports.feed.MyFeedItemDecoration;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamPlayersParser;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamPlayersParser.LeaguesBean.PlayersBean;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.base.recycler.OnRecyclerItemClickListener;
import com.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FootballLineUpItemFragment extends BaseReceiverFragment implements OnRecyclerItemClickListener.OnItemClickListener {


    RecyclerView recyclerview;
    FootballLineUpItemAdapter mAdapter;
    View mPageStatusView;
    FBTeamPlayersParser.LeaguesBean mLeaguesBean;

    /**
     * Sets the display order of position groups. Players whose position is not in this array never
     * reach the list.
     */
    String[] positionStrs = new String[]{"教练","前锋","中场","后卫","守门员"};
    /**
     * Comes from the "type" argument. When true and a coach is present, a heading row naming the
     * league goes above the coach row.
     */
    private boolean isSigal = false; //单个球员返回
    private String coach;
    private String assistant;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_only_recyclerview,container,false);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        mPageStatusView = view.findViewById(R.id.page_load);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a league bean no adapter is ever set, so the list stays empty and no item clicks
        // can reach onItemClick.
        if(mLeaguesBean==null){
            return;
        }

        mAdapter = new FootballLineUpItemAdapter(getContext());
        recyclerview.setAdapter(mAdapter);

        List<PlayersBean> list = transformList();
        mAdapter.reset(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys must match the ones the caller writes into the arguments bundle; missing
            // keys leave the fields null or false.
            this.mLeaguesBean = (FBTeamPlayersParser.LeaguesBean) bundle.getSerializable("EXTRA_DATA");
            coach = bundle.getString("extra_coach");
            assistant = bundle.getString("extra_assistant");
            isSigal = bundle.getBoolean("type");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addOnItemTouchListener(new OnRecyclerItemClickListener(getContext(),this));
        recyclerview.addItemDecoration(new MyFeedItemDecoration(getContext()));

        //截屏用
        ViewTreeObserver vto = view.getViewTreeObserver();
        // The listener fires on every layout pass and is never removed. The null check means only
        // the first pass after a fresh view captures the screen view.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mScreenViewForRecyclerView == null) {
                    mScreenViewForRecyclerView = ViewUtils.getRecyclerViewScreenView(getActivity(), recyclerview);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cached view lets the next created view capture its own list rather than
        // reuse a view from the destroyed layout.
        mScreenViewForRecyclerView = null;
    }

    /**
     * Stays null until the first layout pass, and screenShot then falls back to the page-status
     * view.
     */
    private View mScreenViewForRecyclerView;

    @Override
    public boolean onItemClick(View itemView, int position) {
        PlayersBean playersBean = mAdapter.getItem(position);
        if(playersBean==null){
            return false;
        }
        // Title and coach rows are beans built in transformList with no player data, so taps on
        // them are ignored. Every path returns false.
        if(mAdapter.getItemViewHolderTag(playersBean).equals("football_line_up_title") || mAdapter.getItemViewHolderTag(playersBean).equals("football_line_up_coach")){
            return false;
        }
        // mLeaguesBean is non-null here, because the adapter, and so any clickable item, only
        // exists when it was set.
        JumpUtils.jumpToPlayer(getContext(),playersBean.pid,mLeaguesBean.lid);
        return false;
    }

    public void screenShot(final BaseTeamPlayerFragment.ShareCallback shareCallback){
        View screenView = mScreenViewForRecyclerView == null ? mPageStatusView : mScreenViewForRecyclerView;
        ViewUtils.screenShot(getActivity(), screenView, new ViewUtils.ScreenShotListener() {
            @Override
            public void onScreenShot() {
                if (shareCallback != null) {
                    shareCallback.onShare();
                }
            }
            @Override
            public void onScreenShotResult(String path) {
                if (shareCallback != null) {
                    shareCallback.onShareResult(path);
                }
            }
        });

    }
    /**
     * Example: players A(后卫), B(前锋), C(后卫) give groups 后卫:[title,A,C] and 前锋:[title,B]. Ordering
     * by positionStrs yields [title前锋,B,title后卫,A,C]. With coach "X" and isSigal true, the coach
     * row and then the heading are inserted at index 0, giving
     * [heading,coach,title前锋,B,title后卫,A,C].
     */
    public List<PlayersBean> transformList(){
        List<PlayersBean> result = new ArrayList<>();
        if(mLeaguesBean==null || mLeaguesBean.players ==null){
            return new ArrayList<>();
        }

        //将数据按各坐标进行分类
        Map<String,List<PlayersBean>> groups = new LinkedHashMap<>();
        for (PlayersBean item : mLeaguesBean.players) {
            // Overwrites the holder tag on the beans taken from the league itself, so each call
            // changes the shared objects, not copies.
            item.mAHolderTag = "football_line_up";
            // The map's insertion order does not matter for output, since the loop below reads the
            // groups in positionStrs order. A position string missing from that array is grouped
            // but never emitted.
            if(groups.containsKey(item.position)){
                groups.get(item.position).add(item);
            }else{
                List<PlayersBean> list = new ArrayList<>();

                //添加标题栏
                PlayersBean titleBean = new PlayersBean();
                // A title bean carries only its tag and position, and the title holder uses that
                // position as its header text.
                titleBean.mAHolderTag = "football_line_up_title";
                titleBean.position = item.position;
                list.add(titleBean);

                //添加第一条数据
                list.add(item);
                groups.put(item.position,list);
            }
        }
        for (String positionStr : positionStrs) {
            List<PlayersBean> list = groups.get(positionStr);
            // A position with no players adds neither a title nor rows.
            if(list==null || list.isEmpty()){
                continue;
            }
            result.addAll(list);
        }
        //添加教练
        if(!TextUtils.isEmpty(coach)){
            // Both synthetic rows depend on a non-empty coach. With isSigal true but no coach, no
            // heading is added.
            PlayersBean playersBean = new PlayersBean();
            playersBean.coach = coach;
            playersBean.assistant = assistant;
            playersBean.mAHolderTag = "football_line_up_coach";
            // The coach row is inserted before the heading so that the heading, inserted later at
            // index 0, ends up above it.
            result.add(0,playersBean);

            if (isSigal){
                PlayersBean playersBeanTile = new PlayersBean();
                playersBeanTile.mAHolderTag = "football_line_up_title";
                // The heading text is stored in position. The title holder's switch matches none
                // of its cases for it, so only the left text is set.
                playersBeanTile.position = "该阵容为" + mLeaguesBean.name + "阵容";
                result.add(0,playersBeanTile);
            }
        }
        return result;
    }
}
