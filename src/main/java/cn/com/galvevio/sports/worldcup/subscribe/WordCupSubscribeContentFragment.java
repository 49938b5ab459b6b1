/*
 * Shows a three-column grid holding either the user's followed teams and players or the roster of
 * one team, switching among loading, error, empty and list states. selectItem records the active
 * mode: 0 for the followed list, otherwise the side-list position of the team whose players are
 * shown. Asynchronous responses check that mode and drop results belonging to the other one.
 * Followed entries from WcFocusModel are indexed into subscribeBeanMap, and the holder callbacks
 * keep that map in step as the user follows or unfollows. A local broadcast reloads the data when
 * the host team changes.
 */
package cn.com.galvevio.sports.worldcup.subscribe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.worldcup.bean.PlayerBean;
import cn.com.galvevio.sports.worldcup.bean.PlayerListBean;
import cn.com.galvevio.sports.worldcup.bean.TeamBean;
import cn.com.galvevio.sports.worldcup.bean.WcTeamBean;
import cn.com.galvevio.sports.worldcup.common.WcFocusModel;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestHelper;
import cn.com.galvevio.sports.worldcup.subscribe.viewholder.PlayerViewHolder;
import cn.com.galvevio.sports.worldcup.subscribe.viewholder.TeamViewHolder;

import com.base.widget.RotateLoading;

import custom.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordCupSubscribeContentFragment extends BaseFragment implements TeamViewHolder.ViewCallback, PlayerViewHolder.ViewCallback {

    /**
     * When this argument is true at creation, the followed list loads immediately in
     * onViewCreated; the main fragment sets it when it first adds this fragment.
     */
    public static final String IS_SHOW_SUBSCRIBE = "is_show_subscribe";
    private View loadingView;
    private View emptyView;
    private RotateLoading rotateLoading;
    private RecyclerView subscribeRecycleView;
    private SubscribeAdapter adapter;
    private View errorView;
    private TeamBean teamBean;

    // save my follow team or player
    private Map<String, WcTeamBean> subscribeBeanMap = new HashMap<>();
    /**
     * 0 means followed-list mode; any other value is the team's position in the side list.
     */
    private int selectItem = 0;
    private LocalBroadcastManager localBroadcastManager;
    private MyBroadcastReceiver myBroadcastReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_word_cup_subscribe_content, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.loading_view);
        errorView = view.findViewById(R.id.error_view);
        emptyView = view.findViewById(R.id.empty_view);
        rotateLoading = (RotateLoading) view.findViewById(R.id.iv_rotate_loading);
        subscribeRecycleView = (RecyclerView) view.findViewById(R.id.subscribe_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        subscribeRecycleView.setLayoutManager(gridLayoutManager);
        adapter = new SubscribeAdapter(this, this, WorldCupRequestHelper.getInstance());
        subscribeRecycleView.setAdapter(adapter);
        GridItemDecoration itemDecoration = new GridItemDecoration(getResources().getDrawable(R.drawable.subscribe_item_decoration), getResources().getDrawable(R.drawable.subscribe_item_decoration));
        subscribeRecycleView.addItemDecoration(itemDecoration);


        // Without the argument nothing loads until the parent calls showSubscribeView or
        // updatePlayerView.
        if (getArguments() != null) {
            if (getArguments().getBoolean(IS_SHOW_SUBSCRIBE, false)) {
                showSubscribeView();
                selectItem = 0;
            }
        }
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the request for the current mode; in team mode it does nothing if
                // no team has been stored yet.
                if(selectItem == 0){
                    showSubscribeView();
                }
                else{
                    if (teamBean != null)
                        updatePlayerView(teamBean,selectItem);
                }

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The action string must match the one the sender uses, and this registration is paired
        // with the unregister in onDestroyView.
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_HOST_FILTER");
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        myBroadcastReceiver = new MyBroadcastReceiver();
        localBroadcastManager.registerReceiver(myBroadcastReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(myBroadcastReceiver);
    }

    public void updatePlayerView(TeamBean teamBean, int position) {
        // The team and position are stored before the request so that its callback can compare the
        // reply against the latest selection.
        this.teamBean = teamBean;
        this.selectItem = position;
        requestPlayerData(teamBean);
    }

    private void showLoading() {
        // Each of the four show methods makes exactly one of the loading, error, empty or grid
        // views visible; only showLoading leaves the spinner running.
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        subscribeRecycleView.setVisibility(View.GONE);
        rotateLoading.start();
        emptyView.setVisibility(View.GONE);
    }

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
        rotateLoading.stop();
        loadingView.setVisibility(View.GONE);
        subscribeRecycleView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmpty(){
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        rotateLoading.stop();
        loadingView.setVisibility(View.GONE);
        subscribeRecycleView.setVisibility(View.GONE);
    }

    private void showRecyclerView() {
        subscribeRecycleView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        rotateLoading.stop();
        loadingView.setVisibility(View.GONE);
        // Scrolling back to the top makes a newly loaded list start at its first cell.
        subscribeRecycleView.scrollToPosition(0);
    }

    public void showSubscribeView() {
        selectItem = 0;
        requestSubscribeData();
    }

    private void requestPlayerData(final TeamBean teamBean) {
        showLoading();
        WorldCupRequestHelper.getInstance().getPlayers(teamBean.id, new WorldCupRequestHelper.DataRequestCallBack<PlayerListBean>() {
            @Override
            public void onSuccessResponse(PlayerListBean data) {
                List<PlayerBean> playerBeans = data.playerBeanList;
                // A reply that arrives after the user has switched back to the followed list is
                // discarded.
                if (selectItem == 0) {
                    return;
                }
                // only show the players of the currently selected team
                if(playerBeans != null && playerBeans.size() > 0 && WordCupSubscribeContentFragment.this.teamBean.id.equals(playerBeans.get(0).team_id)){
                    showRecyclerView();
                    adapter.setData(teamBean, playerBeans);
                } else if ((playerBeans == null || playerBeans.isEmpty()) && WordCupSubscribeContentFragment.this.teamBean.id.equals(teamBean.id)) {
                    showEmpty();
                }
            }

            @Override
            public void onFailResponse() {
                // A failure shows the error view in either mode, and tapping that view retries.
                showError();
            }
        });
    }

    private void requestSubscribeData() {
        showLoading();
        WcFocusModel.getInstance().getFocusData(new WcFocusModel.FocusDataCallBackListener() {
            @Override
            public void onCallBack(ArrayList<WcTeamBean> wcTeamBeans) {
                // The result is dropped once AppUtils reports this fragment as destroyed, before
                // any view is touched.
                if(!AppUtils.assertIsDestory(WordCupSubscribeContentFragment.this)){
                    // Only a null list gives the empty state; an empty non-null list still shows
                    // the grid, possibly containing just the host tile.
                    if(wcTeamBeans == null){
                        showEmpty();
                        return;
                    }
                    showRecyclerView();
                    // The grid becomes visible in either mode, but the adapter is repopulated only
                    // while the followed list is the active mode.
                    if(selectItem == 0){
                        // The list is sorted by WcTeamBean's own ordering before the host tile is
                        // inserted, so an inserted host tile always ends up first.
                        Collections.sort(wcTeamBeans);
                        subscribeBeanMap.clear();
                        boolean hasHost = false;
                        for(WcTeamBean wcTeamBean: wcTeamBeans){
                            // Only focused entries go into the map, keyed by fuid, while every
                            // entry stays in the displayed list.
                            if(wcTeamBean.isFocused){
                                subscribeBeanMap.put(wcTeamBean.fuid, wcTeamBean);
                            }
                            if(wcTeamBean.isHost){
                                hasHost = true;
                            }
                        }
                        String hostId = SharedPrefUtil.getInstance().getString(SportsApp.getContext(),"host_team_id","");
                        String hostName = SharedPrefUtil.getInstance().getString(SportsApp.getContext(),"host_team_name","");
                        // The host tile is synthesized only when no entry is already flagged as
                        // host and a host id has been stored. The tile uses fuidType "1" and the
                        // stored id as both fuid and teamId, so it looks like a followed team.
                        if(!hasHost && !TextUtils.isEmpty(hostId)){
                            WcTeamBean hostBean = new WcTeamBean();
                            hostBean.fuid = hostId;
                            hostBean.teamId = hostId;
                            hostBean.name = hostName;
                            hostBean.fuidType = "1";
                            hostBean.isHost = true;
                            hostBean.url = String.format("http://cdn.example/lf/sports/wc_2018/team/%s.png", hostId);
                            wcTeamBeans.add(0, hostBean);
                        }
                        adapter.setData(wcTeamBeans, subscribeBeanMap);
                    }
                }
            }
        });
    }

    @Override
    public void notifySubscribeChanged(PlayerBean bean, boolean isAddSubscribe) {
        WcTeamBean wcTeamBean = new WcTeamBean();
        wcTeamBean.fuid = bean.id;
        wcTeamBean.name = bean.player_name;
        wcTeamBean.url = bean.pic;
        if (isAddSubscribe){
            subscribeBeanMap.put(bean.id, wcTeamBean);
        }else{
            subscribeBeanMap.remove(bean.id);
        }
        adapter.setSubscribeMap(subscribeBeanMap);
    }

    @Override
    public void notifySubscribeChanged(TeamBean bean, boolean isAddSubscribe) {
        WcTeamBean wcTeamBean = new WcTeamBean();
        wcTeamBean.fuid = bean.id;
        wcTeamBean.teamId = bean.id;
        wcTeamBean.name = bean.cn;
        wcTeamBean.url = bean.logo;
        if (isAddSubscribe){
            subscribeBeanMap.put(bean.id, wcTeamBean);
        }else{
            subscribeBeanMap.remove(bean.id);
        }
        adapter.setSubscribeMap(subscribeBeanMap);
    }

    @Override
    public void unSubscribe(int position) {
        adapter.removeItem(position);
    }

    //listen to host refresh broadcast
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("REFRESH_HOST_FILTER")) {
                // In team mode the current team's roster is reloaded as well. The followed-list
                // request is still sent, but its callback repopulates the adapter only when
                // selectItem is 0.
                if (selectItem != 0) {
                    requestPlayerData(teamBean);
                }
                requestSubscribeData();
            }

        }
    }
}
