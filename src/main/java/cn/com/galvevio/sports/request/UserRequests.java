/*
 * Builds GET requests for per-user team data: experience, experience history, home-team rank, a
 * team's weibo timeline and setting the home team. The user id always comes from AccountUtils,
 * never from the caller. The two experience requests sign a fixed concatenation with
 * StringEncoder. The home-team sign-in request instead copies the stored cookies for the sports
 * domain into its header.
 */
package cn.com.galvevio.sports.request;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import app.res.log.Logger;
import com.base.encode.StringEncoder;

public class UserRequests extends SportsUrls {

    /**
     * 获取用户经验
     */
    public static HttpUriRequest getUserExpRequest(String teamId) {
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("anu", "interface/exp/get_user_exp"));
        String uid = AccountUtils.getUid();
        params.add(new BasicNameValuePair("user_id", uid));
        params.add(new BasicNameValuePair("team_id", teamId));
        params.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));
        // The signed text is the literal keys and values joined with no separators, with the salt
        // appended. For example, uid "42" and team "7" give "user_id42team_id7" followed by the
        // salt. app_id is not part of the signed text.
        String sign = StringEncoder.encode("user_id" + uid + "team_id" + teamId + "YOUR_SIGN_SALT");
        // If the encoder returns null, the sign pair is left out and the request is still built.
        if (sign != null) {
            // Lowercasing with Locale.ENGLISH keeps the result independent of the device locale,
            // since some languages change case differently.
            params.add(new BasicNameValuePair("sign", sign.toLowerCase(Locale.ENGLISH)));
        }
        String url = format("http://data.sports.example/api/match/client_exp?", params);
        Logger.debug("URL = " + url);
        return new HttpGet(url);
    }

    /**
     * Starts from getBaseParms() like the experience requests, but uses the transfer endpoint,
     * with teamid spelled without an underscore.
     */
    public static HttpUriRequest getHomeTeamRankRequest(String teamId) {
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("_sport_t_", "uc"));
        params.add(new BasicNameValuePair("_sport_a_", "singleHometeamRank"));
        params.add(new BasicNameValuePair("teamid", teamId));
        String url = format("http://data.sports.example/api/apitrans/transfer?", params);
        Logger.debug("URL = " + url);
        return new HttpGet(url);
    }

    public static HttpUriRequest getTeamWeiboTimelineRequest(String teamId, int page) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("team_id", teamId));
        params.add(new BasicNameValuePair("_page", "" + page));
        String url = format("http://data.sports.example/api/weibo/timeline?", params);
        Logger.debug("URL = " + url);
        return new HttpGet(url);
    }

    /**
     * 获取经验记录
     */
    public static HttpUriRequest getExpRecordRequest(String teamId, int pageNo) {
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("anu", "interface/exp/get_exp_record"));
        String uid = AccountUtils.getUid();
        params.add(new BasicNameValuePair("user_id", uid));
        params.add(new BasicNameValuePair("team_id", teamId));
        params.add(new BasicNameValuePair("page_no", String.valueOf(pageNo)));
        // Page size is fixed at 20; pageNo is sent as given.
        params.add(new BasicNameValuePair("Pre_page", "20"));
        params.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));
        // The sign covers only the user id and team id, so it is the same for every page of the
        // same team.
        String sign = StringEncoder.encode("user_id" + uid + "team_id" + teamId + "YOUR_SIGN_SALT");
        if (sign != null) {
            params.add(new BasicNameValuePair("sign", sign.toLowerCase(Locale.ENGLISH)));
        }
        String url = format("http://data.sports.example/api/match/client_exp?", params);
        Logger.debug("URL = " + url);
        return new HttpGet(url);
    }

    /**
     * 设置本队id
     */
    public static HttpUriRequest getSignInHomeTeamRequest(String tId, String discipline) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", AccountUtils.getUid()));
        params.add(new BasicNameValuePair("teamid", tId));
        // Any discipline other than exactly "football", including null, is sent as type 2.
        String type = "football".equals(discipline) ? "1" : "2";
        params.add(new BasicNameValuePair("type", type));
        String url = SportsUrls.format("http://data.sports.example/api/my/signin_home_team", params);
        Logger.debug("URL = " + url);
        HttpUriRequest httpGet = new HttpGet(url);
        // Copies the stored cookies for the .sports.example domain into the Cookie header; this is
        // the only request in the class that sets a header.
        httpGet.setHeader("Cookie", SportsCookiesUtil.getCookieByDomain(".sports.example"));
        return httpGet;
    }

}
