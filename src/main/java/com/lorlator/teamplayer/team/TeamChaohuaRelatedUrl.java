/*
 * Builds the team topic lookup URL from the fixed category "team", the caller's category as type,
 * and the id, formatted by HttpUtil.formatWithDpc.
 */
package com.lorlator.teamplayer.team;

import com.base.bean.NameValuePair;
import com.lorlator.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class TeamChaohuaRelatedUrl {
    private static final String URL = "http://content.example/api/content/team_topic";


    public static String getTeamChaohuaInfo(String category, String id){
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new NameValuePair("category","team"));
        nvps.add(new NameValuePair("type",category));
        nvps.add(new NameValuePair("id",id));
        return HttpUtil.formatWithDpc(URL,nvps);

    }
}
