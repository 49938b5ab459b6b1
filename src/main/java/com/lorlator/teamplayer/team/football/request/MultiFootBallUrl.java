/*
 * Builds the football team and player requests for the schedule API. Each static method collects
 * its query parameters as name-value pairs in a fixed order. It has HttpUtil.formatWithDpc combine
 * the matching endpoint prefix with those pairs, then wraps the resulting URL, the caller's parser
 * and the caller's listener in an SDKSportRequest. Callers submit the returned request themselves,
 * as the schedule presenter does with HttpUtil.addRequest and MultiRequestFootball does with a
 * pool.
 */
package com.lorlator.teamplayer.team.football.request;

import com.base.bean.NameValuePair;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.team.football.parser.FBTeamLatestParser;

import java.util.ArrayList;
import java.util.List;

public class MultiFootBallUrl {
    /**
     * Every endpoint string below is built from this host while the static initialisers run.
     * Reassigning BASE_SAGA afterwards therefore leaves the endpoint fields unchanged; those
     * fields are public and non-final, so they have to be reassigned one by one.
     */
    public static String BASE_SAGA = "http://schedule-api.example";
    /************************************** 足球 **************************************/
    //最新比赛
    public static String ASS_TEAM_LATEST = BASE_SAGA + "/li/api/schedule/team_latest?";
    //赛程
    public static String ASS_TEAM_SCHEDULE = BASE_SAGA + "/li/api/schedule/team?";
    //当前数据
    public static String ASS_TEAM_DATA = BASE_SAGA + "/op/api/team/stats?";
    //之王
    public static String ASS_TEAM_KING = BASE_SAGA + "/op/api/team/king?";
    //历史记录
    public static String ASS_TEAM_RECORD = BASE_SAGA + "/op/api/team/record?";
    //球员阵容 足球
    public static String ASS_TEAM_PLAYERS = BASE_SAGA + "/op/api/stats/players?";
    //足球球员最新比赛
    public static String ASS_PLAYER_LATEST = BASE_SAGA + "/op/api/player/latest?";
    //足球球员数据
    public static String ASS_PLAYER_STATUS = BASE_SAGA + "/op/api/stats/player?";


    /**
     * Both player requests send pid first and then lid. The endpoint prefix already ends in '?',
     * so formatWithDpc gets a prefix that is ready for the query pairs.
     */
    public static SDKSportRequest getPlayerLatest(String pid, String lid, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> pairList = new ArrayList<>();
        pairList.add(new NameValuePair("pid", pid));
        pairList.add(new NameValuePair("lid", lid));
        return new SDKSportRequest(HttpUtil.formatWithDpc(ASS_PLAYER_LATEST, pairList), parser, listener);
    }

    public static SDKSportRequest getPlayerStatus(String pid, String lid, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> pairList = new ArrayList<>();
        pairList.add(new NameValuePair("pid", pid));
        pairList.add(new NameValuePair("lid", lid));
        return new SDKSportRequest(HttpUtil.formatWithDpc(ASS_PLAYER_STATUS, pairList), parser, listener);
    }


    /**
     * @param tid 球队id
     * @param lid 球队联赛
     */
    public static SDKSportRequest getTeamData(String tid, String lid, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> pairList = new ArrayList<>();
        pairList.add(new NameValuePair("tid", tid));
        pairList.add(new NameValuePair("lid", lid));
        return new SDKSportRequest(HttpUtil.formatWithDpc(ASS_TEAM_DATA, pairList), parser, listener);
    }

    public static SDKSportRequest getTeamKing(String tid, String lid, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> pairList = new ArrayList<>();
        pairList.add(new NameValuePair("tid", tid));
        pairList.add(new NameValuePair("lid", lid));
        return new SDKSportRequest(HttpUtil.formatWithDpc(ASS_TEAM_KING, pairList), parser, listener);
    }

    /**
     * This is the only team request that takes the concrete FBTeamLatestParser type, and the only
     * one that adds a third pair, a fixed limit of "5", after tid and lid.
     */
    public static SDKSportRequest getTeamLatest(String tid, String lid, FBTeamLatestParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> pairList = new ArrayList<>();
        pairList.add(new NameValuePair("tid", tid));
        pairList.add(new NameValuePair("lid", lid));
        pairList.add(new NameValuePair("limit", "5"));
        return new SDKSportRequest(HttpUtil.formatWithDpc(ASS_TEAM_LATEST, pairList), parser, listener);
    }

    /**
     * The players, record and schedule requests send only tid, so the league never reaches these
     * endpoints.
     */
    public static SDKSportRequest getTeamPlayers(String tid, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> pairList = new ArrayList<>();
        pairList.add(new NameValuePair("tid", tid));
        return new SDKSportRequest(HttpUtil.formatWithDpc(ASS_TEAM_PLAYERS, pairList), parser, listener);
    }


    /**
     * The team1 argument goes out under the tid key, the same as in the other team requests.
     */
    public static SDKSportRequest getTeamRecord(String team1, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> pairList = new ArrayList<>();
        pairList.add(new NameValuePair("tid", team1));
        return new SDKSportRequest(HttpUtil.formatWithDpc(ASS_TEAM_RECORD, pairList), parser, listener);
    }

    public static SDKSportRequest getTeamSchedule(String tid, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> pairList = new ArrayList<>();
        pairList.add(new NameValuePair("tid", tid));
        return new SDKSportRequest(HttpUtil.formatWithDpc(ASS_TEAM_SCHEDULE, pairList), parser, listener);
    }

}
