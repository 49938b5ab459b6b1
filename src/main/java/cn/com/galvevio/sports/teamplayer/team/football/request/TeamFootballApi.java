/*
 * Builds the request for each football team or player endpoint. Every method collects its query
 * pairs, passes them with an endpoint URL to the inherited format, and wraps the result in a
 * ParserRequest bound to the given parser and callback. The request is only returned here, and the
 * loader adds the returned requests to a batch and runs it. Every request sends dpc=1, the team or
 * player id goes out as tid or pid, and lid is added only where the method takes a league.
 */
package cn.com.galvevio.sports.teamplayer.team.football.request;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.SportsUrls;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamLatestParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TeamFootballApi extends SportsUrls {

    /**
     * Every endpoint string below is concatenated from this value when the class initialises, so
     * reassigning baseUrl later leaves them unchanged.
     */
    public static String baseUrl = "http://saga.sports.galvevio.com.cn";

    /**
     * 球队赛程
     */
    public static String teamScheduleUrl = baseUrl + "/li/api/schedule/team?";

    /**
     * 球队最近赛程
     */
    public static String teamLatestUrl = baseUrl + "/li/api/schedule/team_latest?";

    /**
     * 球队数据
     */
    public static String teamStatsUrl = baseUrl + "/op/api/team/stats?";

    /**
     * The loader reads this endpoint's response with FBTeamKingParser, and the adapter turns it
     * into the important-players row.
     */
    public static String teamKingUrl = baseUrl + "/op/api/team/king?";

    /**
     * 排名
     */
    public static String teamRecordUrl = baseUrl +  "/op/api/team/record?";

    /**
     * 所有球员的数据
     */
    public static String playersStatsUrl = baseUrl + "/op/api/stats/players?";

    /**
     * 球员队伍 最近比赛
     */
    public static String playerLatestUrl = baseUrl + "/op/api/player/latest?";

    /**
     * 球员数据
     * pid 球员id
     * lid 联赛
     */
    public static String playerStatsUrl = baseUrl + "/op/api/stats/player?";

    /**
     * Only this method demands a typed FBTeamLatestParser, and only this one sends a limit, fixed
     * at 5.
     */
    public static ParserRequest getTeamLatest(String tid, String lid , FBTeamLatestParser parser, ParserCallback listener) {
        final List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("tid", tid));
        list.add(new BasicNameValuePair("lid", lid));
        list.add(new BasicNameValuePair("limit", "5"));
        list.add(new BasicNameValuePair("dpc", "1"));
        return new ParserRequest<>(format(teamLatestUrl,list), parser, listener);
    }

    /**
     * Standings send the team id alone; no league pair is added.
     */
    public static ParserRequest getTeamRecord(String tid, BaseParser parser, ParserCallback listener) {
        final List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("tid", tid));
        list.add(new BasicNameValuePair("dpc", "1"));
        return new ParserRequest<>(format(teamRecordUrl,list), parser, listener);
    }


    /**
     * Like getTeamRecord, this sends only tid and dpc.
     */
    public static ParserRequest getTeamSchedule(String tid, BaseParser parser, ParserCallback listener) {
        final List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("tid", tid));
        list.add(new BasicNameValuePair("dpc", "1"));
        return new ParserRequest<>(format(teamScheduleUrl,list), parser, listener);
    }

    public static ParserRequest getTeamKing(String tid, String lid , BaseParser parser, ParserCallback listener) {
        final List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("tid", tid));
        list.add(new BasicNameValuePair("lid", lid));
        list.add(new BasicNameValuePair("dpc", "1"));
        return new ParserRequest<>(format(teamKingUrl,list), parser, listener);
    }


    /**
     * The loader always passes the literal "league" as lid here, not the caller's league id.
     */
    public static ParserRequest getPlayerStats(String pid, String lid , BaseParser parser, ParserCallback listener) {
        final List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("pid", pid));
        list.add(new BasicNameValuePair("lid", lid));
        list.add(new BasicNameValuePair("dpc", "1"));
        return new ParserRequest<>(format(playerStatsUrl,list), parser, listener);
    }

    /**
     * The loader reads this response with FBTeamDataParser, whose season and list the adapter
     * copies into the team data row.
     */
    public static ParserRequest getTeamStats(String tid, String lid , BaseParser parser, ParserCallback listener) {
        final List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("tid", tid));
        list.add(new BasicNameValuePair("lid", lid));
        list.add(new BasicNameValuePair("dpc", "1"));
        return new ParserRequest<>(format(teamStatsUrl,list), parser, listener);
    }


    /**
     * Takes only tid, although it targets the all-players stats endpoint.
     */
    public static ParserRequest getTeamPlayers(String tid, BaseParser parser, ParserCallback listener) {
        final List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("tid", tid));
        list.add(new BasicNameValuePair("dpc", "1"));
        return new ParserRequest<>(format(playersStatsUrl,list), parser, listener);
    }

    /**
     * Sends the same pid and lid pairs as getPlayerStats, but to the player's latest endpoint.
     */
    public static ParserRequest getPlayerLatest(String pid, String lid , BaseParser parser, ParserCallback listener) {
        final List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("pid", pid));
        list.add(new BasicNameValuePair("lid", lid));
        list.add(new BasicNameValuePair("dpc", "1"));
        return new ParserRequest<>(format(playerLatestUrl,list), parser, listener);
    }

}
