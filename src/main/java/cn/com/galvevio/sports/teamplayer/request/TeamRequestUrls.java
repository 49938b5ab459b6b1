/*
 * Builds query strings and URLs for the like/unlike service and for the club experience and team
 * sign-in endpoints, adding the signed-in user's id from AccountUtils where those endpoints take
 * it.
 */
package cn.com.galvevio.sports.teamplayer.request;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.request.SportsUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.base.encode.StringEncoder;

public class TeamRequestUrls extends SportsUrls {

    /**
     * Form-encodes oid (field followed by id) and qid in UTF-8, so id "7", field "fp-" and qid "q"
     * give "oid=fp-7&qid=q".
     */
    static String encodeOidQid(String id, String field, String qid) {
        List<NameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("oid", field + id));
        data.add(new BasicNameValuePair("qid", qid));
        return URLEncodedUtils.format(data, "UTF-8");
    }

    /**
     * 构造pk数据接口
     *
     * @param playerId pid / tid
     * @param dataFrom ft- / fp-
     */
    static String buildStarryGetUrl(String playerId, String dataFrom) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("oid", dataFrom + playerId));
        return SportsUrls.format("https://utils.example/vi/api/starry/get", params);
    }

    public static String buildClientExpUrl(String teamId) {
        String urlFormat = "https://data.example/api/match/client_exp";
        // Starts from the shared base parameters and appends to the list getBaseParms returns.
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("anu", "interface/exp/get_user_exp"));
        String userId = AccountUtils.getUid();
        params.add(new BasicNameValuePair("user_id", userId));
        params.add(new BasicNameValuePair("team_id", teamId));
        params.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));

        // The sign input joins fixed labels with the same userId and teamId values sent as
        // parameters, in that order, followed by a fixed suffix.
        String signStr = "user_id" + userId + "team_id" + teamId + "YOUR_SIGN_SECRET";
        String sign = StringEncoder.encode(signStr);
        if (sign != null) {
            // Lowercased with Locale.ENGLISH so the result does not depend on the device locale;
            // if the encoder returns null, the sign parameter is left out.
            params.add(new BasicNameValuePair("sign", sign.toLowerCase(Locale.ENGLISH)));
        }
        return SportsUrls.format(urlFormat, params);
    }

    public static String buildSigninHomeTeamUrl(String teamId, String sportType) {
        String urlFormat = "http://data.example/api/my/signin_home_team";
        List<NameValuePair> params = new ArrayList<>();
        String userId = AccountUtils.getUid();
        params.add(new BasicNameValuePair("uid", userId));
        params.add(new BasicNameValuePair("teamid", teamId));
        // basketball maps to type 2 and football to type 1; any other sportType, including null,
        // sends no type parameter.
        if ("basketball".equals(sportType)) {
            params.add(new BasicNameValuePair("type", "2"));
        } else if ("football".equals(sportType)) {
            params.add(new BasicNameValuePair("type", "1"));
        }
        return SportsUrls.format(urlFormat, params);
    }

}
