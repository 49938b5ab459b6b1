/*
 * Loads the sections of a player page in one batch and delivers them as a list ordered by sortNum.
 * initRequest queues five requests (getPlayerRadar, getPlayerMatch, getPlayerOfSeason,
 * getPlayerHistory, getTeamInfo), each with a parser tagged by a sortNum and this object as
 * listener, and executRequest hands them to the pool. Each parsed result reaches onProgressUpdate,
 * which drops empty results or turns them into section objects in parserList; once the pool
 * reports finishAll, a basic-info placeholder is added, the list is sorted and passed to the
 * listener.
 */
package com.lorlator.teamplayer.team.basketball.nba.request;

import com.android.volley.Request;
import com.obneren.pool.ObneRenPool;
import com.obneren.pool.ObneRenPoolFinishListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.player.bean.TeamPlayerMatchParser;
import com.lorlator.teamplayer.player.bean.TeamPlayerRadarGridParser;
import com.lorlator.teamplayer.player.bean.TeamPlayerRadarParser;
import com.lorlator.teamplayer.player.parser.PlayerHistoryParser;
import com.lorlator.teamplayer.player.parser.PlayerOfSeasonParser;
import com.lorlator.teamplayer.team.parser.TeamInfoParser;
import com.lorlator.teamplayer.utils.OnDataFetchListener;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerHistoryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiPlayerRequest implements  OnProtocolTaskListener {

    /**
     * Set by initListener; while it is null finishAll still sorts but delivers nothing.
     */
    OnDataFetchListener mOnDataFetchListener;
    /**
     * Filled only from response callbacks, not by the create methods, and sorted in finishAll.
     */
    List<BaseParser> parserList = new ArrayList<>();
    List<Request<?>> requestList = new ArrayList<>();

    /**
     * Each create method queues one request whose parser carries that section's sortNum: radar 0,
     * match 2, season 3, history 4, team info 9; values 1 and 5 go to the radar grid and the
     * placeholder made later.
     */
    MultiPlayerRequest createPlayerRadar(String id){
        requestList.add(TeamPlayerUrl.getPlayerRadar(id, new TeamPlayerRadarParser(false).setSortNum(0), this));
        return this;
    };
    MultiPlayerRequest createPlayerMatch(String pid){
        requestList.add(TeamPlayerUrl.getPlayerMatch(pid, new TeamPlayerMatchParser().setSortNum(2), this));
        return this;
    }
    MultiPlayerRequest createPlayerOfSeason(String pid){

        requestList.add(TeamPlayerUrl.getPlayerOfSeason(pid, new PlayerOfSeasonParser().setSortNum(3), this));
        return this;
    }
    MultiPlayerRequest createPlayerHistory(String pid){
        requestList.add(TeamPlayerUrl.getPlayerHistory(pid, new PlayerHistoryParser().setSortNum(4), this));
        return this;
    }
    MultiPlayerRequest createTeamInfo(String teamId){
        requestList.add(TeamPlayerUrl.getTeamInfo(teamId, new TeamInfoParser().setSortNum(9), this));
        return this;
    }

    public MultiPlayerRequest initListener(OnDataFetchListener onDataFetchListener){
        this.mOnDataFetchListener = onDataFetchListener;
        return this;
    }

    public MultiPlayerRequest initRequest(String teamId,String pid){

        // The call order only sets requestList order; display order comes from the sortNum values.
        return createPlayerRadar(pid).createPlayerMatch(pid).
                createPlayerOfSeason(pid).createPlayerHistory(pid).createTeamInfo(teamId);
    }


    public void executRequest(){
        ObneRenPool.create().addAll(requestList).finishListener(new ObneRenPoolFinishListener() {
            @Override
            public void finishRequest(Request request) {

            }

            @Override
            public void finishAll() {

                // placeholder section for the player's basic info
                if(!parserList.isEmpty()){
                   // Added only when at least one section survived, so an all-empty result reaches
                   // the listener as an empty list.
                   BaseParser baseParser = new BaseParser();
                   baseParser.sortNum = 5;
                   parserList.add(baseParser);
                }

                // sections are shown in ascending sortNum order
                Collections.sort(parserList, new Comparator<BaseParser>() {
                    @Override
                    public int compare(BaseParser o1, BaseParser o2) {
                        // Collections.sort is stable, so equal sortNum values keep arrival order;
                        // for example the two history beans (both 4) stay in stats-list order,
                        // between season stats (3) and the placeholder (5), with team info (9)
                        // last.
                        if (o1.sortNum>o2.sortNum){
                            return 1;
                        }else if(o1.sortNum == o2.sortNum){
                            return 0;
                        }else {
                            return -1;
                        }
                    }
                });

                if(mOnDataFetchListener!=null){
                    mOnDataFetchListener.dataFetch(parserList);
                }

            }
        }).execute();
    }



    @Override
    public void onProgressUpdate(BaseParser s) {
        // Only a parser whose sortNum and type both match a branch is filtered; anything else,
        // such as an unknown sortNum, is added as is by the last branch.
        if(s.sortNum== 0 && s instanceof TeamPlayerRadarParser){
            TeamPlayerRadarParser teamPlayerRadarParser = (TeamPlayerRadarParser) s;
            // 数据过滤规则,没有球员信息或者队员组数据时隐藏六项数据 和 六项数据排名
            if(!teamPlayerRadarParser.nameList.isEmpty() && !teamPlayerRadarParser.rankList.isEmpty() ){
                parserList.add(teamPlayerRadarParser);
                // The radar items are copied into a separate grid section with sortNum 1 and
                // isTeam false, placing it right after the radar; no grid is added when items is
                // empty.
                TeamPlayerRadarGridParser parser = new TeamPlayerRadarGridParser();
                if(!teamPlayerRadarParser.items.isEmpty()){
                    parser.sortNum =  1  ;
                    parser.items.addAll(teamPlayerRadarParser.items);
                    parser.isTeam=false;
                    parserList.add(parser);
                }

            }
        }else if(s.sortNum== 2 && s instanceof TeamPlayerMatchParser){
            TeamPlayerMatchParser teamPlayerMatchParser = (TeamPlayerMatchParser) s;
            if(!teamPlayerMatchParser.matchs.isEmpty()){
                parserList.add(teamPlayerMatchParser);
            }
        }else if (s.sortNum== 4 && s instanceof PlayerHistoryParser) {
            PlayerHistoryParser playerHistoryParser = (PlayerHistoryParser) s;
            List<PlayerHistoryParser.StatsBean> statsBeans = playerHistoryParser.stats;
            // The history parser itself is never added; each stats entry with seasons becomes its
            // own bean with sortNum 4, given the first title when season_type is "reg" and the
            // second for any other value.
            for (PlayerHistoryParser.StatsBean statsBean : statsBeans) {
                if (statsBean.seasons == null || statsBean.seasons.isEmpty()) {
                    continue;
                }
                PlayerHistoryBean playerHistoryBean = new PlayerHistoryBean();
                playerHistoryBean.sortNum = 4;
                playerHistoryBean.parseList(statsBean.seasons);
                if ("reg".equals(statsBean.season_type)) {
                    playerHistoryBean.historyTitle = "历史数据-常规赛";
                    parserList.add(playerHistoryBean);
                } else {
                    playerHistoryBean.historyTitle = "历史数据-季后赛";
                    parserList.add(playerHistoryBean);
                }
            }
        }else if (s.sortNum== 9 && s instanceof TeamInfoParser) {
            TeamInfoParser teamInfoParser = (TeamInfoParser) s;
            TeamInfoParser.StandingsBean standings = teamInfoParser.standings;
            // Team info is kept only when standings and its rank are both non-null.
            if(standings!=null && teamInfoParser.standings.rank!=null){
                parserList.add(teamInfoParser);
            }

        }else if (s.sortNum== 3 && s instanceof PlayerOfSeasonParser) {
            PlayerOfSeasonParser playerOfSeasonParser = (PlayerOfSeasonParser) s;
            List<PlayerOfSeasonParser.ItemsBean> items = playerOfSeasonParser.items;
            // Season stats are kept only when items is non-null and non-empty.
            if(items!=null && !items.isEmpty()){
                parserList.add(s);
            }
        } else  {
            parserList.add(s);
        }
    }
}
