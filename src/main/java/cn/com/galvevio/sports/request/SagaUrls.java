/*
 * Builds URL strings for schedules and match lists: typed match lists by team or league type, the
 * followed-match list, daily and solar schedules, hot matches and a fixed beitai schedule address.
 * The typed lists start from buildBaseParams, add the typeMatches action, and include optional
 * values only when they are non-empty. Most builders call SportsUrls.format with false as the
 * third argument. matchAttentionList uses the two-argument form with
 * SportsUrls.MATCH_ATTENTION_LIST_URL.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import app.res.Logger2;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SagaUrls extends SportsUrls {

    static {
        String hotChannelUrl = DevelopOptionsFragment.httpDomainPrefix + "api.sports.example/user/api/set/hot_match_filter";
        String cnfUrl = DevelopOptionsFragment.httpDomainPrefix + "api.sports.example/user/api/my/cnf";
    }

    //常用的基本参数
    private static List<NameValuePair> buildBaseParams() {
        // A new list is made on each call, so callers that add to it do not affect one another.
        List<NameValuePair> parms = new ArrayList<NameValuePair>();
        parms.add(new BasicNameValuePair("_sport_t_", "livecast"));
        parms.add(new BasicNameValuePair("show_extra", "1"));
        return parms;
    }

    /**
     * team_id is always added. direct and begin_time are added only when non-empty, and begin_time
     * travels as "begin". For example, ("7", null, "1400") sends team_id=7 and begin=1400 after
     * the base pairs.
     */
    public static String typeMatchesByTeam(String team_id, String direct, String begin_time) {
        List<NameValuePair> parms = buildBaseParams();
        parms.add(new BasicNameValuePair("_sport_a_", "typeMatches"));
        parms.add(new BasicNameValuePair("team_id", team_id));
        if (!TextUtils.isEmpty(direct)) {
            parms.add(new BasicNameValuePair("direct", direct));
        }
        if (!TextUtils.isEmpty(begin_time)) {
            parms.add(new BasicNameValuePair("begin", begin_time));
        }
        String url = SportsUrls.format("http://api.sports.example/api/apitrans/transfer?", parms, false);
        Logger2.debug(url);
        return url;
    }

    /**
     * Both values are optional. With both empty, the attention list address is formatted with no
     * pairs.
     */
    public static String matchAttentionList(String direct, String time) {
        List<NameValuePair> parms = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(direct)) {
            parms.add(new BasicNameValuePair("direct", direct));
        }

        if (!TextUtils.isEmpty(time)) {
            parms.add(new BasicNameValuePair("time", time));
        }
        String url = SportsUrls.format(SportsUrls.MATCH_ATTENTION_LIST_URL, parms);
        Logger2.debug(url);
        return url;
    }

    /**
     * dpc=1 is appended last on every call, so empty action and date still produce a query holding
     * only dpc.
     */
    public static String scheduleUrl(String action, String date) {
        List<NameValuePair> parms = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(action)) {
            parms.add(new BasicNameValuePair("action", action));
        }

        if (!TextUtils.isEmpty(date)) {
            parms.add(new BasicNameValuePair("date", date));
        }

        parms.add(new BasicNameValuePair("dpc", "1"));

        String url = SportsUrls.format("http://api.sports.example/as/api/schedule", parms, false);
        Logger2.debug(url);
        return url;
    }

    /**
     * Same as typeMatchesByTeam, but the filter is l_type instead of team_id.
     */
    public static String typeMatchesByLType(String l_type, String direct, String begin_time) {
        List<NameValuePair> parms = buildBaseParams();
        parms.add(new BasicNameValuePair("_sport_a_", "typeMatches"));
        parms.add(new BasicNameValuePair("l_type", l_type));
        if (!TextUtils.isEmpty(direct)) {
            parms.add(new BasicNameValuePair("direct", direct));
        }
        if (!TextUtils.isEmpty(begin_time)) {
            parms.add(new BasicNameValuePair("begin", begin_time));
        }
        String url = SportsUrls.format("http://api.sports.example/api/apitrans/transfer?", parms, false);
        Logger2.debug(url);
        return url;
    }

    /**
     * The caller's type becomes the parameter name itself, so ("league", "5") sends league=5. Both
     * values must be non-empty, or neither is added. uid is added only when logged in.
     */
    public static String hotMatchUrl(String type, String id) {
        List<NameValuePair> parms = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
            parms.add(new BasicNameValuePair(type, id));
        }

        if (AccountUtils.isLogin()) {
            parms.add(new BasicNameValuePair("uid", AccountUtils.getUid()));
        }

        String url = SportsUrls.format("http://api.sports.example/api/match/hot", parms, false);
        Logger2.debug(url);
        return url;
    }

    /**
     * type is sent under the name "just" and dateStap as "date". dpc=1 is always appended.
     */
    public static String solarScheduleUrl(String type, String dateStap) {
        List<NameValuePair> parms = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(type)) {
            parms.add(new BasicNameValuePair("just", type));
        }

        if (!TextUtils.isEmpty(dateStap)) {
            parms.add(new BasicNameValuePair("date", dateStap));
        }

        parms.add(new BasicNameValuePair("dpc", "1"));

        String url = SportsUrls.format("http://api.sports.example/api/data/schedule_solar", parms, false);
        return url;
    }

    /**
     * A fixed address with no query values.
     */
    public static String beitaiScheduleUrl(){
        return "http://events.sports.example/bkwc/api/beitai/schedule";
    }
}
