/*
 * Builds the GET requests behind the team page. Two methods take their full URL from
 * CommonHeaderRequestUrl. The other three collect NameValuePair lists and let
 * HttpUtil.formatWithDpc join them to a fixed endpoint. Every method is static and keeps no state,
 * so calls may come in any order. getHostRecord reads the current user id from LorlaTor at call
 * time.
 */
package com.lorlator.teamplayer.old.team.request;

import com.base.bean.NameValuePair;
import com.base.encode.MD5;
import com.lorlator.LorlaTor;
import com.lorlator.http.HttpUtil;
import com.lorlator.teamplayer.request.CommonHeaderRequestUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Requests of the (old) team page: host-team experience, sign-in, the team's fan-heat rank, its
 * experience record and its weibo list.
 */
public class RequestTeamDetailUrl {

    private static final String URL_EXP = "https://teamdata.example/api/match/client_exp";
    private static final String URL_SINGLE_HOME_TEAM_RANK = "http://platform.galvevio.com.cn/sports_uc/singleHometeamRank";
    private static final String URL_TEAM_WEIBO = "http://platform.galvevio.com.cn/sports_client/team_weibo";

    /**
     * The signed-in user's experience with the host team.
     */
    public static HttpUriRequest getHostExp(String teamId) {
        return new HttpGet(CommonHeaderRequestUrl.getHostExp(teamId));
    }

    /**
     * The daily host-team sign-in; discipline is "football" or "basketball".
     */
    public static HttpUriRequest getSingleHomeTeam(String teamId, String discipline) {
        return new HttpGet(CommonHeaderRequestUrl.getHostSignIn(teamId, discipline));
    }

    /**
     * How many fans the team has and its heat rank.
     */
    public static HttpUriRequest getSingleRank(String teamId) {
        // The team id is the only parameter and goes under "teamid" without an underscore, unlike
        // the "team_id" the record and weibo calls use.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("teamid", teamId));
        return new HttpGet(HttpUtil.formatWithDpc(URL_SINGLE_HOME_TEAM_RANK, params));
    }

    /**
     * One page (20 rows) of the user's experience record with the team, signed like getHostExp.
     */
    public static HttpUriRequest getHostRecord(String teamId, int pageNo) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("anu", "interface/exp/get_exp_record"));
        String userId = LorlaTor.getUID();
        params.add(new NameValuePair("user_id", userId));
        params.add(new NameValuePair("team_id", teamId));
        params.add(new NameValuePair("page_no", String.valueOf(pageNo)));
        params.add(new NameValuePair("Pre_page", "20"));
        params.add(new NameValuePair("app_id", "YOUR_APP_ID"));
        // The signed text is the two names and values joined with no separators, followed by the
        // sign key constant; for user 7 and team 3 it starts "user_id7team_id3". page_no is not
        // part of the signature.
        String md5 = MD5.EncoderByMD5("user_id" + userId + "team_id" + teamId + "YOUR_SIGN_KEY");
        if (md5 != null) {
            // A fixed English locale keeps the lowercasing independent of the device locale. When
            // the hash comes back null, the request goes out without "sign".
            params.add(new NameValuePair("sign", md5.toLowerCase(Locale.ENGLISH)));
        }
        return new HttpGet(HttpUtil.formatWithDpc(URL_EXP, params));
    }

    /**
     * One page of the team's weibo posts.
     */
    public static HttpUriRequest getWeiboList(String teamId, int page) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("team_id", teamId));
        // The page number is sent as given under "_page", and no page size parameter goes with it.
        params.add(new NameValuePair("_page", String.valueOf(page)));
        return new HttpGet(HttpUtil.formatWithDpc(URL_TEAM_WEIBO, params));
    }
}
