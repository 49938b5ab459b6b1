/*
 * Turns parsed team-data results into the view-holder beans that draw a basketball team's data
 * page. Each parser gets the tag "nba_team/" plus its sortNum, and transform sends it to either
 * the CBA mapping or the NBA mapping, depending on the isCba flag. Each mapping copies parser
 * fields into the bean for slots 0 to 5. In the NBA mapping, slot 0 saves the team's streak kind
 * and length in adapter fields, and slot 3 reads them back later. The streak label is therefore
 * filled only if slot 0 was transformed earlier on this same adapter.
 */
package com.lorlator.teamplayer.team.basketball.nba.data;

import android.content.Context;
import android.os.Bundle;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.player.bean.TeamPlayerMatchParser;
import com.lorlator.teamplayer.player.bean.TeamPlayerRadarGridParser;
import com.lorlator.teamplayer.player.bean.TeamPlayerRadarParser;
import com.lorlator.teamplayer.player.parser.LeagueParser;
import com.lorlator.teamplayer.player.parser.RadarParser;
import com.lorlator.teamplayer.team.parser.TeamDataKingParser;
import com.lorlator.teamplayer.team.parser.TeamDataSingleKingParser;
import com.lorlator.teamplayer.team.parser.TeamGameLeaderParser;
import com.lorlator.teamplayer.team.parser.TeamInfoParser;
import com.lorlator.teamplayer.team.parser.TeamLastParser;
import com.lorlator.teamplayer.team.parser.TeamLeaderAvgParser;
import com.lorlator.teamplayer.team.parser.TeamScoreParser;
import cn.com.galvevio.sports.teamplayer.team.parser.bean.TeamScoreBean;
import com.lorlator.teamplayer.viewholder.holderbean.TeamAverageKingBean;
import com.lorlator.teamplayer.viewholder.holderbean.TeamInfoBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamPlayerRadarBean;
import com.lorlator.teamplayer.viewholder.holderbean.TeamPlayerRadarGridBean;
import com.lorlator.teamplayer.viewholder.holderbean.TeamRecentlyMatchBean;
import com.lorlator.teamplayer.viewholder.holderbean.TeamSingleKingBean;

import java.util.List;

public class NbaTeamDataAdapter extends ARecyclerViewHolderAdapter<BaseParser> {
    /**
     * Defaults to false, so transform uses the NBA mapping until setIsCba(true) is called.
     */
    private boolean isCba;

    public NbaTeamDataAdapter(Context context, Bundle mBundle) {
        super(context);
        this.mBundle = mBundle;
    }

    /**
     * Bundle given at construction; when it is null, the superclass bundle is used instead.
     */
    public Bundle mBundle;

    /**
     * Written only by the NBA slot 0 mapping and read by the NBA slot 3 mapping; a later slot 0
     * overwrites both values, even with null.
     */
    public String streak_kind;
    public String streak_length;

    public void setIsCba(boolean isCba) {
        this.isCba = isCba;
    }

    @Override
    public String getItemViewHolderTag(BaseParser parser) {
        // The tag is the only link between a parser and its mapping branch, so a parser with
        // sortNum 3 maps to "nba_team/3" and takes that branch in either mapping.
        return "nba_team/" + parser.sortNum;
    }

    @Override
    protected Bundle setAHolderViewShowBundle(String tag) {
        // Returns the same bundle for every tag whenever one was supplied, so all holders receive
        // identical display arguments.
        return mBundle != null ? mBundle : super.setAHolderViewShowBundle(tag);
    }

    @Override
    public AHolderBean transform(String tag, BaseParser entity) {
        if (isCba)
            return transformCba(tag, entity);
        else
            return transformNba(tag, entity);

    }

    /**
     * Casts the entity to the parser type expected for its tag, so a parser of another type under
     * that tag throws ClassCastException. An unknown tag returns null here, unlike the NBA
     * mapping.
     */
    private AHolderBean transformCba(String tag, BaseParser entity) {
        AHolderBean holderBean = null;
        if ("nba_team/0".equals(tag)) {
            TeamScoreParser teamScoreParser = (TeamScoreParser) entity;
            TeamScoreBean teamScoreBean = teamScoreParser.getTeamScoreBean();
            holderBean = new TeamInfoBean();
            TeamInfoBean.StandingsBean standingsBean = new TeamInfoBean.StandingsBean();
            // With no score bean, the TeamInfoBean is still returned, but its standings stay
            // unset.
            if (teamScoreBean != null) {
                // The conference field holds a fixed label here instead of a conference name taken
                // from the data.
                standingsBean.conference = "常规赛排名";
                standingsBean.losses = teamScoreBean.Losses;
                standingsBean.rank = teamScoreBean.CBARank;
                standingsBean.win_pct = teamScoreBean.WinningPercentage;
                standingsBean.wins = teamScoreBean.Wins;
                ((TeamInfoBean) holderBean).standings = standingsBean;
            }
        } else if ("nba_team/1".equals(tag)) {
            RadarParser radarParser = (RadarParser) entity;
            holderBean = new TeamPlayerRadarBean();
            ((TeamPlayerRadarBean) holderBean).efficiencyRank = radarParser.efficiencyRank;
            ((TeamPlayerRadarBean) holderBean).efficiencyScore = radarParser.efficiencyScore;
            ((TeamPlayerRadarBean) holderBean).rankList = radarParser.rankList;
            ((TeamPlayerRadarBean) holderBean).nameList = radarParser.nameList;

        } else if ("nba_team/2".equals(tag)) {
            LeagueParser leagueParser = (LeagueParser) entity;
            holderBean = new TeamPlayerRadarGridBean();
            ((TeamPlayerRadarGridBean) holderBean).isExpend = leagueParser.isExpend;
            ((TeamPlayerRadarGridBean) holderBean).isTeam = true;
            ((TeamPlayerRadarGridBean) holderBean).items = leagueParser.items;

        } else if ("nba_team/3".equals(tag)) {
            TeamLastParser lastParser = (TeamLastParser) entity;
            holderBean = new TeamRecentlyMatchBean();
            ((TeamRecentlyMatchBean) holderBean).loseWin = lastParser.loseWin;
            ((TeamRecentlyMatchBean) holderBean).alwaysWin = lastParser.alwaysWin;
            ((TeamRecentlyMatchBean) holderBean).loseWinNum = lastParser.loseWinNum;
            ((TeamRecentlyMatchBean) holderBean).mTeamRecentlyList = lastParser.mList;
            ((TeamRecentlyMatchBean) holderBean).cbaJson = lastParser.json;


        } else if ("nba_team/4".equals(tag)) {
            TeamLeaderAvgParser teamLeaderAvgParser = (TeamLeaderAvgParser) entity;
            holderBean = new TeamAverageKingBean();
            ((TeamAverageKingBean) holderBean).teamChangGuiList = teamLeaderAvgParser.teamChangGuiList;
            ((TeamAverageKingBean) holderBean).teamJiHouList = teamLeaderAvgParser.teamJiHouList;
        } else if ("nba_team/5".equals(tag)) {
            TeamGameLeaderParser teamGameLeaderParser = (TeamGameLeaderParser) entity;
            holderBean = new TeamSingleKingBean();
            ((TeamSingleKingBean) holderBean).TeamSingleKingList = teamGameLeaderParser.TeamSingleKingList;
        }
        return holderBean;
    }

    /**
     * Every tag here except 0 and 3 maps from its own parser alone. Tag 3 also depends on the
     * streak fields left by tag 0, and any unmatched tag returns the entity itself.
     */
    private AHolderBean transformNba(String tag, BaseParser entity) {
        AHolderBean holderBean = null;

        if ("nba_team/0".equals(tag)) {
            TeamInfoParser teamInfoParser = (TeamInfoParser) entity;
            holderBean = new TeamInfoBean();
            ((TeamInfoBean) holderBean).coach = teamInfoParser.coach;
            ((TeamInfoBean) holderBean).market = teamInfoParser.market;
            ((TeamInfoBean) holderBean).market_cn = teamInfoParser.market_cn;
            ((TeamInfoBean) holderBean).old_tid = teamInfoParser.old_tid;
            ((TeamInfoBean) holderBean).team_name = teamInfoParser.team_name;
            ((TeamInfoBean) holderBean).team_name_cn = teamInfoParser.team_name_cn;
            ((TeamInfoBean) holderBean).tid = teamInfoParser.tid;
            // Standings are copied field by field into the bean's own standings type; when the
            // parser has none, the bean's standings stay unset.
            if (teamInfoParser.standings != null) {
                TeamInfoBean.StandingsBean standingsBean = new TeamInfoBean.StandingsBean();
                TeamInfoParser.StandingsBean standings = teamInfoParser.standings;
                standingsBean.conference = standings.conference;
                standingsBean.losses = standings.losses;
                standingsBean.rank = standings.rank;
                standingsBean.win_pct = standings.win_pct;
                standingsBean.wins = standings.wins;
                ((TeamInfoBean) holderBean).standings = standingsBean;
            }
            // Kept on the adapter because the slot 3 bean is built from a different parser that
            // does not carry the streak.
            streak_kind = teamInfoParser.streak_kind;
            streak_length = teamInfoParser.streak_length;
        } else if ("nba_team/1".equals(tag)) {
            TeamPlayerRadarParser teamPlayerRadarParser = (TeamPlayerRadarParser) entity;
            holderBean = new TeamPlayerRadarBean();
            ((TeamPlayerRadarBean) holderBean).efficiencyRank = teamPlayerRadarParser.efficiencyRank;
            ((TeamPlayerRadarBean) holderBean).efficiencyScore = teamPlayerRadarParser.efficiencyScore;
            ((TeamPlayerRadarBean) holderBean).nameList = teamPlayerRadarParser.nameList;
            ((TeamPlayerRadarBean) holderBean).rankList = teamPlayerRadarParser.rankList;

        } else if ("nba_team/2".equals(tag)) {
            TeamPlayerRadarGridParser teamPlayerRadarGridParser = (TeamPlayerRadarGridParser) entity;
            holderBean = new TeamPlayerRadarGridBean();
            ((TeamPlayerRadarGridBean) holderBean).isExpend = teamPlayerRadarGridParser.isExpend;
            ((TeamPlayerRadarGridBean) holderBean).isTeam = teamPlayerRadarGridParser.isTeam;
            ((TeamPlayerRadarGridBean) holderBean).items = teamPlayerRadarGridParser.items;
        } else if ("nba_team/3".equals(tag)) {
            TeamPlayerMatchParser teamPlayerMatchParse = (TeamPlayerMatchParser) entity;
            holderBean = new TeamRecentlyMatchBean();
            // "win" sets the win-streak label with alwaysWin true, and "loss" sets the losing
            // label with alwaysWin false. Both use streak_length as the count. Any other value,
            // including null, leaves these bean fields at their defaults.
            if ("win".equals(streak_kind)) {
                ((TeamRecentlyMatchBean) holderBean).loseWin = "连胜";
                ((TeamRecentlyMatchBean) holderBean).alwaysWin = true;
                ((TeamRecentlyMatchBean) holderBean).loseWinNum = streak_length;
            } else if ("loss".equals(streak_kind)) {
                ((TeamRecentlyMatchBean) holderBean).loseWin = "连负";
                ((TeamRecentlyMatchBean) holderBean).alwaysWin = false;
                ((TeamRecentlyMatchBean) holderBean).loseWinNum = streak_length;
            }

            ((TeamRecentlyMatchBean) holderBean).mTeamRecentlyList = ((TeamRecentlyMatchBean) holderBean).parseList(teamPlayerMatchParse.matchs);

        } else if ("nba_team/5".equals(tag)) {
            TeamDataSingleKingParser parse = (TeamDataSingleKingParser) entity;
            holderBean = new TeamSingleKingBean();
            ((TeamSingleKingBean) holderBean).TeamSingleKingList = ((TeamSingleKingBean) holderBean).parseList(parse.items);

        } else if ("nba_team/4".equals(tag)) {
            TeamDataKingParser teamDataKingParser = (TeamDataKingParser) entity;
            holderBean = new TeamAverageKingBean();
            // Each entry is one season type. "reg" fills the regular-season list, and every other
            // value fills the second list, so a later non-reg entry overwrites an earlier one. An
            // empty list leaves both lists unset.
            List<TeamDataKingParser> list = teamDataKingParser.getParserList();
            for (int i = 0; i < list.size(); i++) {
                TeamDataKingParser parser = list.get(i);
                if ("reg".equals(parser.season_type))
                    ((TeamAverageKingBean) holderBean).teamChangGuiList = ((TeamAverageKingBean) holderBean).parseList(parser.items);
                else
                    ((TeamAverageKingBean) holderBean).teamJiHouList = ((TeamAverageKingBean) holderBean).parseList(parser.items);
            }
            // Runs only after every season entry has been read in the loop above.
            teamDataKingParser.clearParserList();
        } else {
            // This assignment compiles without a cast only because BaseParser is itself an
            // AHolderBean, so an untransformed parser is used directly as its own holder bean.
            holderBean = entity;
        }
        return holderBean;
    }
}
