/*
 * Loads the sections of a team page in one batch and delivers them sorted by sortNum. initRequest
 * queues six requests: team info (0), radar (1), the match request with count "5" (3), two
 * data-king requests for "reg" and "pst" (both 4) and single king (5), each with this object as
 * listener. executRequest runs them through the pool, onProgressUpdate filters each parsed result
 * into parserList, and finishAll sorts that list and passes it to the listener.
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
import com.lorlator.teamplayer.team.parser.TeamDataKingParser;
import com.lorlator.teamplayer.team.parser.TeamDataSingleKingParser;
import com.lorlator.teamplayer.team.parser.TeamInfoParser;
import com.lorlator.teamplayer.utils.OnDataFetchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiTeamRequest implements OnProtocolTaskListener {

    OnDataFetchListener mOnDataFetchListener;
    List<BaseParser> parserList = new ArrayList<>();
    List<Request<?>> requestList = new ArrayList<>();

    MultiTeamRequest createTeamRadar(String teamId,String seasonType){
        requestList.add(TeamPlayerUrl.getTeamRadar(teamId, seasonType,new TeamPlayerRadarParser(true).setSortNum(1), this));
        return this;
    };
    MultiTeamRequest createTeamMatch(String teamId,String teamCount){
        requestList.add(TeamPlayerUrl.getTeamMatch(teamId, teamCount,new TeamPlayerMatchParser().setSortNum(3), this));
        return this;
    }
    MultiTeamRequest createTeamDataKing(String teamId){
        // The two requests share sortNum 4 and differ only in the season type given to the URL and
        // the parser.
        requestList.add(TeamPlayerUrl.getTeamDataKing(teamId, "reg",new TeamDataKingParser("reg").setSortNum(4), this));
        requestList.add(TeamPlayerUrl.getTeamDataKing(teamId, "pst",new TeamDataKingParser("pst").setSortNum(4), this));

        return this;
    }
    MultiTeamRequest createTeamDataSingleKing(String teamId){
        requestList.add(TeamPlayerUrl.getTeamDataSingleKing(teamId, new TeamDataSingleKingParser().setSortNum(5), this));
        return this;
    }
    MultiTeamRequest createTeamInfo(String teamId){
        requestList.add(TeamPlayerUrl.getTeamInfo(teamId, new TeamInfoParser().setSortNum(0), this));
        return this;
    }

    public MultiTeamRequest initListener(OnDataFetchListener onDataFetchListener){
        this.mOnDataFetchListener = onDataFetchListener;
        return this;
    }

    public MultiTeamRequest initRequest(String teamId,String seasonType){

        // No request uses sortNum 2; that value is kept for the radar grid built from the radar
        // response.
        return createTeamInfo(teamId).createTeamRadar(teamId,seasonType).createTeamMatch(teamId,"5").
                createTeamDataKing(teamId).createTeamDataSingleKing(teamId);
    }


    public void executRequest(){
        ObneRenPool.create().addAll(requestList).finishListener(new ObneRenPoolFinishListener() {
            @Override
            public void finishRequest(Request request) {

            }

            @Override
            public void finishAll() {
                if (parserList == null) {
                    if (mOnDataFetchListener != null) mOnDataFetchListener.dataFailed(-1);
                    return;
                }
                // sections are shown in ascending sortNum order
                Collections.sort(parserList, new Comparator<BaseParser>() {
                    @Override
                    public int compare(BaseParser o1, BaseParser o2) {
                        // Stable sort: equal sortNum values keep arrival order, and team info 0,
                        // radar 1, grid 2, matches 3, data king 4 and single king 5 come out in
                        // that order whatever order the responses arrived in.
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
        // Each branch needs both the expected sortNum and parser type, and there is no fallback
        // branch, so a result that matches none of them is dropped.
        if(0 == s.sortNum&& s instanceof TeamInfoParser){
            TeamInfoParser teamInfoParser = (TeamInfoParser) s;
            TeamInfoParser.StandingsBean standings = teamInfoParser.standings;
            // Team info is kept only when standings and its rank are both non-null.
            if(standings!=null && teamInfoParser.standings.rank!=null){
                parserList.add(teamInfoParser);
            }
        }else  if(1 == s.sortNum&& s instanceof TeamPlayerRadarParser){
            TeamPlayerRadarParser teamPlayerRadarParser = (TeamPlayerRadarParser) s;
            // 没有球员信息或者队员组数据时隐藏六项数据 和 六项数据排名
            if(!teamPlayerRadarParser.nameList.isEmpty() && !teamPlayerRadarParser.rankList.isEmpty() ){
                parserList.add(teamPlayerRadarParser);
                /**
                 * radar list to  parsers
                 */
                TeamPlayerRadarGridParser parser = new TeamPlayerRadarGridParser();
                // The grid copy of the radar items goes right after the radar at sortNum 2 with
                // isTeam true; it is skipped when items is empty.
                if(!teamPlayerRadarParser.items.isEmpty()){
                    parser.sortNum =  2  ;
                    parser.items.addAll(teamPlayerRadarParser.items);
                    parser.isTeam=true;
                    parserList.add(parser);
                }
            }
        }else if(3 == s.sortNum&& s instanceof TeamPlayerMatchParser){
            TeamPlayerMatchParser teamPlayerMatchParser = (TeamPlayerMatchParser) s;
            if(!teamPlayerMatchParser.matchs.isEmpty()){
                parserList.add(teamPlayerMatchParser);
            }
        }else if (4 == s.sortNum && s instanceof TeamDataKingParser) {
            TeamDataKingParser teamDataKingParser = (TeamDataKingParser) s;
            // Each data-king parser appends itself to the list from getParserList and enters
            // parserList only if that list then holds exactly two entries, so a parser that leaves
            // it at any other size is left out.
            teamDataKingParser.getParserList().add(teamDataKingParser);
            if(teamDataKingParser.getParserList().size()==2){
                parserList.add(teamDataKingParser);
            }
        }else if (5 == s.sortNum && s instanceof TeamDataSingleKingParser) {
            TeamDataSingleKingParser playerHistoryParser = (TeamDataSingleKingParser) s;
            // Single-king data is kept only when items is non-empty.
            if(!playerHistoryParser.items.isEmpty()) parserList.add(playerHistoryParser);
        }
    }
}
