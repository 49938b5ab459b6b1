/*
 * Builds the HTTP requests and parser lists that fill a match's data pages. getParsers and
 * getDataDetailParsers take a MatchItem and pick a per-sport builder by match type and, where it
 * matters, by live status. They return BasicTableParser objects, each pairing one GET request with
 * one or more Table objects that read its response. Most requests go to one transfer endpoint and
 * differ only by their _sport_t_, _sport_s_ and _sport_a_ parameters, while the player-level
 * methods return Volley requests wrapped in SDKSportRequest. Every method is static and no field
 * changes; the only sharing is of Table instances across parsers within a single build.
 */
package com.lorlator.match.nativedata;

import android.text.TextUtils;

import com.android.volley.Request;
import com.base.bean.NameValuePair;
import com.base.log.Config;
import com.base.util.CommonUtil;
import com.lorlator.BasicTableParser;
import com.lorlator.FootballTimeLine;
import com.lorlator.Logger;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.PlayerOrderItem;
import com.lorlator.LorlaTor;
import com.lorlator.Table;
import com.lorlator.bean.MatchItem;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.match.nativedata.table.BasketballMatchStats;
import com.lorlator.match.nativedata.table.BasketballPlayerStats;
import com.lorlator.match.nativedata.table.BasketballPlayerStatsDetail;
import com.lorlator.match.nativedata.table.BilliardMatchStats;
import com.lorlator.match.nativedata.table.FootballAgainst;
import com.lorlator.match.nativedata.table.FootballLineUp;
import com.lorlator.match.nativedata.table.FootballMatchStats;
import com.lorlator.match.nativedata.table.FootballOdds;
import com.lorlator.match.nativedata.table.MatchCbaTeamOrderTable;
import com.lorlator.match.nativedata.table.MatchDataTeamPre;
import com.lorlator.match.nativedata.table.MatchDataTeamPreDetail;
import com.lorlator.match.nativedata.table.MatchDataTeamScore;
import com.lorlator.match.nativedata.table.MatchDataTeamScoreDetail;
import com.lorlator.match.nativedata.table.MatchDataTeamVsHistory;
import com.lorlator.match.nativedata.table.MatchDataTeamVsHistoryDetail;
import com.lorlator.match.nativedata.table.MatchFootTeamOrderTable;
import com.lorlator.match.nativedata.table.MatchNbaTeamOrderTable;
import com.lorlator.match.nativedata.table.TennisMatchStats;
import com.lorlator.match.nativedata.table.VTBNCMatchStats;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class RequestMatchDataUrl {

    /**
     * Base URL for every request that carries _sport_t_ and _sport_a_ parameters;
     * getMatchTeamOrder, getAgainstOrder and getFootballTeamOrderString each use their own
     * endpoint instead.
     */
    private static final String API = "http://saga.sports.galvevio.com.cn/api/apitrans/transfer?";

    /**
     * Read only by getFootballTeamOrderString, whose result is a URL string given to a
     * PlayerOrderItem rather than a request.
     */
    private static final String URL_TEAM_RANK = "http://saga.sports.galvevio.com.cn/api/match/get_team_rank";

    /**
     * Endpoint for the two-team ranking request built by getMatchTeamOrder, which both football
     * and basketball use.
     */
    private static final String MATCH_TEAM_ORDER = "http://saga.sports.galvevio.com.cn/api/match/get_teams_integral";

    /**
     * Endpoint read only by getAgainstOrder.
     */
    private static final String MATCH_AGAINST_FIGURE = "http://client.mix.galvevio.com.cn/api/against/figure";

    /**
     * Sent as app_key by getBaseParms, so it reaches only the requests built by getMatchInfo.
     */
    private static final String app_key = "YOUR_APP_KEY";

    /**
     * Endpoint for getNBAPlayerMatchInfo, queried with mid and pid.
     */
    public static final String PLAYER_MATCH_NBA = "http://saga.sports.galvevio.com.cn/as/api/summary/yard";

    /**
     * Endpoint for getCBAPlayerMatchInfo, queried with game and player.
     */
    public static final String PLAYER_MATCH_CBA = "https://saga.sports.galvevio.com.cn/api/data/game_clou";

    /**
     * Builds the request read by the FootballAgainst table; getFootball calls it only for league
     * types "10" and "328". league_type and the device id are always sent.
     */
    public static HttpUriRequest getAgainstOrder(String leagueType, String livecastId) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("league_type", leagueType));
        // TextUtils.isEmpty is true for both null and an empty string, so either case leaves
        // livecast_id out rather than sending an empty value.
        if (!TextUtils.isEmpty(livecastId)) {
            parms.add(new NameValuePair<String, String>("livecast_id", livecastId));
        }
        parms.add(new NameValuePair<String, String>("client_deviceid", LorlaTor.getDeviceID()));
        // The uid parameter appears only while LorlaTor reports a login, so anonymous requests
        // carry the device id alone.
        if (LorlaTor.isLogin()) {
            parms.add(new NameValuePair<String, String>("client_weibouid", LorlaTor
                    .getUID()));
        }
        // The URL is only built and logged here; nothing in this method sends the request.
        String url = HttpUtil.formatWithDpc(MATCH_AGAINST_FIGURE, parms);
        Logger.e(url);
        return new HttpGet(url);
    }

    /**
     * Returns a new list on each call, so the caller may append to it. It starts with app_key, the
     * version name read through LorlaTor's context and the fixed OS tag. Only getMatchInfo uses
     * it.
     */
    private static List<NameValuePair<String, String>> getBaseParms() {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("app_key", app_key));
        parms.add(new NameValuePair<String, String>("_version__", CommonUtil.getVersionName(LorlaTor.getContext())));
        parms.add(new NameValuePair<String, String>("__os__", "android"));
        return parms;
    }

    /**
     * Builds the NBA and CBA parser list by live status. ONGOING gives team stats, player stats,
     * the five match-info parsers and the team order. FUTURE gives only match info and team order.
     * FINISH gives stats, player stats, team order and then match info. Any other status leaves
     * the list empty. The order of add calls becomes the order of the array that getParsers
     * returns.
     */
    private static List<BasicTableParser> getBasketball(final MatchItem item) {
        List<BasicTableParser> list = new ArrayList<BasicTableParser>();
        // teamOrder is not fetched here; it is attached to the ranking table as its more-jump
        // target, carrying a title, a type and the URL of the full standings.
        PlayerOrderItem teamOrder = new PlayerOrderItem();
        Table order;
        // CBA gets type 1 and every other basketball type gets 4; the value goes to
        // PlayerOrderItem unchanged.
        switch (item.getType()) {
            case CBA:
                teamOrder.setType(1);
                break;
            default:
                teamOrder.setType(4);
                break;
        }
        teamOrder.setTitle("联赛排名");
        // When the data source equals nba, getNBATeamOrderString also adds type=seed to this URL.
        teamOrder.setUrl(getNBATeamOrderString(item.getDiscipline(), item
                .getData_from()));
        BasicTableParser parser;
        switch (item.getZbjztEnumValue()) {
            case ONGOING:
                parser = new BasicTableParser();
                // Team statistics use the getmatch action, keyed by the livecast id.
                parser.setHttpUriRequest(getBasketballStatics(item
                        .getDiscipline(), item.getData_from(), item
                        .getLivecast_id()));
                parser.addTable(new BasketballMatchStats());
                list.add(parser);
                parser = new BasicTableParser();
                parser.setHttpUriRequest(getBasketballPlayerStatics(item
                        .getDiscipline(), item.getData_from(), item
                        .getLivecast_id()));
                // Any type other than NBA, CBA included, counts as CBA here.
                boolean isCBA = item
                        .getType() == MatchItem.Type.NBA ? false : true;
                // Both player tables read the same player-statistics response, one per team with
                // its name, flag, league type and data source; the second argument marks which
                // side the table is for.
                parser.addTable(new BasketballPlayerStats(isCBA, true, item
                        .getTeam1(), item.getFlag1(), item.getLeagueType(),
                        item.getData_from()));
                parser.addTable(new BasketballPlayerStats(!isCBA, false, item
                        .getTeam2(), item.getFlag2(), item.getLeagueType(),
                        item.getData_from()));
                list.add(parser);
                // For live games, match info sits between the player stats and the team order.
                list.addAll(getMatchInfoParser(item));
                parser = new BasicTableParser();
                // Ranking request for both teams in the match's league; the table class is the NBA
                // one for NBA and the CBA one for every other type.
                parser.setHttpUriRequest(getMatchTeamOrder(item
                        .getTeam1Id(), item.getTeam2Id(), item.getLeagueType()));
                if (item.getType() == MatchItem.Type.NBA) {
                    order = new MatchNbaTeamOrderTable();
                } else {
                    order = new MatchCbaTeamOrderTable();
                }
                order.setMoreJumpObj(teamOrder);
                parser.addTable(order);
                list.add(parser);
                break;
            // A match that has not started gets no statistics requests, only the history-style
            // data and the ranking.
            case FUTURE:
                list.addAll(getMatchInfoParser(item));
                parser = new BasicTableParser();
                parser.setHttpUriRequest(getMatchTeamOrder(item
                        .getTeam1Id(), item.getTeam2Id(), item.getLeagueType()));
                if (item.getType() == MatchItem.Type.NBA) {
                    order = new MatchNbaTeamOrderTable();
                } else {
                    order = new MatchCbaTeamOrderTable();
                }
                order.setMoreJumpObj(teamOrder);
                parser.addTable(order);
                list.add(parser);
                break;
            // Same requests as ONGOING, but the match-info parsers move to the end, after the team
            // order.
            case FINISH:
                parser = new BasicTableParser();
                parser.setHttpUriRequest(getBasketballStatics(item
                        .getDiscipline(), item.getData_from(), item
                        .getLivecast_id()));
                parser.addTable(new BasketballMatchStats());
                list.add(parser);
                parser = new BasicTableParser();
                parser.setHttpUriRequest(getBasketballPlayerStatics(item
                        .getDiscipline(), item.getData_from(), item
                        .getLivecast_id()));
                boolean isCBAf = item.getType() == MatchItem.Type.NBA ? false
                        : true;
                parser.addTable(new BasketballPlayerStats(isCBAf, true, item
                        .getTeam1(), item.getFlag1(), item.getLeagueType(),
                        item.getData_from()));
                parser.addTable(new BasketballPlayerStats(!isCBAf, false, item
                        .getTeam2(), item.getFlag2(), item.getLeagueType(),
                        item.getData_from()));
                list.add(parser);
                parser = new BasicTableParser();
                parser.setHttpUriRequest(getMatchTeamOrder(item
                        .getTeam1Id(), item.getTeam2Id(), item.getLeagueType()));
                if (item.getType() == MatchItem.Type.NBA) {
                    order = new MatchNbaTeamOrderTable();
                } else {
                    order = new MatchCbaTeamOrderTable();
                }
                order.setMoreJumpObj(teamOrder);
                parser.addTable(order);
                list.add(parser);
                list.addAll(getMatchInfoParser(item));
                break;
        }
        return list;
    }

    /**
     * Player statistics for one match, action matchplayerstatics. Discipline and data source go in
     * as _sport_t_ and _sport_s_, and the id is the livecast id.
     */
    private static HttpUriRequest getBasketballPlayerStatics(
            final String discipline, final String dataFrom, final String matchId) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("_sport_t_", discipline));
        parms.add(new NameValuePair<String, String>("_sport_s_", dataFrom));
        parms.add(new NameValuePair<String, String>("_sport_a_", "matchplayerstatics"));
        parms.add(new NameValuePair<String, String>("id", matchId));
        String url = HttpUtil.formatWithDpc(API, parms);
        Logger.e(url);
        return new HttpGet(url);
    }

    /**
     * Action getmatch. Besides basketball, getTennis and getBilliard also use this builder for
     * their match statistics.
     */
    private static HttpUriRequest getBasketballStatics(final String discipline,
                                                       final String dataFrom, final String matchId) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("_sport_t_", discipline));
        parms.add(new NameValuePair<String, String>("_sport_s_", dataFrom));
        parms.add(new NameValuePair<String, String>("_sport_a_", "getmatch"));
        parms.add(new NameValuePair<String, String>("id", matchId));
        String url = HttpUtil.formatWithDpc(API, parms);
        Logger.e(url);
        return new HttpGet(url);
    }

    /**
     * Billiards requests statistics only for ONGOING or FINISH matches, and appends the match-info
     * parsers for every status, so a FUTURE match gets match info alone.
     */
    private static List<BasicTableParser> getBilliard(final MatchItem item) {
        List<BasicTableParser> list = new ArrayList<BasicTableParser>();
        BasicTableParser parser;
        switch (item.getZbjztEnumValue()) {
            case ONGOING:
            case FINISH:
                parser = new BasicTableParser();
                parser.setHttpUriRequest(getBasketballStatics(item
                        .getDiscipline(), item.getData_from(), item
                        .getLivecast_id()));
                // Four BilliardMatchStats tables, numbered 1 to 4, all read the single response of
                // this one request.
                for (int i = 1; i <= 4; i++) {
                    parser.addTable(new BilliardMatchStats(i));
                }
                list.add(parser);
                break;
        }
        list.addAll(getMatchInfoParser(item));
        return list;
    }

    /**
     * Volley request for one CBA player in one game; the list is sized for its two parameters.
     * Unlike the HttpGet builders, it does not log its URL, and it hands the parser and listener
     * to SDKSportRequest.
     */
    public static Request<BaseParser> getCBAPlayerMatchInfo(
            String gameId, String playerId, BaseParser parser,
            OnProtocolTaskListener listener) {
        List<NameValuePair<String, String>> list = new ArrayList<NameValuePair<String, String>>(2);
        list.add(new NameValuePair<String, String>("game", gameId));
        list.add(new NameValuePair<String, String>("player", playerId));
        String url = HttpUtil.formatWithDpc(PLAYER_MATCH_CBA, list);
        return new SDKSportRequest<BaseParser>(url, parser, listener);
    }

    /**
     * 基本数据详情
     */
    public static BasicTableParser[] getDataDetailParsers(final MatchItem datial, int moduleId) {
        // A null item gives an empty array rather than null, so callers can loop over the result
        // without a check.
        if (datial == null) {
            return new BasicTableParser[0];
        }
        List<BasicTableParser> list = new ArrayList<BasicTableParser>();
        BasicTableParser temp;
        // moduleId picks one detail module: 0 is the full match-info set, 16 the timeline, 17 team
        // statistics, and 6 and 25 the player data of team 1 and team 2. Any other id matches no
        // case, so the list stays empty and an empty array is returned.
        switch (moduleId) {
            case 0:
                list.addAll(getMatchInfoDetailParser(datial));
            break;

            case 16:  //进球时间线
                temp = new BasicTableParser();
                // The detail timeline passes false, so the event_codes filter is left off, unlike
                // the timeline built by getFootball.
                temp.setHttpUriRequest(getFootballTimeLine(datial.getLivecast_id(), false));
                // The last FootballTimeLine argument is true here and false on the main page;
                // FootballMatchStats below follows the same pattern.
                temp.addTable(new FootballTimeLine(datial.getTeam1Id(), datial.getTeam2Id(), true));
                list.add(temp);
            break;

            case 17:   //技术统计
                temp = new BasicTableParser();
                temp.setHttpUriRequest(getFootballStatics(datial.getDiscipline(),
                        datial.getData_from(), datial.getLivecast_id()));
                temp.addTable(new FootballMatchStats(datial.getTeam1Id(), datial.getTeam2Id(), datial.getFlag1(), datial.getFlag2(), true));
                list.add(temp);
            break;

            case 6: //主队的球员数据
                temp = new BasicTableParser();
                temp.setHttpUriRequest(getBasketballPlayerStatics(datial
                        .getDiscipline(), datial.getData_from(), datial
                        .getLivecast_id()));
                // Anything that is not NBA is treated as CBA, as in getBasketball.
                boolean isCBAf = datial.getType() != MatchItem.Type.NBA;

                temp.addTable(new BasketballPlayerStatsDetail(isCBAf, datial
                        .getTeam1(), datial.getFlag1(), datial
                                .getLeagueType(), datial.getData_from()));
                list.add(temp);
            break;

            case 25: //客队的球员数据
                temp = new BasicTableParser();
                temp.setHttpUriRequest(getBasketballPlayerStatics(datial
                        .getDiscipline(), datial.getData_from(), datial
                        .getLivecast_id()));
                boolean isCBAss = datial.getType() != MatchItem.Type.NBA;
                temp.addTable(new BasketballPlayerStatsDetail(!isCBAss, datial
                        .getTeam2(), datial.getFlag2(), datial
                                .getLeagueType(), datial.getData_from()));
                list.add(temp);
            break;
        }

        // Copies the list into an array in order, so each array index matches the order in which
        // parsers were added.
        int size = list.size();
        BasicTableParser[] parsers = new BasicTableParser[size];
        for (int i = 0; i < size; i++) {
            parsers[i] = list.get(i);
        }
        return parsers;
    }

    /**
     * Builds the football parser list by status. Every branch requests the two odds feeds, the
     * lineup, the five match-info parsers and the league table, and ONGOING and FINISH add the
     * timeline and team statistics first. The against table is added only for league types "10"
     * and "328". The branches differ mostly in order: FUTURE starts with odds, and FINISH ends
     * with odds and then match info. An unmatched status returns an empty list.
     */
    private static List<BasicTableParser> getFootball(final MatchItem item) {
        List<BasicTableParser> list = new ArrayList<BasicTableParser>();
        BasicTableParser temp;
        // Type 2 and the standings URL make this the jump target of the league table in every
        // branch.
        PlayerOrderItem teamOrder = new PlayerOrderItem();
        teamOrder.setType(2);
        teamOrder.setTitle("积分榜");
        teamOrder.setUrl(getFootballTeamOrderString(item
                .getDiscipline(), item.getData_from(), item.getLeagueType()));
        switch (item.getZbjztEnumValue()) {
            case ONGOING:
                temp = new BasicTableParser();
                // true adds the event_codes filter to the timeline request.
                temp.setHttpUriRequest(getFootballTimeLine(item
                        .getLivecast_id(), true));
                temp.addTable(new FootballTimeLine(item.getTeam1Id(),
                        item.getTeam2Id(), false));
                list.add(temp);

                temp = new BasicTableParser();
                temp.setHttpUriRequest(getFootballStatics(item
                        .getDiscipline(), item.getData_from(), item
                        .getLivecast_id()));
                temp.addTable(new FootballMatchStats(item.getTeam1Id(), item
                        .getTeam2Id(), item.getFlag1(), item.getFlag2(), false));
                list.add(temp);

                temp = new BasicTableParser();
                temp.setHttpUriRequest(getFootballLineUp(item
                        .getDiscipline(), item.getData_from(), item
                        .getLivecast_id()));
                temp.addTable(new FootballLineUp(item.getTeam1Id(), item
                        .getTeam2Id(), item.getTeam1(), item.getTeam2(), item
                        .getFlag1(), item.getFlag2(), item.getData_from(), item
                        .getLeagueType()));
                list.add(temp);

                temp = new BasicTableParser();
                temp.setHttpUriRequest(getFootballOdds_AO(item.getOdds_id()));
                // The two odds requests share one FootballOdds instance. The same Table is added
                // to both parsers, and setParseCount(2) is called on it before the second add, so
                // both parsers hold one object whose count is 2.
                Table footballOdds = new FootballOdds();
                temp.addTable(footballOdds);
                list.add(temp);

                temp = new BasicTableParser();
                temp.setHttpUriRequest(getFootballOdds_OU(item.getOdds_id()));
                footballOdds.setParseCount(2);
                temp.addTable(footballOdds);
                list.add(temp);
                list.addAll(getMatchInfoParser(item));
                temp = new BasicTableParser();
                temp.setHttpUriRequest(getMatchTeamOrder(item
                        .getTeam1Id(), item.getTeam2Id(), item.getLeagueType()));
                Table footballTeamOrder = new MatchFootTeamOrderTable();
                footballTeamOrder.setMoreJumpObj(teamOrder);
                temp.addTable(footballTeamOrder);
                list.add(temp);

                // The against table is added only for these two league-type strings; calling
                // equals on the literal keeps a null league type from throwing.
                if ("10".equals(item.getLeagueType()) || "328".equals(item.getLeagueType())) {
                    temp = new BasicTableParser();
                    final FootballAgainst opponent = new FootballAgainst(item.getLeagueType());
                    temp.setHttpUriRequest(getAgainstOrder(item.getLeagueType(), item.getLivecast_id()));
                    temp.addTable(opponent);
                    list.add(temp);
                }
                break;
            case FUTURE:
                temp = new BasicTableParser();
                temp.setHttpUriRequest(getFootballOdds_AO(item.getOdds_id()));
                // footballOdds is given a new instance, so this branch shares its own object
                // between the two odds parsers, as ONGOING does.
                footballOdds = new FootballOdds();
                temp.addTable(footballOdds);
                list.add(temp);

                temp = new BasicTableParser();
                temp.setHttpUriRequest(getFootballOdds_OU(item.getOdds_id()));
                footballOdds.setParseCount(2);
                temp.addTable(footballOdds);
                list.add(temp);
                list.addAll(getMatchInfoParser(item));

                temp = new BasicTableParser();
                temp.setHttpUriRequest(getFootballLineUp(item
                        .getDiscipline(), item.getData_from(), item
                        .getLivecast_id()));
                temp.addTable(new FootballLineUp(item.getTeam1Id(), item
                        .getTeam2Id(), item.getTeam1(), item.getTeam2(), item
                        .getFlag1(), item.getFlag2(), item.getData_from(), item
                        .getLeagueType()));
                list.add(temp);

                temp = new BasicTableParser();
                temp.setHttpUriRequest(getMatchTeamOrder(item
                        .getTeam1Id(), item.getTeam2Id(), item.getLeagueType()));
                footballTeamOrder = new MatchFootTeamOrderTable();
                footballTeamOrder.setMoreJumpObj(teamOrder);
                temp.addTable(footballTeamOrder);
                list.add(temp);
                if ("10".equals(item.getLeagueType()) || "328".equals(item.getLeagueType())) {
                    temp = new BasicTableParser();
                    final FootballAgainst opponent = new FootballAgainst(item.getLeagueType());
                    temp.setHttpUriRequest(getAgainstOrder(item.getLeagueType(), item.getLivecast_id()));
                    temp.addTable(opponent);
                    list.add(temp);
                }
                break;
            case FINISH:
                temp = new BasicTableParser();
                temp.setHttpUriRequest(getFootballTimeLine(item
                        .getLivecast_id(), true));
                temp.addTable(new FootballTimeLine(item
                        .getTeam1Id(), item.getTeam2Id(), false));
                list.add(temp);

                temp = new BasicTableParser();
                temp.setHttpUriRequest(getFootballStatics(item
                        .getDiscipline(), item.getData_from(), item
                        .getLivecast_id()));
                temp.addTable(new FootballMatchStats(item.getTeam1Id(), item
                        .getTeam2Id(), item.getFlag1(), item.getFlag2(), false));
                list.add(temp);

                temp = new BasicTableParser();
                temp.setHttpUriRequest(getFootballLineUp(item
                        .getDiscipline(), item.getData_from(), item
                        .getLivecast_id()));
                temp.addTable(new FootballLineUp(item
                        .getTeam1Id(), item.getTeam2Id(), item
                        .getTeam1(), item.getTeam2(), item.getFlag1(), item
                        .getFlag2(), item.getData_from(), item
                        .getLeagueType()));
                list.add(temp);

                temp = new BasicTableParser();
                temp.setHttpUriRequest(getMatchTeamOrder(item
                        .getTeam1Id(), item.getTeam2Id(), item.getLeagueType()));
                footballTeamOrder = new MatchFootTeamOrderTable();
                footballTeamOrder.setMoreJumpObj(teamOrder);
                temp.addTable(footballTeamOrder);
                list.add(temp);

                if ("10".equals(item.getLeagueType()) || "328".equals(item.getLeagueType())) {
                    temp = new BasicTableParser();
                    final FootballAgainst opponent = new FootballAgainst(item.getLeagueType());
                    temp.setHttpUriRequest(getAgainstOrder(item.getLeagueType(), item.getLivecast_id()));
                    temp.addTable(opponent);
                    list.add(temp);
                }

                // In a finished match the odds come after the rankings and the against table, and
                // match info closes the list.
                temp = new BasicTableParser();
                temp.setHttpUriRequest(getFootballOdds_AO(item.getOdds_id()));
                footballOdds = new FootballOdds();
                temp.addTable(footballOdds);
                list.add(temp);

                temp = new BasicTableParser();
                temp.setHttpUriRequest(getFootballOdds_OU(item.getOdds_id()));
                footballOdds.setParseCount(2);
                temp.addTable(footballOdds);
                list.add(temp);
                list.addAll(getMatchInfoParser(item));
                break;
        }
        return list;
    }

    /**
     * Lineup request, action matchlineup, keyed by the livecast id like the other match-level
     * builders.
     */
    private static HttpUriRequest getFootballLineUp(final String discipline,
                                                    final String dataFrom, final String matchId) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("_sport_t_", discipline));
        parms.add(new NameValuePair<String, String>("_sport_s_", dataFrom));
        parms.add(new NameValuePair<String, String>("_sport_a_", "matchlineup"));
        parms.add(new NameValuePair<String, String>("id", matchId));
        String url = HttpUtil.formatWithDpc(API, parms);
        Logger.e(url);
        return new HttpGet(url);
    }

    /**
     * First odds request: fixed _sport_t_ livecast and action getMacau, keyed by the item's odds
     * id rather than its livecast id.
     */
    private static HttpUriRequest getFootballOdds_AO(final String odds_id) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("_sport_t_", "livecast"));
        parms.add(new NameValuePair<String, String>("_sport_a_", "getMacau"));
        parms.add(new NameValuePair<String, String>("id", odds_id));
        String url = HttpUtil.formatWithDpc(API, parms);
        Logger.e(url);
        return new HttpGet(url);
    }

    /**
     * Second request for the same FootballOdds instance, action getEuroAvgo, also keyed by the
     * odds id.
     */
    private static HttpUriRequest getFootballOdds_OU(final String odds_id) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("_sport_t_", "livecast"));
        parms.add(new NameValuePair<String, String>("_sport_a_", "getEuroAvgo"));
        parms.add(new NameValuePair<String, String>("id", odds_id));
        String url = HttpUtil.formatWithDpc(API, parms);
        Logger.e(url);
        return new HttpGet(url);
    }

    /**
     * Team statistics, action matchteamstatics, used by both the main page and detail module 17.
     */
    private static HttpUriRequest getFootballStatics(final String discipline,
                                                     final String dataFrom, final String matchId) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("_sport_t_", discipline));
        parms.add(new NameValuePair<String, String>("_sport_s_", dataFrom));
        parms.add(new NameValuePair<String, String>("_sport_a_", "matchteamstatics"));
        parms.add(new NameValuePair<String, String>("id", matchId));
        String url = HttpUtil.formatWithDpc(API, parms);
        Logger.e(url);
        return new HttpGet(url);
    }

    /**
     * Returns a URL string for PlayerOrderItem.setUrl rather than a request, sends the discipline
     * as _sport_t_ together with the league type, and does not log the URL.
     */
    private static String getFootballTeamOrderString(final String discipline,
                                                     final String dataFrom, final String league_type) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("_sport_t_", discipline));
        parms.add(new NameValuePair<String, String>("league_type", league_type));
        String url = HttpUtil.formatWithDpc(URL_TEAM_RANK, parms);
        return url;
    }

    /**
     * Match events for a livecast id: with isAll true the event_codes list is added, and with
     * false it is omitted.
     */
    private static HttpUriRequest getFootballTimeLine(final String livecast_id, boolean isAll) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("_sport_t_", "livecast"));
        parms.add(new NameValuePair<String, String>("_sport_a_", "matchEvent"));
        parms.add(new NameValuePair<String, String>("id", livecast_id));
        if (isAll) {
            parms.add(new NameValuePair<String, String>("event_codes", "1,2,4,5,6,7"));
        }
        String url = HttpUtil.formatWithDpc(API, parms);
        Logger.e(url);
        return new HttpGet(url);
    }

    /**
     * 获取比赛信息
     **/
    public static HttpUriRequest getMatchInfo(final String livecast_id, String action) {
        // This is the only builder that starts from getBaseParms, so its query also carries
        // app_key, the version name and the OS tag, followed by the caller-chosen action.
        final List<NameValuePair<String, String>> parms = getBaseParms();
        parms.add(new NameValuePair<String, String>("_sport_t_", "livecast"));
        parms.add(new NameValuePair<String, String>("_sport_a_", action));
        parms.add(new NameValuePair<String, String>("id", livecast_id));
        final String url = HttpUtil.formatWithDpc(API, parms);
        Logger.e(url);
        return new HttpGet(url);
    }

    /**
     * Full-page version of getMatchInfoParser with the same five requests in the same order. Here
     * each parser gets its own detail Table instance, and the football flag goes to the score and
     * pre-match tables.
     */
    private static List<BasicTableParser> getMatchInfoDetailParser(final MatchItem item) {
        List<BasicTableParser> list = new ArrayList<BasicTableParser>();
        BasicTableParser temp;
        boolean isFootball = false;
        // isFootball is true only for FOOTBALL; every other sport passes false.
        if (MatchItem.Type.FOOTBALL == item.getType()) {
            isFootball = true;
        }
        temp = new BasicTableParser();
        temp.setHttpUriRequest(getTeamVSTeamMatches(item.getTeam1Id(), item.getTeam2Id(), item
                .getDiscipline(), item.getDate()));
        temp.addTable(new MatchDataTeamVsHistoryDetail(item.getTeam1Id(), item.getTeam1(), item.getTeam2(), item.getFlag1(), item.getFlag2(), item.getType()));
        list.add(temp);

        temp = new BasicTableParser();
        temp.setHttpUriRequest(getTeamRecentMatches(item.getTeam1Id()));
        temp.addTable(new MatchDataTeamScoreDetail(item.getTeam1(), item.getFlag1(), isFootball));
        list.add(temp);

        temp = new BasicTableParser();
        temp.setHttpUriRequest(getTeamRecentMatches(item.getTeam2Id()));
        MatchDataTeamScoreDetail teamScore = new MatchDataTeamScoreDetail(item.getTeam2(), item.getFlag2(), isFootball);
        teamScore.setShowTitle(false);
        temp.addTable(teamScore);
        list.add(temp);

        temp = new BasicTableParser();
        // Each team's upcoming matches start from the match date and are limited to five by
        // getTeamPreMatches.
        temp.setHttpUriRequest(getTeamPreMatches(item.getTeam1Id(), item.getDate()));
        temp.addTable(new MatchDataTeamPreDetail(item.getTeam1(), item.getFlag1(), isFootball));
        list.add(temp);

        temp = new BasicTableParser();
        temp.setHttpUriRequest(getTeamPreMatches(item.getTeam2Id(), item.getDate()));
        temp.addTable(new MatchDataTeamPreDetail(item.getTeam2(), item.getFlag2(), isFootball));
        list.add(temp);
        return list;
    }

    /**
     * Compact match-info set appended by every sport builder: head-to-head history, then recent
     * results for each team, then upcoming matches for each team, five parsers in that order.
     */
    private static List<BasicTableParser> getMatchInfoParser(final MatchItem item) {
        List<BasicTableParser> list = new ArrayList<BasicTableParser>();
        BasicTableParser temp;
        temp = new BasicTableParser();
        temp.setHttpUriRequest(getTeamVSTeamMatches(item.getTeam1Id(), item
                .getTeam2Id(), item.getDiscipline(), item.getDate()));
        temp.addTable(new MatchDataTeamVsHistory(item.getFlag1(), item.getFlag2()));
        list.add(temp);

        temp = new BasicTableParser();
        temp.setHttpUriRequest(getTeamRecentMatches(item.getTeam1Id()));
        MatchDataTeamScore teamScore = new MatchDataTeamScore();
        // teamScore is one instance shared by the next two parsers. It first gets team 1's id and
        // flag; before the second add it gets team 2's and setParseCount(2), so both parsers share
        // that single object.
        teamScore.setArguments(item.getTeam1Id(), item.getFlag1());
        temp.addTable(teamScore);
        list.add(temp);

        temp = new BasicTableParser();
        temp.setHttpUriRequest(getTeamRecentMatches(item.getTeam2Id()));
        teamScore.setParseCount(2);
        teamScore.setArguments(item.getTeam2Id(), item.getFlag2());
        temp.addTable(teamScore);
        list.add(temp);

        temp = new BasicTableParser();
        temp.setHttpUriRequest(getTeamPreMatches(item.getTeam1Id(), item.getDate()));
        // teamPre is likewise one instance for both teams' upcoming matches, with setParseCount(2)
        // applied before its second add.
        Table teamPre = new MatchDataTeamPre();
        temp.addTable(teamPre);
        list.add(temp);

        temp = new BasicTableParser();
        temp.setHttpUriRequest(getTeamPreMatches(item.getTeam2Id(), item.getDate()));
        teamPre.setParseCount(2);
        temp.addTable(teamPre);
        list.add(temp);
        return list;
    }

    /**
     * Two-team ranking request sent to its own endpoint with both team ids and the league type;
     * football and basketball use it for every status that includes a ranking.
     */
    private static HttpUriRequest getMatchTeamOrder(String team_id1, String team_id2, String league_type) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("team_id1", team_id1));
        parms.add(new NameValuePair<String, String>("team_id2", team_id2));
        parms.add(new NameValuePair<String, String>("league_type", league_type));
        String url = HttpUtil.formatWithDpc(MATCH_TEAM_ORDER, parms);
        Logger.e(url);
        return new HttpGet(url);
    }

    /**
     * NBA counterpart of getCBAPlayerMatchInfo, sending mid and pid instead of game and player,
     * and likewise not logging its URL.
     */
    public static Request<BaseParser> getNBAPlayerMatchInfo(
            String matchId, String playerId, BaseParser parser,
            OnProtocolTaskListener listener) {
        List<NameValuePair<String, String>> list = new ArrayList<NameValuePair<String, String>>(2);
        list.add(new NameValuePair<String, String>("mid", matchId));
        list.add(new NameValuePair<String, String>("pid", playerId));
        String url = HttpUtil.formatWithDpc(PLAYER_MATCH_NBA, list);
        return new SDKSportRequest<BaseParser>(url, parser, listener);
    }

    /**
     * Returns a standings URL string for the basketball PlayerOrderItem. type=seed is added only
     * when the data source is exactly "nba", and the URL is logged through Config rather than
     * Logger.
     */
    private static String getNBATeamOrderString(final String discipline,
                                                final String dataFrom) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("_sport_t_", discipline));
        parms.add(new NameValuePair<String, String>("_sport_s_", dataFrom));
        parms.add(new NameValuePair<String, String>("_sport_a_", "teamorder"));
        if ("nba".equals(dataFrom)) {
            parms.add(new NameValuePair<String, String>("type", "seed"));
        }
        String url = HttpUtil.formatWithDpc(API, parms);
        Config.e(url);
        return url;
    }

    /**
     * Entry point for the main match page. A null item, or a type with no case here, gives an
     * empty array, so the caller never receives null; NBA and CBA share getBasketball.
     */
    public static BasicTableParser[] getParsers(final MatchItem item) {
        if (item == null) {
            return new BasicTableParser[0];
        }
        List<BasicTableParser> list = null;
        switch (item.getType()) {
            case FOOTBALL:
                list = getFootball(item);
                break;
            case CBA:
            case NBA:
                list = getBasketball(item);
                break;
            case TENNIS:
                list = getTennis(item);
                break;
            case BILLIARD:
                list = getBilliard(item);
                break;
            case VTBN:
                list = getVTBNC(item);
                break;
        }
        // list stays null when item.getType() matches none of the cases above.
        if (list == null) {
            return new BasicTableParser[0];
        }
        int size = list.size();
        BasicTableParser[] parsers = new BasicTableParser[size];
        for (int i = 0; i < size; i++) {
            parsers[i] = list.get(i);
        }
        return parsers;
    }

    /**
     * Other match data for a player page, sent to PLAYER_MATCH_OTHER with the match id only.
     */
    public static Request<BaseParser> getPlayerMatchOtherInfo(
            String mid, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair<String, String>> list = new ArrayList<NameValuePair<String, String>>(1);
        list.add(new NameValuePair<String, String>("mid", mid));
        String url = HttpUtil.formatWithDpc(PLAYER_MATCH_OTHER, list);
        return new SDKSportRequest<BaseParser>(url, parser, listener);
    }

    /**
     * Endpoint for getPlayerMatchQuarter; it spells out the same base that BKWC_BASE_URL holds
     * below.
     */
    public static final String PLAYER_MATCH_QUARTER = "https://events.sports.galvevio.com.cn/bkwc/api/beitai/playermatchquarter";

    /**
     * Sends mid and pid; like the other Volley builders here, it does not log its URL.
     */
    public static Request<BaseParser> getPlayerMatchQuarter(
            String mid, String pid, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair<String, String>> list = new ArrayList<NameValuePair<String, String>>(2);
        list.add(new NameValuePair<String, String>("mid", mid));
        list.add(new NameValuePair<String, String>("pid", pid));
        String url = HttpUtil.formatWithDpc(PLAYER_MATCH_QUARTER, list);
        return new SDKSportRequest<BaseParser>(url, parser, listener);
    }


    /**
     * Common base of the two endpoints below, which append their own paths to it.
     */
    private static final String BKWC_BASE_URL = "https://events.sports.galvevio.com.cn/bkwc/api";
    public static final String PLAYER_MATCH_OTHER = BKWC_BASE_URL + "/beitai/match";
    public static final String  PLAYER_MATCH_SHOTCOORD = BKWC_BASE_URL + "/beitai/shotcoord";

    /**
     * 投篮热图数据接口
     **/
    public static Request<BaseParser> getPlayerMatchShotCoord(
            String mid, String tid, String pid, BaseParser parser, OnProtocolTaskListener listener) {
        // Sends match, team and player ids as mid, tid and pid; this is the only builder in this
        // class that needs a team id.
        List<NameValuePair<String, String>> list = new ArrayList<NameValuePair<String, String>>(3);
        list.add(new NameValuePair<String, String>("mid", mid));
        list.add(new NameValuePair<String, String>("tid", tid));
        list.add(new NameValuePair<String, String>("pid", pid));
        String url = HttpUtil.formatWithDpc(PLAYER_MATCH_SHOTCOORD, list);
        return new SDKSportRequest<BaseParser>(url, parser, listener);
    }

    /**
     * Upcoming matches for one team, with limit fixed at 5 and begin set to the given date; both
     * match-info builders call it once per team.
     */
    public static HttpUriRequest getTeamPreMatches(final String id, final String date) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("_sport_t_", "livecast"));
        parms.add(new NameValuePair<String, String>("_sport_a_", "getTeamPreMatches"));
        parms.add(new NameValuePair<String, String>("id", id));
        parms.add(new NameValuePair<String, String>("limit", "5"));
        parms.add(new NameValuePair<String, String>("begin", date));
        String url = HttpUtil.formatWithDpc(API, parms);
        Logger.e(url);
        return new HttpGet(url);
    }

    /**
     * Recent results for one team, keyed by team id, with no limit or date sent.
     */
    public static HttpUriRequest getTeamRecentMatches(final String id) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("_sport_t_", "livecast"));
        parms.add(new NameValuePair<String, String>("_sport_a_", "getTeamRecentMatches"));
        parms.add(new NameValuePair<String, String>("id", id));
        String url = HttpUtil.formatWithDpc(API, parms);
        Logger.e(url);
        return new HttpGet(url);
    }

    /**
     * Head-to-head history between two teams of one discipline, bounded by max_date; both
     * match-info builders pass the match date.
     */
    public static HttpUriRequest getTeamVSTeamMatches(final String team_id1,
                                                      final String team_id2, final String discipline, final String max_date) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("_sport_t_", "livecast"));
        parms.add(new NameValuePair<String, String>("_sport_a_", "getTeamVSTeamMatches"));
        parms.add(new NameValuePair<String, String>("id1", team_id1));
        parms.add(new NameValuePair<String, String>("id2", team_id2));
        parms.add(new NameValuePair<String, String>("discipline", discipline));
        parms.add(new NameValuePair<String, String>("max_date", max_date));
        String url = HttpUtil.formatWithDpc(API, parms);
        Logger.e(url);
        return new HttpGet(url);
    }

    /**
     * Tennis fetches statistics only for ONGOING or FINISH, through the getmatch builder, and
     * always appends match info, so a FUTURE match gets match info alone.
     */
    private static List<BasicTableParser> getTennis(final MatchItem item) {
        List<BasicTableParser> list = new ArrayList<BasicTableParser>();
        BasicTableParser parser;
        switch (item.getZbjztEnumValue()) {
            case ONGOING:
            case FINISH:
                parser = new BasicTableParser();
                parser.setHttpUriRequest(getBasketballStatics(item
                        .getDiscipline(), item.getData_from(), item
                        .getLivecast_id()));
                parser.addTable(new TennisMatchStats());
                list.add(parser);
                break;
        }
        list.addAll(getMatchInfoParser(item));
        return list;
    }
    /**
     * Same shape as getTennis, but the statistics come from getVTBNCStatics instead of the
     * getmatch builder.
     */
    private static List<BasicTableParser> getVTBNC(final MatchItem item) {
        List<BasicTableParser> list = new ArrayList<BasicTableParser>();
        BasicTableParser parser;
        switch (item.getZbjztEnumValue()) {
            case ONGOING:
            case FINISH:
                parser = new BasicTableParser();
                parser.setHttpUriRequest(getVTBNCStatics(item.getLivecast_id()));
                parser.addTable(new VTBNCMatchStats());
                list.add(parser);
                break;
        }
        list.addAll(getMatchInfoParser(item));
        return list;
    }
    /**
     * Uses _sport_t_ common with action getMatchHighSpeed and no _sport_s_, keyed by the livecast
     * id.
     */
    private static HttpUriRequest getVTBNCStatics(final String livecast_id) {
        final List<NameValuePair<String, String>> parms = new ArrayList<NameValuePair<String, String>>();
        parms.add(new NameValuePair<String, String>("_sport_t_", "common"));
        parms.add(new NameValuePair<String, String>("_sport_a_", "getMatchHighSpeed"));
        parms.add(new NameValuePair<String, String>("id", livecast_id));
        String url = HttpUtil.formatWithDpc(API, parms);
        Logger.e(url);
        return new HttpGet(url);
    }
}
