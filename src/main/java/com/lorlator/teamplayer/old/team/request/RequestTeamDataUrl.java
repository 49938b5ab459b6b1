/*
 * Builds the list of HTTP GET requests and parsers that fill a team page, and returns them to the
 * caller as a BasicTableParser array. getParsers checks its inputs, then adds the base-info
 * parsers from getBaseInfo, followed by the parsers for the team's sport: NBA or other basketball,
 * or football. In every parser, one request from the builder methods is paired with one table
 * object that parses its response. The builders put the query parameters in a NameValuePair list
 * and pass it to HttpUtil.formatWithDpc with a fixed endpoint. Some tables are shared by several
 * parsers and are told how many responses to expect through setParseCount.
 */
package com.lorlator.teamplayer.old.team.request;

import android.text.TextUtils;

import com.base.bean.NameValuePair;
import com.base.log.Config;
import com.lorlator.BasicTableParser;
import com.lorlator.bean.TeamItem;
import com.lorlator.db.TeamOfLeagueTable;
import com.lorlator.http.HttpUtil;
import com.lorlator.teamplayer.old.table.BasketballTeamPlayers;
import com.lorlator.teamplayer.old.table.CbaTeamOrder;
import com.lorlator.teamplayer.old.table.FootballTeamOrder;
import com.lorlator.teamplayer.old.table.FootballTeamPlayers;
import com.lorlator.teamplayer.old.table.FootballTeamUniforms;
import com.lorlator.teamplayer.old.table.NbaTeamOrder;
import com.lorlator.teamplayer.old.table.TeamBaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class RequestTeamDataUrl {

    /**
     * Only getTeamOfMajorLeague and getTeamOrderOfCL send this key; the transfer-endpoint builders
     * do not.
     */
    private static final String app_key = "YOUR_APP_KEY";


    /**
     * 获取球队基础信息
     */
    private static List<BasicTableParser> getBaseInfo(String teamId, String sportType, String jumpExtra, String leagueType) {
        // Every parser built here is given the same TeamBaseInfo instance, so that one object
        // collects all the responses. The count depends on the sport: football with a non-empty
        // jumpExtra gets 5 parsers, basketball gets 4, and football without jumpExtra or any other
        // sport gets 3.
        List<BasicTableParser> basicTableParserList = new ArrayList<>();
        TeamBaseInfo teamBaseInfo = new TeamBaseInfo(sportType, teamId);
        BasicTableParser basicTableParser = new BasicTableParser();
        HttpUriRequest getTeamInfo = getTeamInfo(leagueType, sportType, teamId);
        basicTableParser.setHttpUriRequest(getTeamInfo);
        basicTableParser.addTable(teamBaseInfo);
        basicTableParserList.add(basicTableParser);
        if ("football".equals(sportType)) {
            // With an empty jumpExtra, football skips both the league order and the
            // champions-league rank requests.
            if (!TextUtils.isEmpty(jumpExtra)) {
                String majorId;
                String championsId;
                // jumpExtra is wrapped in quotes before the contains check, so only a whole id can
                // match. For example, "21" becomes "'21'", which is not in the list, so it falls
                // through; unquoted, it would have matched inside '213'.
                if ("'1','2','3','4','5','213'".contains("'" + jumpExtra + "'")) {//五大联赛  jumpExtra == 联赛Id
                    // Here the league id is given, and the champions id is looked up from it.
                    championsId = TeamOfLeagueTable.getChampionsId(jumpExtra);
                    majorId = jumpExtra;
                } else if ("'10','328'".contains("'" + jumpExtra + "'")) {//欧冠 jumpExtra == 欧冠Id
                    // Here the champions id is given, and the major league id is looked up from
                    // the team id.
                    majorId = TeamOfLeagueTable.getInstance().getMajorId(teamId);
                    championsId = jumpExtra;
                } else {//其他联赛 jumpExtra == 联赛Id
                    // Neither id is known from jumpExtra, so both are derived from the team: the
                    // major league id first, then the champions id from that.
                    majorId = TeamOfLeagueTable.getInstance().getMajorId(teamId);
                    championsId = TeamOfLeagueTable.getChampionsId(majorId);
                }
                Config.e("majorId:" + majorId);
                Config.e("champiosId:" + championsId);
                // The resolved ids are stored on the shared TeamBaseInfo and also used in the two
                // requests below.
                teamBaseInfo.setMajorId(majorId);
                teamBaseInfo.setChampiosId(championsId);
                BasicTableParser basicTableParser_teamOrder = new BasicTableParser();
                // majorId goes into the "type" parameter of the football order request.
                HttpUriRequest getFootballTeamOrder = getFootballTeamOrder(sportType, leagueType, majorId, teamId);
                basicTableParser_teamOrder.setHttpUriRequest(getFootballTeamOrder);
                basicTableParser_teamOrder.addTable(teamBaseInfo);
                basicTableParserList.add(basicTableParser_teamOrder);
                //欧冠积分
                BasicTableParser basicTableParser_teamroder_of_cl = new BasicTableParser();
                // championsId goes into the "type" parameter of the rank request.
                HttpUriRequest getTeamRank = getTeamOrderOfCL(championsId, teamId);
                basicTableParser_teamroder_of_cl.setHttpUriRequest(getTeamRank);
                basicTableParser_teamroder_of_cl.addTable(teamBaseInfo);
                basicTableParserList.add(basicTableParser_teamroder_of_cl);
            }
        } else if ("basketball".equals(sportType)) {
            //积分排名
            BasicTableParser basicTableParser_teamOrder = new BasicTableParser();
            HttpUriRequest basketballTeamOrder = getBasketballTeamOrder(sportType, leagueType, teamId);
            basicTableParser_teamOrder.setHttpUriRequest(basketballTeamOrder);
            basicTableParser_teamOrder.addTable(teamBaseInfo);
            basicTableParserList.add(basicTableParser_teamOrder);
        }
        //球队赛程
        BasicTableParser basicTableParser_teamRecentMatches = new BasicTableParser();
        HttpUriRequest getTeamRecentMatches = getTeamRecentMatches(teamId);
        basicTableParser_teamRecentMatches.setHttpUriRequest(getTeamRecentMatches);
        basicTableParser_teamRecentMatches.addTable(teamBaseInfo);
        basicTableParserList.add(basicTableParser_teamRecentMatches);
        //球队官网
        BasicTableParser basicTableParser_team_ad = new BasicTableParser();
        HttpUriRequest getTeamADS = getTeamOfficialWebsite(teamId);
        basicTableParser_team_ad.setHttpUriRequest(getTeamADS);
        basicTableParser_team_ad.addTable(teamBaseInfo);
        basicTableParserList.add(basicTableParser_team_ad);
        // This must run after the last add, so the count equals the number of parsers that share
        // teamBaseInfo.
        teamBaseInfo.setParseCount(basicTableParserList.size());
        return basicTableParserList;
    }

    //basketball
    public static HttpUriRequest getBasketballTeamOrder(String sportType, String leagueType, String teamId) {
        // Uses the "teamOrder" action. The extra type=team parameter is added only when leagueType
        // is "nba"; note that getParsers picks the NBA tables from jumpExtra, not from leagueType.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new NameValuePair("_sport_t_", sportType));
        list.add(new NameValuePair("_sport_s_", leagueType));
        list.add(new NameValuePair("_sport_a_", "teamOrder"));
        if ("nba".equals(leagueType)) {
            list.add(new NameValuePair("type", "team"));
        }
        list.add(new NameValuePair("id", teamId));
        String url = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", list);
        return new HttpGet(url);
    }

    /**
     * get players
     */
    private static HttpUriRequest getBasketballTeamPlayers(String sportType, String leagueType, String teamId) {
        // Unlike the football players request, this one sends no "type" parameter.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new NameValuePair("_sport_t_", sportType));
        list.add(new NameValuePair("_sport_s_", leagueType));
        list.add(new NameValuePair("_sport_a_", "getteamplayers"));
        list.add(new NameValuePair("id", teamId));
        String url = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", list);
        return new HttpGet(url);
    }

    /**
     * 获取CBA
     */
    private static List<BasicTableParser> getCBA(String sportType, String leagueType, String teamId, String leagueTypeLid) {
        // Builds two parsers: team order into CbaTeamOrder and the player list into
        // BasketballTeamPlayers. getParsers uses this for any basketball jumpExtra other than
        // "nba".
        List<BasicTableParser> basicTableParserList = new ArrayList<>();
        //积分排名
        BasicTableParser basicTableParser_teamOrder = new BasicTableParser();
        HttpUriRequest basketballTeamOrder = getBasketballTeamOrder(sportType, leagueType, teamId);
        basicTableParser_teamOrder.setHttpUriRequest(basketballTeamOrder);
        CbaTeamOrder cbaTeamOrder = new CbaTeamOrder(teamId);
        basicTableParser_teamOrder.addTable(cbaTeamOrder);
        basicTableParserList.add(basicTableParser_teamOrder);

        //球员列表
        BasicTableParser basicTableParser_getteamplayers = new BasicTableParser();
        HttpUriRequest getBaskTeamPlayers = getBasketballTeamPlayers(sportType, leagueType, teamId);
        basicTableParser_getteamplayers.setHttpUriRequest(getBaskTeamPlayers);
        // The false flag and CbaTeamOrder are the only differences from getNBA, which passes true
        // and uses NbaTeamOrder.
        BasketballTeamPlayers teamPlayers = new BasketballTeamPlayers(false);
        // The TeamItem carries the league source, the sport and leagueTypeLid, and is attached as
        // the row jump object of the players table.
        TeamItem teamItem = new TeamItem();
        teamItem.setDataFrom(leagueType);
        teamItem.setDiscipline(sportType);
        teamItem.setLeague_type(leagueTypeLid);
        teamPlayers.setRowJumpObj(teamItem);
        basicTableParser_getteamplayers.addTable(teamPlayers);
        basicTableParserList.add(basicTableParser_getteamplayers);
        return basicTableParserList;
    }

    /**
     * 获取football
     */
    private static List<BasicTableParser> getFootball(String sportType, String leagueType, String jumpExtra, String teamId) {
        // Builds four parsers: order, team info, player list and jersey. Unlike getBaseInfo, which
        // passes the resolved majorId, this passes jumpExtra unchanged as the order "type".
        List<BasicTableParser> basicTableParserList = new ArrayList<>();
        //积分排名
        BasicTableParser basicTableParser_teamOrder = new BasicTableParser();
        HttpUriRequest basketballTeamOrder = getFootballTeamOrder(sportType, leagueType, jumpExtra, teamId);
        basicTableParser_teamOrder.setHttpUriRequest(basketballTeamOrder);
        FootballTeamOrder teamOrder = new FootballTeamOrder(teamId);
        basicTableParser_teamOrder.addTable(teamOrder);
        basicTableParserList.add(basicTableParser_teamOrder);
        //教练信息
        FootballTeamPlayers footballTeamPlayers = new FootballTeamPlayers();
        //球员
        BasicTableParser basicTableParser_headCoach = new BasicTableParser();
        // This is the same getteam request the base-info parser makes, but here the response feeds
        // footballTeamPlayers.
        HttpUriRequest getTeamInfo = getTeamInfo(leagueType, sportType, teamId);
        basicTableParser_headCoach.setHttpUriRequest(getTeamInfo);
        basicTableParser_headCoach.addTable(footballTeamPlayers);
        basicTableParserList.add(basicTableParser_headCoach);
        //球员列表
        BasicTableParser basicTableParser_teamPlayers = new BasicTableParser();
        HttpUriRequest getFootTeamPlayers = getFootballTeamPlayers(sportType, leagueType, jumpExtra, teamId);
        footballTeamPlayers.setParseCount(2);//和上一个是共同解析一个bean的
        TeamItem teamItem = new TeamItem();
        teamItem.setDataFrom(leagueType);
        teamItem.setDiscipline(sportType);
        teamItem.setLeague_type(jumpExtra);
        footballTeamPlayers.setRowJumpObj(teamItem);
        basicTableParser_teamPlayers.setHttpUriRequest(getFootTeamPlayers);
        basicTableParser_teamPlayers.addTable(footballTeamPlayers);
        basicTableParserList.add(basicTableParser_teamPlayers);
        //球衣
        FootballTeamUniforms footballTeamUniforms = new FootballTeamUniforms();
        BasicTableParser basicTableParser_TeamJersey = new BasicTableParser();
        // The jersey request sends the same four parameters as getTeamInfo, in a different order,
        // so football requests the same team data once for each of three different tables.
        HttpUriRequest getFootballTeamJersey = getFootballTeamJersey(sportType, leagueType, teamId);
        basicTableParser_TeamJersey.setHttpUriRequest(getFootballTeamJersey);
        basicTableParser_TeamJersey.addTable(footballTeamUniforms);
        basicTableParserList.add(basicTableParser_TeamJersey);
        return basicTableParserList;
    }

    /**
     * get team jersey
     */
    private static HttpUriRequest getFootballTeamJersey(String sportType, String leagueType, String teamId) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new NameValuePair("_sport_t_", sportType));
        list.add(new NameValuePair("_sport_s_", leagueType));
        list.add(new NameValuePair("_sport_a_", "getteam"));
        list.add(new NameValuePair("id", teamId));
        String url = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", list);
        return new HttpGet(url);
    }

    /**
     * get football team order
     */
    public static HttpUriRequest getFootballTeamOrder(String sportType, String leagueType, String jumpExtra, String teamId) {
        List<NameValuePair> list = new ArrayList<>();
        // use_type is always "team", and "type" takes whatever the caller passes: jumpExtra from
        // getFootball, or majorId from getBaseInfo.
        list.add(new NameValuePair("_sport_t_", sportType));
        list.add(new NameValuePair("_sport_s_", leagueType));
        list.add(new NameValuePair("_sport_a_", "teamOrder"));
        list.add(new NameValuePair("use_type", "team"));
        list.add(new NameValuePair("type", jumpExtra));
        list.add(new NameValuePair("id", teamId));
        String url = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", list);

        return new HttpGet(url);
    }

    /**
     * get players
     */
    private static HttpUriRequest getFootballTeamPlayers(String sportType, String leagueType, String type, String teamId) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new NameValuePair("_sport_t_", sportType));
        list.add(new NameValuePair("_sport_s_", leagueType));
        list.add(new NameValuePair("_sport_a_", "getteamplayers"));
        // The type value is jumpExtra from getFootball.
        list.add(new NameValuePair("type", type));
        list.add(new NameValuePair("id", teamId));
        String url = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", list);

        return new HttpGet(url);
    }

    /**
     * 获取NBA
     */
    private static List<BasicTableParser> getNBA(String sportType, String leagueType, String teamId, String leagueTypeId) {
        // Same structure as getCBA, but with NbaTeamOrder and BasketballTeamPlayers(true).
        List<BasicTableParser> basicTableParserList = new ArrayList<>();
        //积分排名
        BasicTableParser basicTableParser_teamOrder = new BasicTableParser();
        HttpUriRequest basketballTeamOrder = getBasketballTeamOrder(sportType, leagueType, teamId);
        basicTableParser_teamOrder.setHttpUriRequest(basketballTeamOrder);
        NbaTeamOrder nbaTeamOrder = new NbaTeamOrder(teamId);
        basicTableParser_teamOrder.addTable(nbaTeamOrder);
        basicTableParserList.add(basicTableParser_teamOrder);

        //球员列表
        BasicTableParser basicTableParser_getteamplayers = new BasicTableParser();
        HttpUriRequest getBaskTeamPlayers = getBasketballTeamPlayers(sportType, leagueType, teamId);
        basicTableParser_getteamplayers.setHttpUriRequest(getBaskTeamPlayers);
        BasketballTeamPlayers teamPlayers = new BasketballTeamPlayers(true);
        TeamItem teamItem = new TeamItem();
        teamItem.setDataFrom(leagueType);
        teamItem.setDiscipline(sportType);
        teamItem.setLeague_type(leagueTypeId);
        teamPlayers.setRowJumpObj(teamItem);
        basicTableParser_getteamplayers.addTable(teamPlayers);
        basicTableParserList.add(basicTableParser_getteamplayers);
        return basicTableParserList;
    }

    /**
     * 获取主页数据解析器数组
     *
     * @param teamId 球队Id
     * @return BasicTableParser数组
     */
    public static BasicTableParser[] getParsers(String teamId, String sportType, String jumpExtra, String leagueType) {
        BasicTableParser[] parsers;
        // jumpExtra may be empty here; only teamId, sportType and leagueType are required. If any
        // of them is empty, an empty array is returned instead of null.
        if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(sportType) || TextUtils.isEmpty(leagueType)) {
            parsers = new BasicTableParser[]{};
            return parsers;
        }
        // Order matters: the base-info parsers come first, then the sport-specific ones. A sport
        // other than basketball or football yields only the base parsers.
        List<BasicTableParser> parserList = new ArrayList<>();
        List<BasicTableParser> baseInfoParsers = getBaseInfo(teamId, sportType, jumpExtra, leagueType);
        parserList.addAll(baseInfoParsers);
        if ("basketball".equals(sportType)) {//篮球
            // Any jumpExtra other than exactly "nba", including null or empty, takes the CBA
            // branch.
            if ("nba".equals(jumpExtra)) {
                List<BasicTableParser> basicTableParserList = getNBA(sportType, leagueType, teamId, jumpExtra);
                parserList.addAll(basicTableParserList);
            } else {
                List<BasicTableParser> basicTableParserList = getCBA(sportType, leagueType, teamId, jumpExtra);
                parserList.addAll(basicTableParserList);
            }
        } else if ("football".equals(sportType)) {//足球
            List<BasicTableParser> basicTableParserList = getFootball(sportType, leagueType, jumpExtra, teamId);
            parserList.addAll(basicTableParserList);
        }
        // The result array has exactly the list's size, in the order the parsers were added.
        parsers = parserList.toArray(new BasicTableParser[parserList.size()]);
        return parsers;
    }

    /**
     * get team info
     */
    private static HttpUriRequest getTeamInfo(String lid, String sportType, String teamId) {
        List<NameValuePair> list = new ArrayList<>();
        // Callers pass leagueType as lid.
        list.add(new NameValuePair("_sport_s_", lid));
        list.add(new NameValuePair("_sport_a_", "getteam"));
        list.add(new NameValuePair("_sport_t_", sportType));
        list.add(new NameValuePair("id", teamId));
        String url = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", list);
        return new HttpGet(url);
    }

    /**
     * 获取五大联赛
     */
    public static HttpUriRequest getTeamOfMajorLeague() {
        // Unlike the transfer builders, this request goes to a separate JSON endpoint and sends
        // only the app key.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new NameValuePair("app_key", app_key));
        String url = HttpUtil.formatWithDpc("http://sports.galvevio.com.cn/api/client/control/left_display_v7.json?", list);
        return new HttpGet(url);
    }

    /**
     * get team's advertisement
     */
    public static HttpUriRequest getTeamOfficialWebsite(String teamId) {
        List<NameValuePair> list = new ArrayList<>();
        // This request is keyed by team id alone, so it is the same for every sport and league.
        list.add(new NameValuePair("team_id", teamId));
        String url = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/match/team_ad?", list);
        return new HttpGet(url);
    }

    /**
     * get team order of championsleague
     */
    public static HttpUriRequest getTeamOrderOfCL(String type, String teamId) {
        List<NameValuePair> list = new ArrayList<>();
        // In getBaseInfo, type is the resolved championsId.
        list.add(new NameValuePair("app_key", app_key));
        list.add(new NameValuePair("type", type));
        list.add(new NameValuePair("id", teamId));
        String url = HttpUtil.formatWithDpc("http://client.mix.galvevio.com.cn/api/against/team_rank?", list);
        return new HttpGet(url);
    }

    /**
     * get response of the team's recent matches
     */
    public static HttpUriRequest getTeamRecentMatches(String teamId) {
        List<NameValuePair> list = new ArrayList<>();
        // The sport parameter is fixed to "livecast" and no league is sent, so the request depends
        // only on the team id.
        list.add(new NameValuePair("_sport_t_", "livecast"));
        list.add(new NameValuePair("_sport_a_", "getTeamRecentMatches"));
        list.add(new NameValuePair("id", teamId));
        String url = HttpUtil.formatWithDpc("http://saga.sports.galvevio.com.cn/api/apitrans/transfer?", list);
        return new HttpGet(url);
    }
}
