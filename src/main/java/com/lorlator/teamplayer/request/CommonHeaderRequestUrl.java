/*
 * Assembles the URLs and form bodies for the team-data and PK-vote services as static helpers.
 * Query methods collect NameValuePair lists and hand them to HttpUtil.formatWithDpc with a base
 * URL. The PK body uses HttpUtil.format instead. Entity ids are prefixed by sport and kind, so one
 * vote service can tell players from teams.
 */
package com.lorlator.teamplayer.request;

import com.base.bean.NameValuePair;
import com.base.encode.MD5;
import com.lorlator.LorlaTor;
import com.lorlator.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 获取球队信息url
 */

public class CommonHeaderRequestUrl {
    /**
     * Base for the experience endpoint; the sign-in URL is written out in full instead.
     */
    protected static final String HOST = "https://teamdata.example";
    /**
     * pk赞
     */
    public static final String LIKE = "like";
    /**
     * pk踩
     */
    public static final String UNLIKE = "unlike";
    /**
     * Passed as sportName to the PK helpers and put before the id, so player 123 in football
     * becomes oid "fp-123".
     */
    public static final String CBA_PREFIX_PLAYER = "cp-";// 篮球 球员前缀参数
    public static final String CBA_PREFIX_TEAM = "ct-";// 篮球 球队前缀参数
    public static final String NBA_PREFIX_PLAYER = "np-";// 篮球 球员前缀参数
    public static final String NBA_PREFIX_TEAM = "nt-";// 篮球 球队前缀参数
    public static final String FOOTBALL_PREFIX_PLAYER = "fp-";// 足球 球员前缀参数
    public static final String FOOTBALL_PREFIX_TEAM = "ft-";// 足球 球队前缀参数
    // 某球队签到:
    private static final String URL_HOST_DO_SIGN_IN = "http://teamdata.example/api/my/signin_home_team";
    private static final String URL_HOST_EXP = HOST + "/api/match/client_exp";
    /**
     * 球员pk投票拉取获取地址
     */
    private static final String URL_GET_STARRY = "https://pkvote.example/vi/api/starry/get";
    /**
     * 球员pk投票提交数据地址
     */
    static final String URL_STARRY_INCREASE = "https://pkvote.example/vi/api/starry/increase";
    /**
     * 获取用户签到经验信息
     */
    public static String getHostExp(String teamId) {
        // The current uid from LorlaTor goes into both the query and the signature, so both must
        // see the same value.
        List<NameValuePair> params = new ArrayList();
        params.add(new NameValuePair("anu", "interface/exp/get_user_exp"));
        String user_id = LorlaTor.getUID();
        params.add(new NameValuePair("user_id", user_id));
        params.add(new NameValuePair("team_id", teamId));
        params.add(new NameValuePair("app_id", "YOUR_APP_ID"));

        // The signature input is key names and values run together with a fixed trailing literal.
        // For example, user u1 and team t9 give "user_idu1team_idt9" plus that literal, hashed
        // with MD5 and lowercased.
        String sigin = "user_id" +user_id+ "team_id" +teamId+ "YOUR_SIGN_KEY";
        String md5 = MD5.EncoderByMD5(sigin);
        // If MD5 returns null, the request goes out with no sign parameter.
        if (md5 != null)
            params.add(new NameValuePair("sign", md5.toLowerCase(Locale.ENGLISH)));

        return HttpUtil.formatWithDpc(URL_HOST_EXP, params);
    }
    /**
     * 主队签到
     */
    public static String getHostSignIn(String teamId, String sportType) {
        List<NameValuePair> params = new ArrayList();
        String uid = LorlaTor.getUID();
        params.add(new NameValuePair("uid",uid));
        params.add(new NameValuePair("teamid", teamId));
        // Basketball maps to type 2 and football to type 1. Any other sportType, including null,
        // adds no type parameter.
        if("basketball".equals(sportType)) {
            params.add(new NameValuePair("type", "2"));
        }
        else if("football".equals(sportType)) {
            params.add(new NameValuePair("type", "1"));
        }
        return HttpUtil.formatWithDpc(URL_HOST_DO_SIGN_IN, params);
    }
    /**
     * Form body for a vote: oid is the prefixed entity id and qid is the chosen option, such as
     * LIKE or UNLIKE.
     */
    static String getPkBody(String id, String sportName, String optionId) {
        List<NameValuePair> params = new ArrayList();
        params.add(new NameValuePair("oid",sportName + id));
        params.add(new NameValuePair("qid",optionId));

        return HttpUtil.format(params, true);
    }

    /**
     * Builds the GET URL that reads the current vote counts for one prefixed entity id.
     */
    static String getPkInfo(String id, String sportName) {
        List<NameValuePair> params = new ArrayList();
        params.add(new NameValuePair("oid", sportName + id));

        return HttpUtil.formatWithDpc(URL_GET_STARRY, params);
    }
}
