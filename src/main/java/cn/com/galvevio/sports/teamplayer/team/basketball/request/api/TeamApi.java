/*
 * Holds the endpoint addresses of a basketball statistics service and builds one request per
 * query. Each endpoint is the base address joined with a path ending in "?", assigned in the
 * static block, so a query string can follow it. Most methods collect NameValuePair parameters,
 * usually an id plus "dpc" set to "1", pass them with an endpoint to the inherited format helper,
 * and wrap the resulting URL with the caller's parser and callback in a ParserRequest.
 * getMonthScheduleUrl returns only the URL string, and getTransferLink and getTeamLineup create
 * their own parser instead of taking one.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.request.api;

import app.res.log.Logger;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.SportsUrls;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamLineupParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TransforMidParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TeamApi extends SportsUrls {

    /**
     * Shared prefix for every endpoint except transferUrl; the endpoints are concatenated from it
     * once in the static block, so reassigning it later does not change them.
     */
    public static String baseUrl = "http://stats-api.example";

    /** 球队详情api */
    public static String teamInfoUrl;

    /** 球队月赛程接口 */
    public static String scheduleUrl;

    /** 球队数据排名 */
    public static String teamRankUrl;

    /** 球员数据排名 */
    public static String playerRankUrl;

    /**
     * Endpoint used by getTeamStatsKing.
     */
    public static String teamStatsKingUrl;

    /**
     * Player list endpoint, used by getTeamLineup.
     */
    public static String playerStatsListUrl;

    public static String playerSummaryUrl;

    public static String playerSummaryBestUrl;
    /** 球员统计数据 */
    public static String playerStatsUrl;

    /**
     * Endpoint used by getTeamSummaryKing.
     */
    public static String teamSummaryKingUrl;

    public static String teamSummaryUrl;

    public static String transferUrl;

    static {
        // Each path ends with "?", ready for the query string that format appends.
        teamInfoUrl = baseUrl+"/as/api/team?";
        playerStatsListUrl = baseUrl+"/as/api/stats/players?";
        scheduleUrl = baseUrl+"/as/api/schedule/team_month?";

        teamRankUrl = baseUrl+"/as/api/team/rank?";
        playerRankUrl = baseUrl+"/as/api/player/rank?";

        teamSummaryUrl = baseUrl + "/as/api/team/summary?";

        teamStatsKingUrl = baseUrl+"/as/api/team/statsking?";
        teamSummaryKingUrl = baseUrl + "/as/api/team/summaryking?";
        playerSummaryUrl = baseUrl+"/as/api/player/summary?";
        playerSummaryBestUrl = baseUrl+"/as/api/player/summary_best?";
        playerStatsUrl = baseUrl+"/as/api/stats/player?";

        // Built without baseUrl and with a different scheme, so it has to be changed separately
        // from the other endpoints.
        transferUrl = "https://stats-api.example/api/apitrans/transfer?";

    }

    /** 获取球队详情 */
    public static ParserRequest getTeamInfo(String teamId,
                                            BaseParser parser,
                                            ParserCallback callback) {
        // Only the team id and the dpc flag are sent.
        List<NameValuePair> params = new ArrayList<>();
        params.add(
                new BasicNameValuePair("tid",
                        teamId));
        params.add(new BasicNameValuePair("dpc", "1"));
        String url = format(teamInfoUrl, params);
        return new ParserRequest(url, parser, callback);
    }

    /**
     * limit is passed through as given; getTeamSummaryPage fixes it at 20 and adds a page instead.
     */
    public static ParserRequest getTeamSummary(String teamId,
                                               String limit,
                                               BaseParser parser,
                                               ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("tid",
                teamId));
        params.add(new BasicNameValuePair("limit",
                limit));
        params.add(new BasicNameValuePair("dpc", "1"));
        String url = format(teamSummaryUrl, params);
        return new ParserRequest(url, parser, callback);
    }
    /**
     * Paged form of getTeamSummary on the same endpoint: page comes from the caller, while limit
     * is fixed at "20".
     */
    public static ParserRequest getTeamSummaryPage(String teamId,
                                                   String page,
                                                   BaseParser parser,
                                                   ParserCallback callback){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("tid",
                teamId));
        params.add(new BasicNameValuePair("page",
                page));
        params.add(new BasicNameValuePair("limit",
                "20"));
        params.add(new BasicNameValuePair("dpc", "1"));
        String url = format(teamSummaryUrl, params);
        return new ParserRequest(url, parser, callback);
    }

    public static ParserRequest getTeamSummaryKing(String teamId,
                                                   BaseParser parser,
                                                   ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(
                new BasicNameValuePair("tid",
                        teamId));
        params.add(new BasicNameValuePair("dpc", "1"));
        String url = format(teamSummaryKingUrl, params);
        return new ParserRequest(url, parser, callback);
    }
    /**
     * Asks for per-game averages through the fixed split value "average", alongside the player id
     * and dpc.
     */
    public static ParserRequest getPlayerStats(String playerId,
                                               BaseParser parser,
                                               ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(
                new BasicNameValuePair("pid",
                        playerId));
        params.add(
                new BasicNameValuePair("split",
                        "average"));
        params.add(new BasicNameValuePair("dpc", "1"));
        String url = format(playerStatsUrl, params);
        return new ParserRequest(url, parser, callback);
    }

    /**
     * Same parameters as getPlayerSummary and getPlayerRank, pid and dpc; only the endpoint
     * differs.
     */
    public static ParserRequest getPlayerSummaryBest(String playerId,
                                               BaseParser parser,
                                               ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(
                new BasicNameValuePair("pid",
                        playerId));
        params.add(new BasicNameValuePair("dpc", "1"));
        String url = format(playerSummaryBestUrl, params);
        return new ParserRequest(url, parser, callback);
    }

    /**
     * Player id and dpc only, sent to the player summary endpoint.
     */
    public static ParserRequest getPlayerSummary(String playerId,
                                               BaseParser parser,
                                               ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(
                new BasicNameValuePair("pid",
                        playerId));
        params.add(new BasicNameValuePair("dpc", "1"));
        String url = format(playerSummaryUrl, params);
        return new ParserRequest(url, parser, callback);
    }

    /**
     * Player id and dpc only, sent to the player rank endpoint.
     */
    public static ParserRequest getPlayerRank(String playerId,
                                               BaseParser parser,
                                               ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(
                new BasicNameValuePair("pid",
                        playerId));
        params.add(new BasicNameValuePair("dpc", "1"));
        String url = format(playerRankUrl, params);
        return new ParserRequest(url, parser, callback);
    }

    /** 获取月赛程url，adjacent 为 true 时加上相邻月，如1月就是 12,1,2 */
    public static String getMonthScheduleUrl(String teamId, int month, boolean adjacent) {
        // Wraps month 1 back to 12 for the previous month.
        int last = month - 1;
        if (last == 0) {
            last = 12;
        }
        // Wraps past December: month 12 gives next 13 % 12 = 1, so with adjacent set the month
        // value is "11,12,1".
        int next = month + 1;
        if (next > 12) {
            next = next % 12;
        }
        List<NameValuePair> params = new ArrayList<>();
        // Both branches put tid first; only the month value differs, three comma-joined months
        // versus one.
        if (adjacent) {
            params.add(
                    new BasicNameValuePair("tid",
                            teamId));
                    params.add(
                    new BasicNameValuePair("month",
                            String.valueOf(last)+","+String.valueOf(month)+","+String.valueOf(next)));
        }else {
            params.add(
                    new BasicNameValuePair("tid",
                            teamId));
            params.add(
                    new BasicNameValuePair("month",
                            String.valueOf(month)));
        }
       // Uses formatWithDpc and adds no dpc pair itself, unlike the request builders, and returns
       // the URL without wrapping it in a request.
       return formatWithDpc(scheduleUrl,params);
    }


    /**
     * stats_type is sent as season_type, ahead of tid and dpc.
     */
    public static ParserRequest getTeamRank(String teamId,
                                                        String stats_type,
                                                        BaseParser parser,
                                                        ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("season_type",
                stats_type));
        params.add(
                new BasicNameValuePair("tid",
                        teamId));
        params.add(new BasicNameValuePair("dpc", "1"));
        String url = format(teamRankUrl, params);
        ParserRequest request = new ParserRequest(url, parser, callback);
        // Formats the same parameters a second time only to log the URL; the returned request is
        // unaffected.
        Logger.log(format(teamRankUrl, params));
        return request;
    }

    /**
     * Same parameter set as getTeamRank, sent to the stats-king endpoint and without logging.
     */
    public static ParserRequest getTeamStatsKing(String teamId,
                                                        String stats_type,
                                                        BaseParser parser,
                                                        ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("season_type",
                stats_type));
        params.add(
                new BasicNameValuePair("tid",
                        teamId));
        params.add(new BasicNameValuePair("dpc", "1"));
        String url = format(teamStatsKingUrl, params);
        return new ParserRequest(url, parser, callback);
    }

    /** id 为直播id */
    public static ParserRequest getTransferLink(String id,
                                                         ParserCallback<TransforMidParser> callback) {
        // Fixed sport, league and id-kind parameters choose the lookup; no dpc pair is sent, and a
        // new TransforMidParser is created for each request.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("_sport_t_",
                "basketball"));
        params.add(
                new BasicNameValuePair("_sport_s_",
                        "nba"));
        params.add(
                new BasicNameValuePair("_sport_a_",
                        "livecastid"));
        params.add(
                new BasicNameValuePair("id",
                        id));
        String url = format(transferUrl, params);
        return new ParserRequest(url, new TransforMidParser(), callback);
    }

    /**
     * 根据split获得球队球员列表
     */
    public static ParserRequest getTeamLineup(String seasonType1,
                                              String split, String tid,
                                              ParserCallback<TeamLineupParser> callback) {

        // seasonType1 is sent as season_type and split as split, followed by tid and dpc; a new
        // TeamLineupParser is created for every call.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("season_type",
                seasonType1));
        params.add(new BasicNameValuePair("split",
                split));
        params.add(
                new BasicNameValuePair("tid",
                        tid));
        params.add(new BasicNameValuePair("dpc", "1"));
        String url = format(playerStatsListUrl, params);
        return new ParserRequest(url, new TeamLineupParser(), callback);
    }

}
