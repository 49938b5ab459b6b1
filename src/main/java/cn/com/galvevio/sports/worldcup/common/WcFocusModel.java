/*
 * Singleton that loads the user's followed teams and players, then fills in their names and image
 * URLs. getFocusData first requests the focus list. On a non-empty result it saves the team ids,
 * sends a REFRESH_RECOMMENDED local broadcast, and hands over to handleRequests. handleRequests
 * sends up to two name-lookup requests, one for players and one for teams, through a VolleyPool.
 * In finishAll, the id-to-name maps collected in a per-call TeamFocusObject are merged into each
 * WcTeamBean, the host team is marked, and the list is passed to the listener. An empty focus list
 * is reported as null.
 */
package cn.com.galvevio.sports.worldcup.common;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.collection.ArrayMap;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.worldcup.bean.WcPlayerNameBean;
import cn.com.galvevio.sports.worldcup.bean.WcTeamBean;
import cn.com.galvevio.sports.worldcup.bean.WcTeamNameBean;

import com.android.volley.Request;
import com.pelvovan.VolleyPool;
import com.pelvovan.VolleyPoolFinishListener;

import custom.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Set;

/**
 *
 * 获取关注球队的model
 */
public class WcFocusModel {
    /**
     * Reach the single instance through getInstance or model.
     */
    private WcFocusModel(){};

    public static final WcFocusModel model = new WcFocusModel();

    public static WcFocusModel getInstance(){
        return model;
    }

    /**
     * 获取球队、球员的id的请求
     * @return Request
     */
    private Request<BaseParser> getFocusData(OnProtocolTaskListener<WcFocusParser> l) {
        // The listener receives the parsed WcFocusParser, with its beans and comma-joined ids.
        return new SportRequest(WorldCupRequestUrl.getFocusListUrl(), new WcFocusParser(), l);
    }

    /**
     * 获取球员名字的请求
     * @return Request
     */
    private Request<BaseParser> getFocusSportsNameData(OnProtocolTaskListener<WcFocusSportsNameParser> l){
        // Fetches the whole player list; matching to followed ids happens later in finishAll, by
        // map lookup.
        return new SportRequest("http://interface.sina.cn/sports/2018/app/allplayers.json", new WcFocusSportsNameParser(), l);
    }

    /**
     * 获取球队名字的请求
     * @return Request
     */
    private Request<BaseParser> getFocusTeamsNameData(OnProtocolTaskListener<WcFocusTeamsNameParser> l){
        return new SportRequest("http://interface.sina.cn/sports/2018/app/teams.json", new WcFocusTeamsNameParser(), l);
    }

    /**
     * 获取关注球队或者球员的列表时的请求回调
     */
    public interface FocusDataCallBackListener{
        void onCallBack(ArrayList<WcTeamBean> beanList);
    }

    /**
     *  获取球队或者球员的列表的请求
     */
    public void getFocusData(final FocusDataCallBackListener l){
        // Without a listener, no request is sent.
        if(l == null) return;
        // One holder per call, shared by every callback of this load, so two loads never write
        // into each other's maps.
        final TeamFocusObject teamFocusObject = new TeamFocusObject();
       Request<BaseParser> request = getFocusData(new OnProtocolTaskListener<WcFocusParser>() {
            @Override
            public void onProgressUpdate(WcFocusParser wcFocusParser) {
                if(wcFocusParser.wcTeamBeans.isEmpty()){
                    // An empty focus list is reported as null rather than as an empty list, and no
                    // name requests follow.
                    l.onCallBack(null);
                } else {
                    if(!TextUtils.isEmpty(wcFocusParser.playerIds)){
                        teamFocusObject.playerIds = wcFocusParser.playerIds;
                    }
                    if(!TextUtils.isEmpty(wcFocusParser.TeamIds)){
                        teamFocusObject.teamIds = wcFocusParser.TeamIds;
                        // 用来判断热门推荐导航栏中是否有关注的球队信息
                        if (!TextUtils.isEmpty(teamFocusObject.teamIds)) {
                            // The stored ids are updated only when the response has team ids, so a
                            // list with players only leaves the previous value in place.
                            SharedPrefUtil.getInstance().putString(SportsApp.getInstance(), "focus_team_ids", teamFocusObject.teamIds);
                        } else {
                            SharedPrefUtil.getInstance().putString(SportsApp.getInstance(), "focus_team_ids", "");
                        }
                        // The broadcast is sent only in this team-id branch.
                        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("REFRESH_RECOMMENDED"));
                    }
                    // The beans must be set before handleRequests, because finishAll iterates
                    // them.
                    teamFocusObject.wcTeamBeans = wcFocusParser.wcTeamBeans;
                    handleRequests(teamFocusObject, l);
                }
            }
        });
        HttpUtil.addRequest(request);
    }
    /**
     * 获取关注球员或者球队的名字的请求
     */
    private void handleRequests(final TeamFocusObject teamFocusObject, final FocusDataCallBackListener l){
        // rq1 stays null when no players are followed, and rq2 stays null when no teams are
        // followed.
        Request<BaseParser> rq1 = null;
        if(!TextUtils.isEmpty(teamFocusObject.playerIds)){
            rq1 = getFocusSportsNameData(new OnProtocolTaskListener<WcFocusSportsNameParser>() {
                @Override
                public void onProgressUpdate(WcFocusSportsNameParser wcFocusSportsNameParser) {
                    if(wcFocusSportsNameParser != null && !wcFocusSportsNameParser.wcPlayerNameBeans.isEmpty()){
                        ArrayList<WcPlayerNameBean> wcPlayerNameBeans = wcFocusSportsNameParser.wcPlayerNameBeans;
                        ArrayMap<String, String> playerArrayMap = new ArrayMap<>(wcPlayerNameBeans.size());
                        for(WcPlayerNameBean playerName : wcPlayerNameBeans){
                            // The map goes playerId → name; a repeated id keeps the last name.
                            playerArrayMap.put(playerName.playerId, playerName.playerName);
                        }
                        // The map is stored only when names came back; otherwise it stays null and
                        // players are left unnamed.
                        teamFocusObject.playerArrayMap = playerArrayMap;
                    }
                }
            });
        }
        Request<BaseParser> rq2 = null;
        if(!TextUtils.isEmpty(teamFocusObject.teamIds)){
            rq2 = getFocusTeamsNameData(new OnProtocolTaskListener<WcFocusTeamsNameParser>() {
                @Override
                public void onProgressUpdate(WcFocusTeamsNameParser wcFocusTeamsNameParser) {
                    if(wcFocusTeamsNameParser != null && !wcFocusTeamsNameParser.wcTeamNameBeans.isEmpty()){
                        ArrayList<WcTeamNameBean> wcTeamNameBeans = wcFocusTeamsNameParser.wcTeamNameBeans;
                        ArrayMap<String, String> teamArrayMap = new ArrayMap<>(wcTeamNameBeans.size());
                        for(WcTeamNameBean teamName : wcTeamNameBeans){
                            teamArrayMap.put(teamName.teamId, teamName.teamName);
                        }
                        teamFocusObject.teamArrayMap = teamArrayMap;
                    }
                }
            });
        }

        // The per-request listeners only fill maps in teamFocusObject; finishAll then reads both
        // maps in one place to do the merge.
        VolleyPool.createPool().addRequest(rq1).addRequest(rq2).setVolleyPoolFinishListener(new VolleyPoolFinishListener() {
            @Override
            public void finishRequest(Request request) {

            }

            @Override
            public void finishAll() {
                // 处理关注球队或者球员的名字
                Set<String> teamIdSet = null;
                ArrayMap<String, String> teamArrayMap = teamFocusObject.teamArrayMap;
                if(teamArrayMap != null && !teamArrayMap.isEmpty()){
                    teamIdSet = teamArrayMap.keySet();
                }
                Set<String> sportsIdSet = null;
                ArrayMap<String, String> playerArrayMap = teamFocusObject.playerArrayMap;
                if(playerArrayMap != null && !playerArrayMap.isEmpty()){
                    sportsIdSet = playerArrayMap.keySet();
                }
                // Host team id saved in preferences, "" if none.
                String hostId = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "host_team_id", "");
                for(WcTeamBean wcTeamBean : teamFocusObject.wcTeamBeans){
                    // Type "1" beans are teams keyed by teamId, and type "2" beans are players
                    // keyed by fuid; any other type is left untouched.
                    if("1".equals(wcTeamBean.fuidType)){
                        // If no team names loaded, team beans get no name, image URL or host flag
                        // at all.
                        if(teamIdSet != null && !teamIdSet.isEmpty()){
                           if(teamIdSet.contains(wcTeamBean.teamId)){
                               wcTeamBean.name = teamArrayMap.get(wcTeamBean.teamId);
                           }
                            // The image URL is set from the id even when that id has no name in
                            // the map, as long as the map is non-empty.
                            wcTeamBean.url = String.format("http://www.sinaimg.cn/lf/sports/wc_2018/team/%s.png", wcTeamBean.teamId);
                            if(hostId.equals(wcTeamBean.teamId)){
                                wcTeamBean.isHost = true;
                            }
                        }
                    } else if("2".equals(wcTeamBean.fuidType)){
                        if (sportsIdSet != null && !sportsIdSet.isEmpty()) {
                            if (sportsIdSet.contains(wcTeamBean.fuid)) {
                                wcTeamBean.name = playerArrayMap.get(wcTeamBean.fuid);
                            }
                            wcTeamBean.url = String.format("http://www.sinaimg.cn/ty/opta/players/%s.jpg", wcTeamBean.fuid);
                        }
                    }
                }
                // The listener gets the same list instance, changed in place.
                l.onCallBack(teamFocusObject.wcTeamBeans);
            }
        }).execute(SportsApp.getContext());
    }

    // 用来缓存关注球队或者球员的列表的信息
    class TeamFocusObject{
        /**
         * Ids are comma-joined strings; the maps stay null until their name request returns names.
         */
        String teamIds = "";
        String playerIds = "";
        ArrayMap<String, String> teamArrayMap;
        ArrayMap<String, String> playerArrayMap;
        ArrayList<WcTeamBean> wcTeamBeans = new ArrayList<>();
    }
}
