/*
 * Feeds a three-column grid of subscription tiles that mixes team, player and host-team cells in
 * one list. One setData overload takes the followed entries plus the map of followed ids and sets
 * the adapter to followed-list mode. The other builds a new list with one team first, followed by
 * that team's players. getItemViewType inspects each bean to choose the holder class, and
 * onBindViewHolder hands every holder its bean, the shared subscribe map and the mode flag. Until
 * a setData call, beanList is null and getItemCount reports zero, so nothing is bound.
 */
package cn.com.galvevio.sports.worldcup.subscribe;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.worldcup.bean.TeamBean;
import cn.com.galvevio.sports.worldcup.bean.WcTeamBean;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestHelper;
import cn.com.galvevio.sports.worldcup.subscribe.viewholder.BaseSubscribeViewHolder;
import cn.com.galvevio.sports.worldcup.subscribe.viewholder.HostTeamViewHolder;
import cn.com.galvevio.sports.worldcup.subscribe.viewholder.PlayerViewHolder;
import cn.com.galvevio.sports.worldcup.subscribe.viewholder.TeamViewHolder;

import com.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubscribeAdapter extends RecyclerView.Adapter<BaseSubscribeViewHolder> {

    public static final int VIEW_TYPE_TEAM = 0;
    public static final int VIEW_TYPE_PLAYER = 1;
    private static final int VIEW_TYPE_HOST = 2;

    /**
     * The wildcard type lets this hold either WcTeamBean entries or a TeamBean followed by
     * players; removeItem mutates it in place, so it must be a modifiable list.
     */
    private List<? extends BaseBean> beanList;
    private TeamViewHolder.ViewCallback teamCallback;
    private PlayerViewHolder.ViewCallback playerCallback;
    /**
     * True only after the map-based setData and false after the team-plus-players overload; every
     * holder receives it on bind.
     */
    private boolean isFromMySubscribe;
    private Map<String,WcTeamBean> subscribeMap;
    private WorldCupRequestHelper worldCupRequestHelper;

    public SubscribeAdapter(TeamViewHolder.ViewCallback teamCallback, PlayerViewHolder.ViewCallback playerCallback, WorldCupRequestHelper worldCupRequestHelper) {
        this.teamCallback = teamCallback;
        this.playerCallback = playerCallback;
        this.worldCupRequestHelper = worldCupRequestHelper;
    }

    @Override
    public BaseSubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.world_cup_subscribe_item, parent, false);
        // The minimum width is a third of the parent's measured width after subtracting one dp.
        // For example, a 1081 px parent at 3 px per dp gives (1081 - 3) / 3 = 359 px, which
        // matches the three-column GridLayoutManager set up by the content fragment.
        int width = (parent.getMeasuredWidth() - AppUtils.dp2px(view.getContext(),1)) /3;
        view.setMinimumWidth(width);
        BaseSubscribeViewHolder baseSubscribeViewHolder = null;
        // A view type other than the three constants would leave the holder null, but
        // getItemViewType only ever returns these three.
        switch (viewType){
            case VIEW_TYPE_TEAM:
                baseSubscribeViewHolder = new TeamViewHolder(view, worldCupRequestHelper, teamCallback);
                break;
            case VIEW_TYPE_PLAYER:
                baseSubscribeViewHolder =  new PlayerViewHolder(view, worldCupRequestHelper, playerCallback);
                break;
            case VIEW_TYPE_HOST:
                baseSubscribeViewHolder = new HostTeamViewHolder(view);
                break;

        }
        return baseSubscribeViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseSubscribeViewHolder holder, int position) {
        holder.populate(beanList.get(position), subscribeMap, isFromMySubscribe);
    }

    @Override
    public int getItemCount() {
        return beanList == null?0:beanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // WcTeamBean entries flagged isHost become host cells, those with fuidType "1" become team
        // cells, and any other WcTeamBean becomes a player cell. A plain TeamBean is a team cell
        // and any other bean is a player cell, so in the team-plus-players list position 0 is a
        // team cell and the rest are players.
        int viewType = VIEW_TYPE_TEAM;
        BaseBean baseBean = beanList.get(position);
        if(baseBean instanceof WcTeamBean){
            WcTeamBean wcTeamBean = (WcTeamBean) baseBean;
            if(wcTeamBean.isHost){
                viewType = VIEW_TYPE_HOST;
            } else{
                if("1".equals(wcTeamBean.fuidType)){
                    viewType = VIEW_TYPE_TEAM;
                } else{
                    viewType = VIEW_TYPE_PLAYER;
                }
            }
        } else if(baseBean instanceof TeamBean){
            viewType = VIEW_TYPE_TEAM;
        } else{
            viewType = VIEW_TYPE_PLAYER;
        }
        return viewType;
    }

    /**
     * The caller's list is kept by reference, so removeItem later removes entries from that same
     * list object.
     */
    public void setData(List<? extends BaseBean> beanList, Map<String,WcTeamBean> subscribeMap) {
        this.beanList = beanList;
        isFromMySubscribe = true;
        this.subscribeMap = subscribeMap;
        notifyDataSetChanged();
    }

    /**
     * A fresh list is built so that removeItem never touches the caller's player list, and the
     * team always sits at position 0.
     */
    public void setData(TeamBean teamBean, List<? extends BaseBean> playerBeanList) {
        List<BaseBean> beans = new ArrayList<>();
        beans.add(teamBean);
        beans.addAll(playerBeanList);
        this.beanList = beans;
        isFromMySubscribe = false;
        notifyDataSetChanged();
    }

    /**
     * Only swaps the reference without notifying, so holders see the new map only when they are
     * next bound.
     */
    public synchronized void setSubscribeMap(Map<String, WcTeamBean> subscribeMap) {
        this.subscribeMap = subscribeMap;
    }

    public void removeItem(int position) {
        beanList.remove(position);
        notifyItemRemoved(position);
        // Rebinds every cell from the removed position onward so each holder picks up its shifted
        // position. For example, removing position 2 from five items leaves four and asks for a
        // range of 4 starting at 2.
        notifyItemRangeChanged(position,beanList.size());
    }
}
