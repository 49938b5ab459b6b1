/*
 * Turns parsed team-page data into the row beans a recycler list shows, with one branch per row
 * position for each of two leagues. Each parser's sortNum becomes a tag of the form "nba_team/N",
 * and transform hands that tag to either the CBA or the NBA mapping depending on the isCba flag,
 * which should be set before rows are transformed. Each branch casts the parser to the type
 * expected at that position and copies its fields into a new bean. On the NBA side the team-info
 * row stores the streak in adapter fields that the recent-matches row reads later, so row 0 must
 * be transformed before row 3.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.nba.data;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerMatchParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerRadarGridParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerRadarParser;
import cn.com.galvevio.sports.teamplayer.player.parser.LeagueParser;
import cn.com.galvevio.sports.teamplayer.player.parser.RadarParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamDataKingParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamDataSingleKingParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamGameLeaderParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamInfoParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamLastParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamLeaderAvgParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamScoreParser;
import cn.com.galvevio.sports.teamplayer.team.parser.bean.TeamScoreBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamAverageKingBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamInfoBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamInfoBean.Standings;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamPlayerRadarBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamPlayerRadarGridBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamRecentlyMatchBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamSingleKingBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

import java.util.List;

public class NbaTeamDataAdapter extends ARecyclerViewHolderAdapter<BaseParser> {

    /**
     * Chooses between transformCba and transformNba; false by default, so NBA mapping applies
     * until setIsCba(true) is called.
     */
    private boolean isCba;

    /**
     * Optional bundle handed to every holder view; when null the base adapter's bundle is used
     * instead.
     */
    public Bundle mBundle;
    /**
     * Streak kind copied from the NBA team-info row; row 3 only labels a streak when this is "win"
     * or "loss".
     */
    public String streak_kind;
    /**
     * Streak length copied alongside streak_kind and passed as-is to the recent-matches bean.
     */
    public String streak_length;

    public NbaTeamDataAdapter(Context context,Bundle bundle) {
        super(context);
        this.mBundle = bundle;
    }

    /**
     * Returns the same non-null bundle for every view type, ignoring type; only a null bundle
     * falls back to the superclass.
     */
    @Override
    protected Bundle setAHolderViewShowBundle(String type) {
        if (mBundle != null) {
            return mBundle;
        }
        return super.setAHolderViewShowBundle(type);
    }

    public void setIsCba(boolean is) {
        this.isCba = is;
    }

    /**
     * The tag depends on sortNum alone, so sortNum 3 gives "nba_team/3"; two parsers with the same
     * sortNum share a tag and therefore a mapping branch.
     */
    @Override
    public String getItemViewHolderTag(BaseParser obj) {
        return "nba_team/" + obj.sortNum;
    }

    /**
     * Dispatches on isCba; both mappings compare the tag against the same "nba_team/0" to
     * "nba_team/5" strings.
     */
    @Override
    public AHolderBean transform(String tag, BaseParser obj) {
        if (isCba) {
            return transformCba(tag, obj);
        }
        return transformNba(tag, obj);
    }

    /**
     * Maps CBA rows 0 to 5; each branch casts obj to a fixed parser class, so a parser of another
     * type at that position throws ClassCastException. Any other tag returns null.
     */
    private AHolderBean transformCba(String tag, BaseParser obj) {
        AHolderBean bean = null;
        if ("nba_team/0".equals(tag)) {
            TeamScoreParser parser = (TeamScoreParser) obj;
            TeamScoreBean scoreBean = parser.getTeamScoreBean();
            TeamInfoBean infoBean = new TeamInfoBean();
            Standings standings = new Standings();
            // A null score bean still yields a TeamInfoBean, only without standings.
            if (scoreBean != null) {
                // The points slot gets a fixed label string rather than a value from the score
                // bean.
                standings.points = "\u5e38\u89c4\u8d5b\u6392\u540d";
                standings.lost = scoreBean.Losses;
                standings.rank = scoreBean.CBARank;
                standings.played = scoreBean.WinningPercentage;
                standings.won = scoreBean.Wins;
                infoBean.standings = standings;
            }
            bean = infoBean;
        } else if ("nba_team/1".equals(tag)) {
            RadarParser parser = (RadarParser) obj;
            TeamPlayerRadarBean radarBean = new TeamPlayerRadarBean();
            radarBean.efficiencyRank = parser.efficiencyRank;
            radarBean.efficiencyScore = parser.efficiencyScore;
            radarBean.rankList = parser.rankList;
            radarBean.nameList = parser.nameList;
            bean = radarBean;
        } else if ("nba_team/2".equals(tag)) {
            LeagueParser parser = (LeagueParser) obj;
            TeamPlayerRadarGridBean gridBean = new TeamPlayerRadarGridBean();
            gridBean.isExpend = parser.isExpend;
            // Always marked as team data here, whereas the NBA branch copies isTeam from its
            // parser.
            gridBean.isTeam = true;
            gridBean.items = parser.items;
            bean = gridBean;
        } else if ("nba_team/3".equals(tag)) {
            TeamLastParser parser = (TeamLastParser) obj;
            TeamRecentlyMatchBean matchBean = new TeamRecentlyMatchBean();
            matchBean.loseWin = parser.loseWin;
            matchBean.alwaysWin = parser.alwaysWin;
            matchBean.loseWinNum = parser.loseWinNum;
            matchBean.mTeamRecentlyList = parser.mList;
            // Only the CBA path passes the parser's raw json along with the parsed list.
            matchBean.cbaJson = parser.json;
            bean = matchBean;
        } else if ("nba_team/4".equals(tag)) {
            TeamLeaderAvgParser parser = ((TeamLeaderAvgParser) obj);
            TeamAverageKingBean kingBean = new TeamAverageKingBean();
            kingBean.teamChangGuiList = parser.teamChangGuiList;
            kingBean.teamJiHouList = parser.teamJiHouList;
            bean = kingBean;
        } else if ("nba_team/5".equals(tag)) {
            TeamGameLeaderParser parser = (TeamGameLeaderParser) obj;
            TeamSingleKingBean singleKingBean = new TeamSingleKingBean();
            singleKingBean.TeamSingleKingList = parser.TeamSingleKingList;
            bean = singleKingBean;
        }
        return bean;
    }

    /**
     * Maps NBA rows 0 to 5 from different parser classes than transformCba; any other tag passes
     * obj through unchanged as its own bean rather than null, which compiles because BaseParser is
     * an AHolderBean.
     */
    private AHolderBean transformNba(String tag, BaseParser obj) {
        AHolderBean bean = null;
        if ("nba_team/0".equals(tag)) {
            TeamInfoParser parser = (TeamInfoParser) obj;
            TeamInfoBean infoBean = new TeamInfoBean();
            infoBean.coach = parser.coach;
            infoBean.market = parser.market;
            infoBean.market_cn = parser.market_cn;
            infoBean.old_tid = parser.old_tid;
            infoBean.team_name = parser.team_name;
            infoBean.team_name_cn = parser.team_name_cn;
            infoBean.tid = parser.tid;
            // Standings are optional: without them the info bean carries only the team identity
            // and coach fields.
            if (parser.standings != null) {
                Standings standings = new Standings();
                standings.points = parser.standings.conference;
                standings.lost = parser.standings.losses;
                standings.rank = parser.standings.rank;
                standings.played = parser.standings.extraInfo;
                standings.won = parser.standings.wins;
                infoBean.standings = standings;
            }
            bean = infoBean;
            // Saved on the adapter because row 3 needs them and its parser does not carry the
            // streak; each transform of row 0 overwrites them.
            streak_kind = parser.streak_kind;
            streak_length = parser.streak_length;
        } else if ("nba_team/1".equals(tag)) {
            TeamPlayerRadarParser parser = (TeamPlayerRadarParser) obj;
            TeamPlayerRadarBean radarBean = new TeamPlayerRadarBean();
            radarBean.efficiencyRank = parser.efficiencyRank;
            radarBean.efficiencyScore = parser.efficiencyScore;
            radarBean.nameList = parser.nameList;
            radarBean.rankList = parser.rankList;
            bean = radarBean;
        } else if ("nba_team/2".equals(tag)) {
            TeamPlayerRadarGridParser parser = (TeamPlayerRadarGridParser) obj;
            TeamPlayerRadarGridBean gridBean = new TeamPlayerRadarGridBean();
            gridBean.isExpend = parser.isExpend;
            gridBean.isTeam = parser.isTeam;
            gridBean.items = parser.items;
            bean = gridBean;
        } else if ("nba_team/3".equals(tag)) {
            TeamPlayerMatchParser parser = (TeamPlayerMatchParser) obj;
            TeamRecentlyMatchBean matchBean = new TeamRecentlyMatchBean();
            // Example: streak_kind "win" with streak_length "4" gives alwaysWin true and
            // loseWinNum "4"; null or any other kind leaves loseWin, alwaysWin and loseWinNum at
            // the bean's defaults.
            if ("win".equals(streak_kind)) {
                matchBean.loseWin = "\u8fde\u80dc";
                matchBean.alwaysWin = true;
                matchBean.loseWinNum = streak_length;
            } else if ("loss".equals(streak_kind)) {
                matchBean.loseWin = "\u8fde\u8d1f";
                matchBean.alwaysWin = false;
                matchBean.loseWinNum = streak_length;
            }
            // The bean builds its own list from the raw matches, unlike the CBA path, which takes
            // a ready list from its parser.
            matchBean.mTeamRecentlyList = matchBean.parseList(parser.matchs);
            bean = matchBean;
        } else if ("nba_team/4".equals(tag)) {
            TeamDataKingParser parser = (TeamDataKingParser) obj;
            TeamAverageKingBean kingBean = new TeamAverageKingBean();
            // Each child parser holds one season type: "reg" fills the regular-season list and
            // every other value fills the other list, so two children of the same kind keep only
            // the later one's items.
            List<TeamDataKingParser> parserList = parser.getParserList();
            for (int i = 0; i < parserList.size(); i++) {
                TeamDataKingParser ttk = parserList.get(i);
                if ("reg".equals(ttk.season_type)) {
                    kingBean.teamChangGuiList = kingBean.parseList(ttk.items);
                } else {
                    kingBean.teamJiHouList = kingBean.parseList(ttk.items);
                }
            }
            // Cleared only after the loop has read every child.
            parser.clearParserList();
            bean = kingBean;
        } else if ("nba_team/5".equals(tag)) {
            TeamDataSingleKingParser parser = (TeamDataSingleKingParser) obj;
            TeamSingleKingBean singleKingBean = new TeamSingleKingBean();
            singleKingBean.TeamSingleKingList = singleKingBean.parseList(parser.items);
            bean = singleKingBean;
        } else {
            bean = obj;
        }
        return bean;
    }
}
