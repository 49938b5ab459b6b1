/*
 * Builds the request URLs for the football player and team headers. Each method puts its id
 * parameter first and dpc=1 second into a fresh list. It then passes that list, with a fixed
 * endpoint, to HttpUtil.formatWithDpc, which does the final formatting.
 */
package com.lorlator.teamplayer.request;

import com.base.bean.NameValuePair;
import com.lorlator.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Header data URLs of the football player and team pages (the id, then dpc=1).
 */
public class FootBallRequestUrl {
    private static final String URL_PLAYER = "https://data.example/op/api/player";
    private static final String URL_TEAM = "https://data.example/op/api/team";

    public static String getFootBallPlayerInfo(String pid) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("pid", pid));
        params.add(new NameValuePair("dpc", "1"));
        return HttpUtil.formatWithDpc(URL_PLAYER, params);
    }

    /**
     * Same shape as the player URL, with tid in place of pid and the team endpoint.
     */
    public static String getFootBallTeamInfo(String tid) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("tid", tid));
        params.add(new NameValuePair("dpc", "1"));
        return HttpUtil.formatWithDpc(URL_TEAM, params);
    }
}
