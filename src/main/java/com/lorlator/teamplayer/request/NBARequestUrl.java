/*
 * Builds query URLs for the NBA team, player and id-conversion endpoints. Each pairs a fixed base
 * constant with name-value parameters and passes them to HttpUtil.formatWithDpc.
 */
package com.lorlator.teamplayer.request;

import com.base.bean.NameValuePair;
import com.lorlator.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class NBARequestUrl extends CommonHeaderRequestUrl {
    /** 篮球的专门接口 */
    private static final String URL_TEAM_INFO = "https://saga.score-feed.example/as/api/team";
    private static final String URL_PLAYER_INFO = "https://saga.score-feed.example/as/api/player";
    private static final String URL_TRANSFER_TEAM_ID = "https://api.score-feed.example";
    private static final String URL_TRANSFER_ROOM_ID = "https://saga.score-feed.example/api/apitrans/transfer";
    /**
     * Public, unlike the other bases, because NBARequestHelper reads it directly. It already
     * carries its own query parameter and is used without formatWithDpc.
     */
    public static final String URL_SERIES_INFO = "https://saga.score-feed.example/as/api/series?dpc=1";
    /**
     * 获取球队信息接口
     *
     * @param teamId 球队id
     */
    public static String getTeamInfo(String teamId) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // A single "tid" parameter; the id is passed as given, with no null or empty check here.
        pairs.add(new NameValuePair("tid", teamId));
        return HttpUtil.formatWithDpc(URL_TEAM_INFO, pairs);
    }

    /**
     * 获取球员信息接口
     *
     * @param playerId 球员id
     */
    public static String getPlayerInfo(String playerId) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Same shape as getTeamInfo, but keyed "pid" against the player base.
        pairs.add(new NameValuePair("pid", playerId));
        return HttpUtil.formatWithDpc(URL_PLAYER_INFO, pairs);
    }

    /**
     * 转换id
     */
    public static String getTransferId(String id) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Besides the id, six fixed routing pairs select sport, league and action, and they are
        // added before "id".
        pairs.add(new NameValuePair("p", "sports"));
        pairs.add(new NameValuePair("s", "sport_client"));
        pairs.add(new NameValuePair("a", "index"));
        pairs.add(new NameValuePair("_sport_t_", "basketball"));
        pairs.add(new NameValuePair("_sport_s_", "nba"));
        pairs.add(new NameValuePair("_sport_a_", "newid"));
        pairs.add(new NameValuePair("id", id));
        return HttpUtil.formatWithDpc(URL_TRANSFER_TEAM_ID, pairs);
    }

    /**
     * 转换直播间的id
     */
    public static String getTransferIdRoom(String id) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Same pattern as getTransferId but against the room transfer base. It uses action
        // "livecastid" and omits the p/s/a pairs.
        pairs.add(new NameValuePair("_sport_t_", "basketball"));
        pairs.add(new NameValuePair("_sport_s_", "nba"));
        pairs.add(new NameValuePair("_sport_a_", "livecastid"));
        pairs.add(new NameValuePair("id", id));
        return HttpUtil.formatWithDpc(URL_TRANSFER_ROOM_ID, pairs);
    }

}
