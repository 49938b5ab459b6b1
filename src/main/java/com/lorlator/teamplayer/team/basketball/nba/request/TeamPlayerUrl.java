/*
 * Builds the HTTP requests that fetch team and player data for the basketball screens, and the URL
 * for a team's monthly schedule. Each builder puts query parameters into a list of NameValuePair
 * in a fixed order and joins them with an endpoint path through HttpUtil.formatWithDpc. Most
 * builders wrap that URL in an SDKSportRequest together with the caller's parser and listener. The
 * returned requests are not queued here, so the caller must send them itself. getScheduleUrl
 * returns only the URL, and the caller builds and sends the request.
 */
package com.lorlator.teamplayer.team.basketball.nba.request;

import com.base.bean.NameValuePair;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.team.parser.TeamLineupParser;
import com.lorlator.teamplayer.team.parser.TransforMidParser;

import java.util.ArrayList;
import java.util.List;

public class TeamPlayerUrl {

    /**
     * These fields are public static and not final, so they can be reassigned. The endpoint
     * strings below are joined with BASE_SAGA once, when the class initialises, so reassigning
     * BASE_SAGA later does not change them.
     */
    public static String BASE_SAGA = "http://saga.sports.galvevio.com.cn";
    //球队资料
    public static String ASS_TEAM_INFO = BASE_SAGA + "/as/api/team?";
    //球队阵容
    public static String ASS_TEAM_LINEUP = BASE_SAGA + "/as/api/stats/players?";
    //球队赛程
    public static String ASS_TEAM_RACE = BASE_SAGA + "/as/api/schedule/team_month?";
    //球队能力雷达
    public static String ASS_TEAM_RADA = BASE_SAGA + "/as/api/team/rank?";
    //球队数据之王
    public static String ASS_TEAM_DATA_KING = BASE_SAGA + "/as/api/team/statsking?";
    //球队单场之王
    public static String ASS_TEAM_DATA_SIGNLE_KING = BASE_SAGA + "/as/api/team/summaryking?";
    //球队赛果
    public static String ASS_TEAM_MATCH = BASE_SAGA + "/as/api/team/summary?";

    //球员资料
    public static String ASS_PLAYER_INFO = BASE_SAGA + "/as/api/player?";
    //球员雷达
    public static String ASS_PLAYER_RADA = BASE_SAGA + "/as/api/player/rank?";
    //球员本赛季赛果
    public static String ASS_PLAYER_MATCH = BASE_SAGA + "/as/api/player/summary?";
    //赛季最佳赛果
    public static String ASS_PLAYER_OF_SEASON = BASE_SAGA + "/as/api/player/summary_best?";
    //历史赛季
    public static String ASS_PLAYER_HISTORY = BASE_SAGA + "/as/api/stats/player?";

    /**
     * Unlike the endpoints above, this address is written out in full with https and is not built
     * from BASE_SAGA.
     */
    public static String URL_TRANSFOR_MID_LIVECASTID = "https://saga.sports.galvevio.com.cn/api/apitrans/transfer?";

    /**
     * Sends the player id as pid, with split fixed to "average". The parser and listener are
     * handed to the request unchanged.
     */
    public static SDKSportRequest getPlayerHistory(String earlyId, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("pid", earlyId));
        nameValuePairs.add(new NameValuePair("split", "average"));
        SDKSportRequest request = new SDKSportRequest(HttpUtil.formatWithDpc(ASS_PLAYER_HISTORY,
                nameValuePairs), parser, listener);
        return request;
    }

    /**
     * Sends only pid. The other player builders below share this shape and differ only in the
     * endpoint they use.
     */
    public static SDKSportRequest getPlayerInfo(String earlyId, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("pid", earlyId));
        SDKSportRequest request = new SDKSportRequest(HttpUtil.formatWithDpc(ASS_PLAYER_INFO,
                nameValuePairs), parser, listener);
        return request;
    }

    /**
     * Same single pid parameter, sent to the season results endpoint.
     */
    public static SDKSportRequest getPlayerMatch(String earlyId, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("pid", earlyId));
        SDKSportRequest request = new SDKSportRequest(HttpUtil.formatWithDpc(ASS_PLAYER_MATCH,
                nameValuePairs), parser, listener);
        return request;
    }

    /**
     * Same single pid parameter, sent to the best-of-season endpoint.
     */
    public static SDKSportRequest getPlayerOfSeason(String earlyId, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("pid", earlyId));
        SDKSportRequest request = new SDKSportRequest(HttpUtil.formatWithDpc(ASS_PLAYER_OF_SEASON,
                nameValuePairs), parser, listener);
        return request;
    }

    /**
     * Same single pid parameter, sent to the player radar endpoint.
     */
    public static SDKSportRequest getPlayerRadar(String earlyId, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("pid", earlyId));
        SDKSportRequest request = new SDKSportRequest(HttpUtil.formatWithDpc(ASS_PLAYER_RADA,
                nameValuePairs), parser, listener);
        return request;
    }

    /**
     * Expects month in 1..12. With bundle set, month carries three comma-separated months,
     * previous, current and next, wrapping across the year: 1 gives "12,1,2" and 12 gives
     * "11,12,1". Without bundle, month carries only the given month.
     */
    public static String getScheduleUrl(String tid, int month, boolean bundle) {
        // January has no month 0 before it, so it wraps to 12.
        int preMonth = month - 1;
        if (preMonth == 0) {
            preMonth = 12;
        }
        // Only 13 can reach this step for a month in range, and 13 % 12 gives 1.
        int nextMonth = month + 1;
        if (nextMonth > 12) {
            nextMonth = nextMonth % 12;
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        if (bundle) {
            nameValuePairs.add(new NameValuePair("tid", tid));
            nameValuePairs.add(new NameValuePair("month", String.valueOf(preMonth) + "," + String.valueOf(month) + "," + String.valueOf(nextMonth)));
        } else {
            nameValuePairs.add(new NameValuePair("tid", tid));
            nameValuePairs.add(new NameValuePair("month", String.valueOf(month)));
        }
        String url = HttpUtil.formatWithDpc(ASS_TEAM_RACE, nameValuePairs);
        return url;
    }

    /**
     * st is sent as season_type, ahead of tid.
     */
    public static SDKSportRequest getTeamDataKing(String tid, String st, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("season_type", st));
        nameValuePairs.add(new NameValuePair("tid", tid));
        SDKSportRequest request = new SDKSportRequest(HttpUtil.formatWithDpc(ASS_TEAM_DATA_KING, nameValuePairs), parser, listener);
        return request;
    }

    /**
     * Sends only tid, to the single-game records endpoint.
     */
    public static SDKSportRequest getTeamDataSingleKing(String tid, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("tid", tid));
        SDKSportRequest request = new SDKSportRequest(HttpUtil.formatWithDpc(ASS_TEAM_DATA_SIGNLE_KING, nameValuePairs), parser, listener);
        return request;
    }

    public static SDKSportRequest getTeamInfo(String tid, BaseParser parser, OnProtocolTaskListener listener) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("tid", tid));
        SDKSportRequest request = new SDKSportRequest(HttpUtil.formatWithDpc(ASS_TEAM_INFO, nameValuePairs), parser, listener);
        return request;
    }

    /**
     * Builds its own TeamLineupParser, so this takes no parser argument and the listener is typed
     * to that parser. lstat is sent as split.
     */
    public static SDKSportRequest getTeamLineUp(String st, String lstat, String tid, OnProtocolTaskListener<TeamLineupParser> listener) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("season_type", st));
        nameValuePairs.add(new NameValuePair("split", lstat));
        nameValuePairs.add(new NameValuePair("tid", tid));
        SDKSportRequest request = new SDKSportRequest(HttpUtil.formatWithDpc(ASS_TEAM_LINEUP, nameValuePairs), new TeamLineupParser(), listener);
        return request;
    }

    /**
     * The caller chooses limit. getTeamToTalMatch below uses the same endpoint.
     */
    public static SDKSportRequest getTeamMatch(String tid, String limit, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("tid", tid));
        nameValuePairs.add(new NameValuePair("limit", limit));
        SDKSportRequest request = new SDKSportRequest(HttpUtil.formatWithDpc(ASS_TEAM_MATCH, nameValuePairs), parser, listener);
        return request;
    }

    public static SDKSportRequest getTeamRadar(String tid, String sType, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("season_type", sType));
        nameValuePairs.add(new NameValuePair("tid", tid));

        SDKSportRequest request = new SDKSportRequest(HttpUtil.formatWithDpc(ASS_TEAM_RADA, nameValuePairs), parser, listener);
        return request;
    }

    /**
     * Same endpoint as getTeamMatch, but it adds a page number and fixes limit at "20".
     */
    public static SDKSportRequest getTeamToTalMatch(String tid, String page, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("tid", tid));
        nameValuePairs.add(new NameValuePair("page", page));
        nameValuePairs.add(new NameValuePair("limit", "20"));
        SDKSportRequest request = new SDKSportRequest(HttpUtil.formatWithDpc(ASS_TEAM_MATCH, nameValuePairs), parser, listener);
        return request;
    }

    /**
     * The three fixed parameters name the sport, basketball, the league, nba, and the action,
     * livecastid. The match id goes in id, and the response is read by a new TransforMidParser.
     */
    public static SDKSportRequest transferMidToLivecastId(String matchId,
                                                          OnProtocolTaskListener<TransforMidParser> listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("_sport_t_", "basketball"));
        nameValuePairs.add(new NameValuePair("_sport_s_", "nba"));
        nameValuePairs.add(new NameValuePair("_sport_a_", "livecastid"));
        nameValuePairs.add(new NameValuePair("id", matchId));
        SDKSportRequest request = new SDKSportRequest(
                HttpUtil.formatWithDpc(URL_TRANSFOR_MID_LIVECASTID, nameValuePairs),
                new TransforMidParser(), listener);
        return request;
    }
}
