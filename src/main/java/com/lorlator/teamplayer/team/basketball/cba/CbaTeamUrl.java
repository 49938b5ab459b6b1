/*
 * Builds CBA team URLs by pairing one fixed endpoint with a single team parameter and handing both
 * to HttpUtil.formatWithDpc. All three public methods share teamParams, so renaming the parameter
 * there changes every URL at once.
 */
package com.lorlator.teamplayer.team.basketball.cba;

import com.base.bean.NameValuePair;
import com.lorlator.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * CBA team page URLs. Each sends the team id as "team"; they differ only in the endpoint: team
 * data (peony), line-up (cortex) and schedule (moutan).
 */
public class CbaTeamUrl {
    private static final String URL_TEAM_DATA = "https://data-api.example/api/data/team_peony";
    private static final String URL_TEAM_LINE_UP = "https://data-api.example/api/data/team_cortex";
    private static final String URL_TEAM_SCHEDULE = "https://data-api.example/api/data/team_moutan";

    public static String getCbaDataUrl(String tid) {
        return HttpUtil.formatWithDpc(URL_TEAM_DATA, teamParams(tid));
    }

    public static String geLineUpUrl(String tid) {
        return HttpUtil.formatWithDpc(URL_TEAM_LINE_UP, teamParams(tid));
    }

    public static String getCbaScheduleUrl(String tid) {
        return HttpUtil.formatWithDpc(URL_TEAM_SCHEDULE, teamParams(tid));
    }

    /**
     * Returns a new list on each call, so URLs never share parameters. Unlike the football URLs,
     * no dpc pair is added here.
     */
    private static List<NameValuePair> teamParams(String tid) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("team", tid));
        return params;
    }
}
