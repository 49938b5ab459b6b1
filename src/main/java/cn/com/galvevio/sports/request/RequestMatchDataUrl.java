/*
 * Builds, for one match, a list of BasicTableParser objects, each pairing one HTTP GET request
 * with the Table objects that will read its response. getParsers picks a per-sport builder from
 * the MatchItem type, and getDataDetailParsers picks a single detail section from a numeric table
 * code. Both return an array, and give an empty array instead of null. The per-sport builders use
 * the match status to choose which requests to include and in what order. Some Table instances are
 * attached to two parsers and set with setParseCount(2) to expect two responses, so each such pair
 * has to be built together.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.model.table.BasketballMatchStats;
import cn.com.galvevio.sports.model.table.BasketballPlayerStats;
import cn.com.galvevio.sports.model.table.BasketballPlayerStatsDetail;
import cn.com.galvevio.sports.model.table.BilliardMatchStats;
import cn.com.galvevio.sports.model.table.FootballAgainst;
import cn.com.galvevio.sports.model.table.FootballLineUp;
import cn.com.galvevio.sports.model.table.FootballMatchStats;
import cn.com.galvevio.sports.model.table.FootballOdds;
import cn.com.galvevio.sports.model.table.FootballTimeLine;
import cn.com.galvevio.sports.model.table.MatchCbaTeamOrderTable;
import cn.com.galvevio.sports.model.table.MatchDataTeamPre;
import cn.com.galvevio.sports.model.table.MatchDataTeamPreDetail;
import cn.com.galvevio.sports.model.table.MatchDataTeamScore;
import cn.com.galvevio.sports.model.table.MatchDataTeamScoreDetail;
import cn.com.galvevio.sports.model.table.MatchDataTeamVsHistory;
import cn.com.galvevio.sports.model.table.MatchDataTeamVsHistoryDetail;
import cn.com.galvevio.sports.model.table.MatchFootTeamOrderTable;
import cn.com.galvevio.sports.model.table.MatchNbaTeamOrderTable;
import cn.com.galvevio.sports.model.table.NBAAgainst;
import com.lorlator.PlayerOrderItem;
import cn.com.galvevio.sports.model.table.Table;
import cn.com.galvevio.sports.model.table.TennisMatchStats;
import cn.com.galvevio.sports.model.table.VTBNCMatchStats;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.MatchItem;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class RequestMatchDataUrl extends RequestUrl {

    /**
     * Base address for the team order request; getMatchTeamOrder appends the two team ids and the
     * league type to it.
     */
    public static final String MATCH_TEAM_ORDER = "http://platform.sports.example/sports_client/match_team_rank?";

    /**
     * Dispatches on the match type: CBA and NBA share the basketball builder, and each other
     * listed type has its own builder. A null item, or a type with no case, leaves parsers null
     * and gives an empty array, so callers never get null back.
     */
    public static BasicTableParser[] getParsers(MatchItem data) {
        if (data == null)
            return new BasicTableParser[0];
        List<BasicTableParser> parsers = null;
        switch (data.getType()) {
            case FOOTBALL:
                parsers = getFootball(data);
                break;
            case CBA:
            case NBA:
                parsers = getBasketball(data);
                break;
            case TENNIS:
                parsers = getTennis(data);
                break;
            case BILLIARD:
                parsers = getBilliard(data);
                break;
            case VTBN:
                parsers = getVTBNC(data);
                break;
            default:
                break;
        }
        if (parsers == null)
            return new BasicTableParser[0];
        // Copies the list into an array of the same size, element by element, keeping the order
        // the builder chose.
        BasicTableParser[] array = new BasicTableParser[parsers.size()];
        for (int i = 0, len = array.length; i < len; i++) {
            array[i] = parsers.get(i);
        }
        return array;
    }


    /**
     * Returns the parsers for one detail section chosen by tableType. The codes handled are 0, 6,
     * 16, 17 and 25. Any other code, or a null item, gives an empty array. For example, 25 gives
     * one parser whose table is the away team's player stats.
     */
    public static BasicTableParser[] getDataDetailParsers(MatchItem data, int tableType) {
        if (data == null)
            return new BasicTableParser[0];

        List<BasicTableParser> parsers = new ArrayList<>();
        switch (tableType) {
            // match info
            case 0:
                // Code 0 is the only case that adds several parsers: the five history, recent and
                // upcoming parsers from getMatchInfoDetailParser.
                parsers.addAll(getMatchInfoDetailParser(data));
                break;
            // basketball player stats, home team
            case 6:
                parsers.add(getPlayerScoreDetailsParser(data, true));
                break;
            // football timeline
            case 16:
                // Detail sections pass true, so the timeline request carries no event code filter
                // and the table is built in detail mode.
                parsers.add(getFootballTimeLineParser(data, true));
                break;
            // football team stats
            case 17:
                parsers.add(getFootballStaticsParser(data, true));
                break;
            // basketball player stats, away team
            case 25:
                parsers.add(getPlayerScoreDetailsParser(data, false));
                break;
            default:
                break;
        }

        BasicTableParser[] array = new BasicTableParser[parsers.size()];
        for (int i = 0, len = array.length; i < len; i++) {
            array[i] = parsers.get(i);
        }
        return array;
    }

    /**
     * Makes one player stats request and attaches a single table for either team1 or team2.
     * isHosts is false only for NBA, and the away side gets its negation. For example, an NBA home
     * table gets false and its away table gets true, while a CBA home table gets true.
     */
    private static BasicTableParser getPlayerScoreDetailsParser(MatchItem mInfo, boolean isHome) {
        BasicTableParser parser = new BasicTableParser();
        parser.setHttpUriRequest(getBasketballPlayerStatics(
                mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLivecast_id()));
        boolean isHosts = mInfo.getType() != MatchItem.Type.NBA;
        Table table;
        if (isHome) {
            table = new BasketballPlayerStatsDetail(isHosts, mInfo.getTeam1(), mInfo.getFlag1(),
                    mInfo.getLeagueType(), mInfo.getData_from());
        } else {
            table = new BasketballPlayerStatsDetail(!isHosts, mInfo.getTeam2(), mInfo.getFlag2(),
                    mInfo.getLeagueType(), mInfo.getData_from());
        }
        parser.addTable(table);
        return parser;
    }

    /**
     * Builds the football parsers. The standings item (type 2, with a rank URL built from
     * discipline, data source and league type) is attached to the team order table. A status other
     * than FUTURE, ONGOING or FINISH returns an empty list.
     */
    private static List<BasicTableParser> getFootball(MatchItem mInfo) {
        List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();

        PlayerOrderItem item = new PlayerOrderItem();
        item.setType(2);
        item.setTitle("积分榜");
        String rankUrl = RequestProjectDataUrl.getFootballTeamOrderString(
                mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLeagueType());
        item.setUrl(rankUrl);

        // Each status branch makes its own FootballOdds and passes it to both the AO and OU
        // parsers, so one table receives both odds responses.
        Table odds;
        switch (mInfo.getStatus()) {
            // For a match not yet played, the order is odds first, then history, recent and
            // upcoming matches, then the line-up with false, then standings.
            case FUTURE:
                odds = new FootballOdds();
                parsers.add(getFootballOdds_AOParser(mInfo.getOdds_id(), odds));
                parsers.add(getFootballOdds_OUParser(mInfo.getOdds_id(), odds));
                parsers.addAll(getMatchInfoParser(mInfo));
                parsers.add(getFootballLineUpParser(mInfo, false));
                parsers.add(getTeamOrderParser(mInfo, item));
                // The head-to-head figure parser is added only when the league type is exactly
                // "10" or "328". The same check appears in all three branches.
                if ("10".equals(mInfo.getLeagueType()) || "328".equals(mInfo.getLeagueType())) {
                    parsers.add(getPreMatchAgainstParser(mInfo));
                }
                break;
            case ONGOING:
                // For a live match, the timeline, team stats and line-up (with true) come first,
                // then odds, match info and standings.
                parsers.add(getFootballTimeLineParser(mInfo, false));
                parsers.add(getFootballStaticsParser(mInfo, false));
                parsers.add(getFootballLineUpParser(mInfo, true));
                odds = new FootballOdds();
                parsers.add(getFootballOdds_AOParser(mInfo.getOdds_id(), odds));
                parsers.add(getFootballOdds_OUParser(mInfo.getOdds_id(), odds));
                parsers.addAll(getMatchInfoParser(mInfo));
                parsers.add(getTeamOrderParser(mInfo, item));
                if ("10".equals(mInfo.getLeagueType()) || "328".equals(mInfo.getLeagueType())) {
                    parsers.add(getPreMatchAgainstParser(mInfo));
                }

                break;
            case FINISH:
                // For a finished match, the timeline, stats, line-up, standings and the optional
                // head-to-head come first, and odds and match info go last.
                parsers.add(getFootballTimeLineParser(mInfo, false));
                parsers.add(getFootballStaticsParser(mInfo, false));
                parsers.add(getFootballLineUpParser(mInfo, false));
                parsers.add(getTeamOrderParser(mInfo, item));
                if ("10".equals(mInfo.getLeagueType()) || "328".equals(mInfo.getLeagueType())) {
                    parsers.add(getPreMatchAgainstParser(mInfo));
                }
                odds = new FootballOdds();
                parsers.add(getFootballOdds_AOParser(mInfo.getOdds_id(), odds));
                parsers.add(getFootballOdds_OUParser(mInfo.getOdds_id(), odds));
                parsers.addAll(getMatchInfoParser(mInfo));
                break;
            default:
                break;
        }
        return parsers;
    }

    /**
     * Requests the head-to-head figure for the league and livecast id, and reads it into a
     * FootballAgainst table built with the league type.
     */
    private static BasicTableParser getPreMatchAgainstParser(MatchItem mInfo) {
        BasicTableParser parser = new BasicTableParser();
        Table table = new FootballAgainst(mInfo.getLeagueType());
        parser.setHttpUriRequest(getAgainstOrder(mInfo.getLeagueType(), mInfo.getLivecast_id()));
        parser.addTable(table);
        return parser;
    }

    /**
     * Attaches the caller's PlayerOrderItem to the football order table as its more-jump object,
     * so the table carries the link to the full standings.
     */
    private static BasicTableParser getTeamOrderParser(MatchItem mInfo, PlayerOrderItem item) {
        BasicTableParser parser = new BasicTableParser();
        parser.setHttpUriRequest(getMatchTeamOrder(
                mInfo.getTeam1Id(), mInfo.getTeam2Id(), mInfo.getLeagueType()));
        Table table = new MatchFootTeamOrderTable();
        table.setMoreJumpObj(item);
        parser.addTable(table);
        return parser;
    }

    private static BasicTableParser getFootballLineUpParser(MatchItem mInfo, boolean isVisible) {
        BasicTableParser parser;
        parser = new BasicTableParser();
        parser.setHttpUriRequest(getFootballLineUp(
                mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLivecast_id()));
        // The line-up table receives both team ids, names and flags, plus the data source and
        // league type.
        Table table = new FootballLineUp(mInfo.getTeam1Id(), mInfo.getTeam2Id(),
                mInfo.getTeam1(), mInfo.getTeam2(), mInfo.getFlag1(), mInfo.getFlag2(),
                mInfo.getData_from(), mInfo.getLeagueType());
        parser.addTable(table);
        return parser;
    }

    /**
     * The isVisible flag is passed to FootballMatchStats. The overview builders pass false and
     * detail code 17 passes true.
     */
    private static BasicTableParser getFootballStaticsParser(MatchItem mInfo, boolean isVisible) {
        BasicTableParser parser;
        parser = new BasicTableParser();
        parser.setHttpUriRequest(getFootballStatics(
                mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLivecast_id()));
        Table table = new FootballMatchStats(mInfo.getTeam1Id(), mInfo.getTeam2Id(),
                mInfo.getFlag1(), mInfo.getFlag2(), isVisible);
        parser.addTable(table);
        return parser;
    }

    private static BasicTableParser getFootballTimeLineParser(MatchItem mInfo, boolean isDetail) {
        BasicTableParser parser;
        parser = new BasicTableParser();
        // the overview page only asks for the main event codes
        parser.setHttpUriRequest(getFootballTimeLine(mInfo.getLivecast_id(), !isDetail));
        // isDetail goes to the table unchanged, while the request gets its negation as isHomePage.
        Table table = new FootballTimeLine(mInfo.getTeam1Id(), mInfo.getTeam2Id(), isDetail);
        parser.addTable(table);
        return parser;
    }

    /**
     * Builds the AO odds request: the livecast group with the getMacau action and the odds id as
     * id.
     */
    private static HttpUriRequest getFootballOdds_AO(String Odds_id) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("_sport_t_", "livecast"));
        parms.add(new BasicNameValuePair("_sport_a_", "getMacau"));
        parms.add(new BasicNameValuePair("id", Odds_id));
        String url = format("http://platform.sports.example/sports_all/client_api?", parms);
        Config.i(url);
        return new HttpGet(url);
    }

    private static BasicTableParser getFootballOdds_AOParser(String Odds_id, Table table) {
        BasicTableParser parser = new BasicTableParser();
        parser.setHttpUriRequest(getFootballOdds_AO(Odds_id));
        parser.addTable(table);
        return parser;
    }

    /**
     * livecast_id is added only when matchId is neither null nor empty. Otherwise the request
     * carries just the base parameters and league_type.
     */
    public static HttpUriRequest getAgainstOrder(String leagueType, String matchId) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("league_type", leagueType));
        if (!TextUtils.isEmpty(matchId)) {
            parms.add(new BasicNameValuePair("livecast_id", matchId));
        }
        String url = "http://platform.sports.example/sports_client/against_figure?";
        url = format(url, parms);
        Config.i(url);
        return new HttpGet(url);
    }

    /**
     * Builds the same against_figure request, with the same optional livecast_id rule, for the NBA
     * head-to-head table.
     */
    public static HttpUriRequest getNBAAgainstOrder(String leagueType, String matchId) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("league_type", leagueType));
        if (!TextUtils.isEmpty(matchId)) {
            parms.add(new BasicNameValuePair("livecast_id", matchId));
        }
        String url = "http://platform.sports.example/sports_client/against_figure?";
        url = format(url, parms);
        Config.i(url);
        return new HttpGet(url);
    }

    /**
     * Builds the OU odds request. It differs from the AO request only in its action, getEuroAvgo.
     */
    private static HttpUriRequest getFootballOdds_OU(String Odds_id) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("_sport_t_", "livecast"));
        parms.add(new BasicNameValuePair("_sport_a_", "getEuroAvgo"));
        parms.add(new BasicNameValuePair("id", Odds_id));
        String url = format("http://platform.sports.example/sports_all/client_api?", parms);
        Config.i(url);
        return new HttpGet(url);
    }

    // shares the odds table with the AO parser, which then expects two results
    private static BasicTableParser getFootballOdds_OUParser(String Odds_id, Table table) {
        BasicTableParser parser = new BasicTableParser();
        parser.setHttpUriRequest(getFootballOdds_OU(Odds_id));
        table.setParseCount(2);
        parser.addTable(table);
        return parser;
    }

    /**
     * Builds the team order request from both team ids and the league type. The football and
     * basketball standings parsers both use it.
     */
    private static HttpUriRequest getMatchTeamOrder(String team_id1, String team_id2, String league_type) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("team_id1", team_id1));
        parms.add(new BasicNameValuePair("team_id2", team_id2));
        parms.add(new BasicNameValuePair("league_type", league_type));
        String url = format(MATCH_TEAM_ORDER, parms);
        Config.i(url);
        return new HttpGet(url);
    }

    /**
     * When isHomePage is true, an event_codes filter narrows the timeline to a fixed set of codes.
     * Otherwise every event is requested.
     */
    private static HttpUriRequest getFootballTimeLine(String livecast_id, boolean isHomePage) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("_sport_t_", "livecast"));
        parms.add(new BasicNameValuePair("_sport_a_", "matchEvent"));
        parms.add(new BasicNameValuePair("id", livecast_id));
        if (isHomePage) {
            parms.add(new BasicNameValuePair("event_codes", "1,2,4,5,6,7"));
        }
        String url = format("http://platform.sports.example/sports_all/client_api?", parms);
        Config.i(url);
        return new HttpGet(url);
    }

    /**
     * Discipline and data source are passed through as _sport_t_ and _sport_s_, and the fixed
     * matchlineup action selects the line-up.
     */
    private static HttpUriRequest getFootballLineUp(String discipline, String data_from, String livecast_id) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("_sport_t_", discipline));
        parms.add(new BasicNameValuePair("_sport_s_", data_from));
        parms.add(new BasicNameValuePair("_sport_a_", "matchlineup"));
        parms.add(new BasicNameValuePair("id", livecast_id));
        String url = format("http://platform.sports.example/sports_all/client_api?", parms);
        Config.i(url);
        return new HttpGet(url);
    }

    /**
     * Same shape as the line-up request, but with the matchteamstatics action.
     */
    private static HttpUriRequest getFootballStatics(String discipline, String data_from, String livecast_id) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("_sport_t_", discipline));
        parms.add(new BasicNameValuePair("_sport_s_", data_from));
        parms.add(new BasicNameValuePair("_sport_a_", "matchteamstatics"));
        parms.add(new BasicNameValuePair("id", livecast_id));
        String url = format("http://platform.sports.example/sports_all/client_api?", parms);
        Config.i(url);
        return new HttpGet(url);
    }

    /**
     * The type argument becomes the _sport_a_ action, so the caller chooses which livecast
     * endpoint is queried for the given id.
     */
    public static HttpUriRequest getMatchInfo(String livecast_id, String type) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("_sport_t_", "livecast"));
        parms.add(new BasicNameValuePair("_sport_a_", type));
        parms.add(new BasicNameValuePair("id", livecast_id));
        String url = format("http://platform.sports.example/sports_all/client_api?", parms);
        Config.i(url);
        return new HttpGet(url);
    }

    /**
     * The match date is sent as max_date, which bounds the head-to-head history for the two teams
     * in the given discipline.
     */
    public static HttpUriRequest getTeamVSTeamMatches(String team1Id, String team2Id,
                                                      String discipline, String date) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("_sport_t_", "livecast"));
        parms.add(new BasicNameValuePair("_sport_a_", "getTeamVSTeamMatches"));
        parms.add(new BasicNameValuePair("id1", team1Id));
        parms.add(new BasicNameValuePair("id2", team2Id));
        parms.add(new BasicNameValuePair("discipline", discipline));
        parms.add(new BasicNameValuePair("max_date", date));
        String url = format("http://platform.sports.example/sports_all/client_api?", parms);
        Config.i(url);
        return new HttpGet(url);
    }

    /**
     * Takes only a team id. The recent match list is not limited by date here.
     */
    public static HttpUriRequest getTeamRecentMatches(String teamId) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("_sport_t_", "livecast"));
        parms.add(new BasicNameValuePair("_sport_a_", "getTeamRecentMatches"));
        parms.add(new BasicNameValuePair("id", teamId));
        String url = format("http://platform.sports.example/sports_all/client_api?", parms);
        Config.i(url);
        return new HttpGet(url);
    }

    /**
     * Asks for at most 5 matches starting from the given date, as limit and begin.
     */
    public static HttpUriRequest getTeamPreMatches(String teamId, String date) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("_sport_t_", "livecast"));
        parms.add(new BasicNameValuePair("_sport_a_", "getTeamPreMatches"));
        parms.add(new BasicNameValuePair("id", teamId));
        parms.add(new BasicNameValuePair("limit", "5"));
        parms.add(new BasicNameValuePair("begin", date));
        String url = format("http://platform.sports.example/sports_all/client_api?", parms);
        Config.i(url);
        return new HttpGet(url);
    }

    /**
     * Builds the five summary parsers shared by every sport's overview: head-to-head history, then
     * recent and upcoming matches for team1 and team2. The two recent parsers share one
     * MatchDataTeamScore, and the two upcoming parsers share one MatchDataTeamPre.
     */
    private static List<BasicTableParser> getMatchInfoParser(MatchItem mInfo) {
        List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
        BasicTableParser parser;
        Table table;
        //match history message
        {
            parser = new BasicTableParser();
            parser.setHttpUriRequest(getTeamVSTeamMatches(mInfo.getTeam1Id(), mInfo.getTeam2Id(),
                    mInfo.getDiscipline(), mInfo.getDate()));
            // The history table has its own parser and is not shared.
            table = new MatchDataTeamVsHistory(mInfo.getFlag1(), mInfo.getFlag2());
            parser.addTable(table);
            parsers.add(parser);
        }

        //team1 recent message
        {
            parser = new BasicTableParser();
            parser.setHttpUriRequest(getTeamRecentMatches(mInfo.getTeam1Id()));
            // This table stays in the table variable for the next block, which attaches the same
            // instance to team2's parser.
            table = new MatchDataTeamScore();
            ((MatchDataTeamScore) table).setArguments(mInfo.getTeam1Id(), mInfo.getFlag1());
            parser.addTable(table);
            parsers.add(parser);
        }

        //team2 recent message
        {
            parser = new BasicTableParser();
            parser.setHttpUriRequest(getTeamRecentMatches(mInfo.getTeam2Id()));
            // table still refers to team1's MatchDataTeamScore, so it now expects two responses.
            // setArguments then replaces team1's id and flag with team2's on that same instance.
            // Reassigning table here would split the pair.
            table.setParseCount(2);
            ((MatchDataTeamScore) table).setArguments(mInfo.getTeam2Id(), mInfo.getFlag2());
            parser.addTable(table);
            parsers.add(parser);
        }

        //team1 pre message
        {
            parser = new BasicTableParser();
            parser.setHttpUriRequest(getTeamPreMatches(mInfo.getTeam1Id(), mInfo.getDate()));
            // A new MatchDataTeamPre replaces the score table in the variable, and the team2 block
            // below attaches it a second time.
            table = new MatchDataTeamPre();
            parser.addTable(table);
            parsers.add(parser);
        }

        //team2 pre message
        {
            parser = new BasicTableParser();
            parser.setHttpUriRequest(getTeamPreMatches(mInfo.getTeam2Id(), mInfo.getDate()));
            // As with the recent matches, one MatchDataTeamPre instance gets both teams' upcoming
            // lists and is set to expect two.
            table.setParseCount(2);
            parser.addTable(table);
            parsers.add(parser);
        }
        return parsers;
    }

    /**
     * Makes the same five requests as getMatchInfoParser, but each parser gets its own detail
     * table, with no shared instances and no parse counts.
     */
    private static List<BasicTableParser> getMatchInfoDetailParser(MatchItem mInfo) {
        List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
        BasicTableParser parser;
        Table table;
        // Football is checked once and passed to each score and pre detail table.
        boolean isFootBall = MatchItem.Type.FOOTBALL == mInfo.getType() ? true : false;
        //match history message
        {
            parser = new BasicTableParser();
            parser.setHttpUriRequest(getTeamVSTeamMatches(mInfo.getTeam1Id(), mInfo.getTeam2Id(),
                    mInfo.getDiscipline(), mInfo.getDate()));
            // The history detail table receives team1's id, both team names and flags, and the
            // match type.
            table = new MatchDataTeamVsHistoryDetail(mInfo.getTeam1Id(), mInfo.getTeam1(), mInfo.getTeam2(),
                    mInfo.getFlag1(), mInfo.getFlag2(), mInfo.getType());
            parser.addTable(table);
            parsers.add(parser);
        }

        //team1 recent message
        {
            parser = new BasicTableParser();
            parser.setHttpUriRequest(getTeamRecentMatches(mInfo.getTeam1Id()));
            table = new MatchDataTeamScoreDetail(mInfo.getTeam1(), mInfo.getFlag1(), isFootBall);
            parser.addTable(table);
            parsers.add(parser);
        }

        //team2 recent message
        {
            parser = new BasicTableParser();
            parser.setHttpUriRequest(getTeamRecentMatches(mInfo.getTeam2Id()));
            // The second recent matches table has its title hidden, so only team1's block shows a
            // heading.
            table = new MatchDataTeamScoreDetail(mInfo.getTeam2(), mInfo.getFlag2(), isFootBall);
            ((MatchDataTeamScoreDetail) table).setShowTitle(false);
            parser.addTable(table);
            parsers.add(parser);
        }

        //team1 pre message
        {
            parser = new BasicTableParser();
            parser.setHttpUriRequest(getTeamPreMatches(mInfo.getTeam1Id(), mInfo.getDate()));
            table = new MatchDataTeamPreDetail(mInfo.getTeam1(), mInfo.getFlag1(), isFootBall);
            parser.addTable(table);
            parsers.add(parser);
        }

        //team2 pre message
        {
            parser = new BasicTableParser();
            parser.setHttpUriRequest(getTeamPreMatches(mInfo.getTeam2Id(), mInfo.getDate()));
            table = new MatchDataTeamPreDetail(mInfo.getTeam2(), mInfo.getFlag2(), isFootBall);
            parser.addTable(table);
            parsers.add(parser);
        }
        return parsers;
    }

    /**
     * Builds the basketball parsers for CBA and NBA. The standings item has type 1 for CBA and 4
     * for any other type. Its URL comes from getNBATeamOrderString for both leagues. A status
     * other than FUTURE, ONGOING or FINISH returns an empty list.
     */
    private static List<BasicTableParser> getBasketball(MatchItem mInfo) {
        List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
        BasicTableParser parser;
        Table table;
        PlayerOrderItem item = new PlayerOrderItem();
        switch (mInfo.getType()) {
            case CBA:
                item.setType(1);
                break;
            default:
                item.setType(4);
                break;
        }
        item.setTitle("联赛排名");
        item.setUrl(RequestProjectDataUrl.getNBATeamOrderString(
                mInfo.getDiscipline(), mInfo.getData_from()));
        switch (mInfo.getStatus()) {
            case FUTURE:
                // A future match has no stats yet, so match info comes first, then standings, then
                // the NBA-only head-to-head.
                parsers.addAll(getMatchInfoParser(mInfo));
                parser = new BasicTableParser();
                parser.setHttpUriRequest(getMatchTeamOrder(
                        mInfo.getTeam1Id(), mInfo.getTeam2Id(), mInfo.getLeagueType()));
                // NBA gets MatchNbaTeamOrderTable and CBA gets MatchCbaTeamOrderTable. Both are
                // fed by the same getMatchTeamOrder request.
                if (mInfo.getType() == MatchItem.Type.NBA) {
                    table = new MatchNbaTeamOrderTable();
                } else {
                    table = new MatchCbaTeamOrderTable();
                }
                table.setMoreJumpObj(item);
                parser.addTable(table);
                parsers.add(parser);

                // Only NBA matches get a head-to-head parser. It reads the against_figure request
                // into an NBAAgainst table.
                if (mInfo.getType() == MatchItem.Type.NBA) {
                    parser = new BasicTableParser();
                    table = new NBAAgainst();
                    parser.setHttpUriRequest(getNBAAgainstOrder(mInfo.getLeagueType(), mInfo.getLivecast_id()));
                    parser.addTable(table);
                    parsers.add(parser);
                }

                break;
            case ONGOING:
                //技术统计
                {
                    // For a live match the team stats request comes first, read into
                    // BasketballMatchStats.
                    parser = new BasicTableParser();
                    parser.setHttpUriRequest(getBasketballStatics(
                            mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLivecast_id()));
                    table = new BasketballMatchStats();
                    parser.addTable(table);
                    parsers.add(parser);
                }

                //技术统计详细
                {
                    // One player stats request feeds two tables, home then guest, in that order on
                    // the same parser.
                    parser = new BasicTableParser();
                    parser.setHttpUriRequest(getBasketballPlayerStatics(
                            mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLivecast_id()));
                    // isHosts is true unless the type is NBA. The home table gets isHosts and the
                    // guest table gets the opposite, so exactly one of the two is flagged.
                    boolean isHosts = true;
                    if (mInfo.getType() == MatchItem.Type.NBA) {
                        isHosts = false;
                    }
                    //home
                    table = new BasketballPlayerStats(isHosts, true, mInfo.getTeam1(), mInfo.getFlag1(),
                            mInfo.getLeagueType(), mInfo.getData_from());
                    parser.addTable(table);
                    //guest
                    table = new BasketballPlayerStats(!isHosts, false, mInfo.getTeam2(), mInfo.getFlag2(),
                            mInfo.getLeagueType(), mInfo.getData_from());
                    parser.addTable(table);
                    parsers.add(parser);
                }
                // For a live match, match info follows the stats and comes before standings and
                // head-to-head.
                parsers.addAll(getMatchInfoParser(mInfo));
                parser = new BasicTableParser();
                parser.setHttpUriRequest(getMatchTeamOrder(
                        mInfo.getTeam1Id(), mInfo.getTeam2Id(), mInfo.getLeagueType()));
                if (mInfo.getType() == MatchItem.Type.NBA) {
                    table = new MatchNbaTeamOrderTable();
                } else {
                    table = new MatchCbaTeamOrderTable();
                }
                table.setMoreJumpObj(item);
                parser.addTable(table);
                parsers.add(parser);

                if (mInfo.getType() == MatchItem.Type.NBA) {
                    parser = new BasicTableParser();
                    table = new NBAAgainst();
                    parser.setHttpUriRequest(getNBAAgainstOrder(mInfo.getLeagueType(), mInfo.getLivecast_id()));
                    parser.addTable(table);
                    parsers.add(parser);
                }

                break;


            case FINISH:
                //技术统计
                {
                    // A finished match repeats the live match's stats and player stats parsers but
                    // moves match info to the end.
                    parser = new BasicTableParser();
                    parser.setHttpUriRequest(getBasketballStatics(
                            mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLivecast_id()));
                    table = new BasketballMatchStats();
                    parser.addTable(table);
                    parsers.add(parser);
                }

                //球员统计
                {
                    parser = new BasicTableParser();
                    parser.setHttpUriRequest(getBasketballPlayerStatics(
                            mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLivecast_id()));
                    boolean isHosts = true;
                    if (mInfo.getType() == MatchItem.Type.NBA) {
                        isHosts = false;
                    }
                    //home
                    table = new BasketballPlayerStats(isHosts, true, mInfo.getTeam1(), mInfo.getFlag1(),
                            mInfo.getLeagueType(), mInfo.getData_from());
                    parser.addTable(table);
                    //guest
                    table = new BasketballPlayerStats(!isHosts, false, mInfo.getTeam2(), mInfo.getFlag2(),
                            mInfo.getLeagueType(), mInfo.getData_from());
                    parser.addTable(table);
                    parsers.add(parser);
                }
                // This standings and head-to-head block matches the other branches; only its
                // position in the list changes.
                parser = new BasicTableParser();
                parser.setHttpUriRequest(getMatchTeamOrder(
                        mInfo.getTeam1Id(), mInfo.getTeam2Id(), mInfo.getLeagueType()));
                if (mInfo.getType() == MatchItem.Type.NBA) {
                    table = new MatchNbaTeamOrderTable();
                } else {
                    table = new MatchCbaTeamOrderTable();
                }
                table.setMoreJumpObj(item);
                parser.addTable(table);
                parsers.add(parser);

                if (mInfo.getType() == MatchItem.Type.NBA) {
                    parser = new BasicTableParser();
                    table = new NBAAgainst();
                    parser.setHttpUriRequest(getNBAAgainstOrder(mInfo.getLeagueType(), mInfo.getLivecast_id()));
                    parser.addTable(table);
                    parsers.add(parser);
                }

                parsers.addAll(getMatchInfoParser(mInfo));
                break;
            default:
                break;
        }
        return parsers;
    }

    /**
     * Builds a getmatch request from discipline, data source and id. The tennis and billiard stats
     * parsers reuse it too.
     */
    private static HttpUriRequest getBasketballStatics(String discipline, String data_from, String livecast_id) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("_sport_t_", discipline));
        parms.add(new BasicNameValuePair("_sport_s_", data_from));
        parms.add(new BasicNameValuePair("_sport_a_", "getmatch"));
        parms.add(new BasicNameValuePair("id", livecast_id));
        String url = format("http://platform.sports.example/sports_all/client_api?", parms);
        Config.i(url);
        return new HttpGet(url);
    }

    /**
     * Same shape as getBasketballStatics, but with the matchplayerstatics action. Both the
     * overview and the detail player tables use it.
     */
    private static HttpUriRequest getBasketballPlayerStatics(String discipline, String data_from, String livecast_id) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("_sport_t_", discipline));
        parms.add(new BasicNameValuePair("_sport_s_", data_from));
        parms.add(new BasicNameValuePair("_sport_a_", "matchplayerstatics"));
        parms.add(new BasicNameValuePair("id", livecast_id));
        String url = format("http://platform.sports.example/sports_all/client_api?", parms);
        Config.i(url);
        return new HttpGet(url);
    }

    /**
     * Tennis adds a stats parser only for a live or finished match. ONGOING falls through to
     * FINISH.
     */
    private static List<BasicTableParser> getTennis(MatchItem mInfo) {
        List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
        BasicTableParser parser;
        Table table;
        switch (mInfo.getStatus()) {
            case ONGOING:
                //技术统计
            case FINISH:
                parser = new BasicTableParser();
                parser.setHttpUriRequest(getBasketballStatics(
                        mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLivecast_id()));
                table = new TennisMatchStats();
                parser.addTable(table);
                parsers.add(parser);
                break;
            default:
                break;
        }
        // Unlike football and basketball, match info is added for every status, so even a future
        // match or an unknown status gets the five summary parsers.
        parsers.addAll(getMatchInfoParser(mInfo));
        return parsers;
    }

    /**
     * Billiards follows the same status rules as tennis. Match info is added for every status.
     */
    private static List<BasicTableParser> getBilliard(MatchItem mInfo) {
        List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
        BasicTableParser parser;
        Table table;
        switch (mInfo.getStatus()) {
            case ONGOING:
                //技术统计
            case FINISH:
                parser = new BasicTableParser();
                parser.setHttpUriRequest(getBasketballStatics(
                        mInfo.getDiscipline(), mInfo.getData_from(), mInfo.getLivecast_id()));
                // Four BilliardMatchStats tables, built with the indexes 1 to 4, all read the same
                // getmatch response.
                for (int i = 1; i <= 4; i++) {
                    table = new BilliardMatchStats(i);
                    parser.addTable(table);
                }
                parsers.add(parser);
                break;
            default:
                break;
        }
        parsers.addAll(getMatchInfoParser(mInfo));
        return parsers;
    }

    /**
     * Follows the tennis pattern: a stats parser for a live or finished match, then the summary
     * parsers for any status.
     */
    private static List<BasicTableParser> getVTBNC(MatchItem mInfo) {
        List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
        BasicTableParser parser;
        Table table;
        switch (mInfo.getStatus()) {
            case ONGOING:
                //技术统计
            case FINISH:
                parser = new BasicTableParser();
                parser.setHttpUriRequest(getVTBNCStatics(mInfo.getLivecast_id()));
                table = new VTBNCMatchStats();
                parser.addTable(table);
                parsers.add(parser);
                break;
            default:
                break;
        }
        parsers.addAll(getMatchInfoParser(mInfo));
        return parsers;
    }

    /**
     * Unlike the other stats requests, this one takes no discipline or data source. It uses the
     * common group, the getMatchHighSpeed action, an extra a=index parameter and the livecast id.
     */
    private static HttpUriRequest getVTBNCStatics(String livecast_id) {
        List<NameValuePair> parms = getBaseParms();
        parms.add(new BasicNameValuePair("a", "index"));
        parms.add(new BasicNameValuePair("_sport_t_", "common"));
        parms.add(new BasicNameValuePair("_sport_a_", "getMatchHighSpeed"));
        parms.add(new BasicNameValuePair("id", livecast_id));
        String url = format("http://platform.sports.example/sports_all/client_api?", parms);
        Config.i(url);
        return new HttpGet(url);
    }
}
