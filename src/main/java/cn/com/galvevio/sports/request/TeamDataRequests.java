/*
 * Builds Apache HttpClient GET requests for the sports data endpoints and bundles them into
 * BasicTableParser objects, each pairing one request with the table objects its response fills.
 * createTeamParsers is the entry point: it first adds the team basic-info parsers, then branches
 * on sport and league type to append NBA, other basketball or football parsers. Several parsers
 * can write into one table instance, so those tables are told how many requests feed them. Every
 * request builder collects name/value pairs, passes them with a base URL to the inherited format
 * helper, logs the URL and wraps it in an HttpGet.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.db.TeamOfLeagueTable;
import cn.com.galvevio.sports.model.table.BasicInfoTable2;
import cn.com.galvevio.sports.model.table.LeagueRankTable;
import cn.com.galvevio.sports.model.table.LeagueRankTable2;
import cn.com.galvevio.sports.model.table.SquadTable;
import cn.com.galvevio.sports.model.table.StandingsTable;
import cn.com.galvevio.sports.model.table.TeamColorsTable;
import cn.com.galvevio.sports.model.table.TeamRosterItem;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.TeamItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import app.res.log.Logger;

public class TeamDataRequests extends SportsUrls {

    /**
     * Only the team id is sent; createBasicInfoParsers adds this request as its advert parser, the
     * last one in that group.
     */
    public static HttpUriRequest getTeamAdRequest(String teamId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("team_id", teamId));
        String url = format("http://data.sports.example/api/match/team_ad?", params, false);
        Logger.info(url);
        return new HttpGet(url);
    }

    /**
     * 球队信息
     */
    private static List<BasicTableParser> createBasicInfoParsers(String teamId, String sport, String league, String leagueType) {
        // Every parser created here gets the same BasicInfoTable2 instance, so results from all of
        // these requests collect in one object.
        List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();
        BasicInfoTable2 basicInfoTable = new BasicInfoTable2(sport, teamId);
        BasicTableParser basicParser = new BasicTableParser();
        basicParser.setHttpUriRequest(getTeamRequest(leagueType, sport, teamId));
        basicParser.addTable(basicInfoTable);
        parsers.add(basicParser);
        // The extra football requests need a non-empty league. Basketball gets one extra request
        // whatever the league, and any other sport gets none.
        if ("football".equals(sport) && !TextUtils.isEmpty(league)) {
            String majorId;
            String champiosId;
            // the league id decides whether it is the major id, the champions id, or neither
            if ("'1','2','3','4','5','213'".contains("'" + league + "'")) {
                majorId = league;
                champiosId = TeamOfLeagueTable.getLeagueCode(majorId);
            } else if ("'10','328'".contains("'" + league + "'")) {
                majorId = TeamOfLeagueTable.getTeamNameById(teamId);
                champiosId = league;
            } else {
                majorId = TeamOfLeagueTable.getTeamNameById(teamId);
                champiosId = TeamOfLeagueTable.getLeagueCode(majorId);
            }
            Logger.debug("majorId:" + majorId);
            Logger.debug("champiosId:" + champiosId);
            // The ids are stored on the shared table before the two football requests below, which
            // are built from the same values.
            basicInfoTable.setMajorId(majorId);
            basicInfoTable.setChampionsId(champiosId);

            BasicTableParser basicParser2 = new BasicTableParser();
            basicParser2.setHttpUriRequest(getFootballTeamOrderRequest(sport, leagueType, majorId, teamId));
            basicParser2.addTable(basicInfoTable);
            parsers.add(basicParser2);

            BasicTableParser basicParser1 = new BasicTableParser();
            // champiosId is passed as the type parameter of the team_rank request.
            basicParser1.setHttpUriRequest(getTeamRankRequest(champiosId, teamId));
            basicParser1.addTable(basicInfoTable);
            parsers.add(basicParser1);
        } else if ("basketball".equals(sport)) {
            BasicTableParser basicParser2 = new BasicTableParser();
            basicParser2.setHttpUriRequest(getTeamOrderRequest(sport, leagueType, teamId));
            basicParser2.addTable(basicInfoTable);
            parsers.add(basicParser2);
        }
        // The recent-matches and advert requests are added for every sport, so they always end the
        // list.
        BasicTableParser recentMatchesParser = new BasicTableParser();
        recentMatchesParser.setHttpUriRequest(getTeamRecentMatchesRequest(teamId));
        recentMatchesParser.addTable(basicInfoTable);
        parsers.add(recentMatchesParser);
        // advert
        BasicTableParser adInfoPrser = new BasicTableParser();
        adInfoPrser.setHttpUriRequest(getTeamAdRequest(teamId));
        adInfoPrser.addTable(basicInfoTable);
        parsers.add(adInfoPrser);
        // This runs only after all parsers are added, so the count matches the list exactly.
        // Football with a league gives 5, basketball 4 and any other sport 3.
        basicInfoTable.setRequestCount(parsers.size());
        return parsers;
    }

    /**
     * 篮球
     */
    private static List<BasicTableParser> createBasketballParsers(String sport, String league, String teamId, String league_type) {
        // Non-NBA basketball parses standings into LeagueRankTable2 and the roster into a
        // TeamRosterItem built with false. The NBA variant uses LeagueRankTable and true instead.
        List<BasicTableParser> parserList = new ArrayList<BasicTableParser>();
        BasicTableParser basicParser = new BasicTableParser();
        basicParser.setHttpUriRequest(getTeamOrderRequest(sport, league, teamId));
        basicParser.addTable(new LeagueRankTable2(teamId));
        parserList.add(basicParser);

        BasicTableParser basicParser1 = new BasicTableParser();
        basicParser1.setHttpUriRequest(getTeamPlayersRequest(sport, league, teamId));
        // The roster table gets a TeamItem built from the same league, sport and league type that
        // the requests use.
        TeamRosterItem teamRosterItem2 = new TeamRosterItem(false);
        TeamItem team2 = new TeamItem();
        team2.setDataFrom(league);
        team2.setDiscipline(sport);
        team2.setLeague_type(league_type);
        teamRosterItem2.setTeamItem(team2);
        basicParser1.addTable(teamRosterItem2);
        parserList.add(basicParser1);

        return parserList;
    }

    /**
     * 足球
     */
    private static List<BasicTableParser> createFootballParsers(String sport, String league, String league_type, String teamId) {
        // Football adds four parsers: standings, two that feed one SquadTable, and team colours.
        List<BasicTableParser> parserList = new ArrayList<BasicTableParser>();

        BasicTableParser basicParser = new BasicTableParser();
        basicParser.setHttpUriRequest(getFootballTeamOrderRequest(sport, league, league_type, teamId));
        basicParser.addTable(new StandingsTable(teamId));
        parserList.add(basicParser);

        // One SquadTable instance is filled by both the getteam request and the players-by-type
        // request that follow.
        SquadTable squadTable = new SquadTable();
        BasicTableParser basicParser1 = new BasicTableParser();
        basicParser1.setHttpUriRequest(getTeamRequest(league, sport, teamId));
        basicParser1.addTable(squadTable);
        parserList.add(basicParser1);

        basicParser1 = new BasicTableParser();
        basicParser1.setHttpUriRequest(getTeamPlayersByTypeRequest(sport, league, league_type, teamId));
        // This number matches the two parsers that share squadTable, so adding or removing one of
        // them means changing it.
        squadTable.setRequestCount(2);
        TeamItem team1 = new TeamItem();
        team1.setDataFrom(league);
        team1.setDiscipline(sport);
        team1.setLeague_type(league_type);
        squadTable.setTeamItem(team1);
        basicParser1.addTable(squadTable);
        parserList.add(basicParser1);

        BasicTableParser parser = new BasicTableParser();
        // Unlike most builders here, the colours request starts from getBaseParms(), so it carries
        // whatever base parameters that helper supplies.
        parser.setHttpUriRequest(getTeamColorsRequest(sport, league, teamId));
        parser.addTable(new TeamColorsTable());
        parserList.add(parser);

        return parserList;
    }

    /**
     * NBA
     */
    private static List<BasicTableParser> createNbaParsers(String sport, String league, String teamId, String league_type) {
        List<BasicTableParser> parserList = new ArrayList<BasicTableParser>();
        BasicTableParser basicParser = new BasicTableParser();
        // getTeamOrderRequest adds type=team only when the league argument passed here equals
        // "nba".
        basicParser.setHttpUriRequest(getTeamOrderRequest(sport, league, teamId));
        basicParser.addTable(new LeagueRankTable(teamId));
        parserList.add(basicParser);

        BasicTableParser basicParser1 = new BasicTableParser();
        basicParser1.setHttpUriRequest(getTeamPlayersRequest(sport, league, teamId));
        TeamRosterItem teamRosterItem = new TeamRosterItem(true);
        TeamItem team = new TeamItem();
        team.setDataFrom(league);
        team.setDiscipline(sport);
        team.setLeague_type(league_type);
        teamRosterItem.setTeamItem(team);
        basicParser1.addTable(teamRosterItem);
        parserList.add(basicParser1);

        return parserList;
    }

    public static BasicTableParser[] createTeamParsers(String teamId, String sport, String leagueType, String league) {
        // leagueType is not checked here. An empty teamId, sport or league yields an empty array
        // rather than null, so callers can iterate without a check.
        if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(sport) || TextUtils.isEmpty(league))
            return new BasicTableParser[0];
        List<BasicTableParser> parsers = new ArrayList<BasicTableParser>();

        // 球队基本信息。
        parsers.addAll(createBasicInfoParsers(teamId, sport, leagueType, league));
        // Basic-info parsers always come first and sport-specific ones are appended after them. A
        // sport other than basketball or football gets only the basic-info set.
        if ("basketball".equals(sport)) {
            // Only an exact lowercase "nba" league type selects the NBA parsers; every other
            // basketball league type uses the generic basketball set.
            if (leagueType.equals("nba")) {
                parsers.addAll(createNbaParsers(sport, league, teamId, leagueType));
            } else {
                parsers.addAll(createBasketballParsers(sport, league, teamId, leagueType));
            }
        } else if ("football".equals(sport)) {
            parsers.addAll(createFootballParsers(sport, league, leagueType, teamId));
        }

        int size = parsers.size();
        Logger.debug(size);
        // Passing a presized array lets toArray fill and return that same array.
        return parsers.toArray(new BasicTableParser[size]);
    }

    /**
     * 足球 联赛排名
     */
    public static HttpUriRequest getFootballTeamOrderRequest(String sport, String league, String league_type, String teamId) {
        // Uses the same teamOrder action as getTeamOrderRequest, but always sends use_type=team
        // and the caller's league type.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", sport));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "teamOrder"));
        params.add(new BasicNameValuePair("use_type", "team"));
        params.add(new BasicNameValuePair("type", league_type));
        params.add(new BasicNameValuePair("id", teamId));
        String url = format("http://data.sports.example/api/apitrans/transfer?", params);
        Logger.info(url);
        return new HttpGet(url);
    }

    /**
     * Uses the same getteamplayers action as getTeamPlayersRequest, plus a type parameter carrying
     * the league type.
     */
    private static HttpUriRequest getTeamPlayersByTypeRequest(String sport, String league, String league_type, String teamId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", sport));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "getteamplayers"));
        params.add(new BasicNameValuePair("type", league_type));
        params.add(new BasicNameValuePair("id", teamId));
        String url = format("http://data.sports.example/api/apitrans/transfer?", params);
        Logger.info(url);
        return new HttpGet(url);
    }

    /**
     * 篮球联赛排名
     */
    public static HttpUriRequest getTeamOrderRequest(String sport, String league, String teamId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", sport));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "teamOrder"));
        // For every league other than exactly "nba", the query carries only sport, league, action
        // and id.
        if ("nba".equals(league))
            params.add(new BasicNameValuePair("type", "team"));
        params.add(new BasicNameValuePair("id", teamId));
        String url = format("http://data.sports.example/api/apitrans/transfer?", params);
        Logger.info(url);
        return new HttpGet(url);
    }

    private static HttpUriRequest getTeamColorsRequest(String sport, String league, String teamId) {
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("_sport_t_", sport));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "getteam"));
        params.add(new BasicNameValuePair("id", teamId));
        String url = format("http://data.sports.example/api/apitrans/transfer?", params);
        Logger.info(url);
        return new HttpGet(url);

    }

    /**
     * Takes no arguments; the query holds only the app key.
     */
    public static HttpUriRequest getLeftDisplayRequest() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
        String url = SportsUrls.format("http://www.sports.example/api/client/control/left_display_v7.json?", params);
        Logger.info(url);
        return new HttpGet(url);
    }

    /**
     * Goes to a different host than the transfer requests. type carries whatever id the caller
     * supplies, such as champiosId in createBasicInfoParsers.
     */
    public static HttpUriRequest getTeamRankRequest(String type, String teamId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("id", teamId));
        String url = format("http://client.sports.example/api/against/team_rank?", params);
        Logger.info(url);
        return new HttpGet(url);
    }

    private static HttpUriRequest getTeamRequest(String league, String sport, String teamId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "getteam"));
        params.add(new BasicNameValuePair("_sport_t_", sport));
        params.add(new BasicNameValuePair("id", teamId));
        // Like the recent-matches and advert requests, this one calls the three-argument format
        // with false, unlike the two-argument calls elsewhere in the class.
        String url = SportsUrls.format("http://data.sports.example/api/apitrans/transfer?", params, false);
        Logger.info(url);
        return new HttpGet(url);
    }

    private static HttpUriRequest getTeamPlayersRequest(String sport, String league, String teamId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", sport));
        params.add(new BasicNameValuePair("_sport_s_", league));
        params.add(new BasicNameValuePair("_sport_a_", "getteamplayers"));
        params.add(new BasicNameValuePair("id", teamId));
        String url = SportsUrls.format("http://data.sports.example/api/apitrans/transfer?", params);
        Logger.info(url);
        return new HttpGet(url);

    }

    public static HttpUriRequest getTeamRecentMatchesRequest(String team_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The sport type is fixed to livecast whatever the team's sport, so only the team id
        // varies between calls.
        params.add(new BasicNameValuePair("_sport_t_", "livecast"));
        params.add(new BasicNameValuePair("_sport_a_", "getTeamRecentMatches"));
        params.add(new BasicNameValuePair("id", team_id));
        String url = format("http://data.sports.example/api/apitrans/transfer?", params, false);
        Logger.info(url);
        return new HttpGet(url);
    }
}
