/*
 * Builds GET requests on top of RequestUrl. Each public method gathers query parameters, formats
 * them onto a base address and wraps the result with get, which logs the url through Config.i and
 * makes an HttpGet. Most lists start from getBaseParms, and the news-style lists end with num=20.
 * Livecast actions share getLivecastParms, and several methods only wrap addresses built by
 * RequestMatchAllUrl, RequestNewsAllUrl or builders inherited from RequestUrl. addIfSet drops
 * empty values, so optional parameters are left out of the query. The last three methods only read
 * the flow-pack preferences.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.request.RequestMatchAllUrl;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.request.RequestUrl;

import custom.android.util.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * The request builder of the oldest screens: RequestUrl under its old name (getDemand, getGifLeagueType,
 * URL_SHORT_HOST, ... are inherited), with the requests that only those screens ask for, each returned as the
 * HttpUriRequest that they hand to a parser or a ProtocolRunnable. It also reads the Unicom flow-pack state that
 * UnicomUrl stores.
 */
public class SinaUrl extends RequestUrl {

    /**
     * URL_NEWS ends in '?', so the query follows it directly; the Asian base ends in '/' instead,
     * and its callers add a path and '?' before formatting.
     */
    private static final String URL_NEWS = "http://platform.galvevio.com.cn/sports_client/news?";
    private static final String URL_ASIAN_NEWS = "http://api.sports.example/asian/api/news/";
    private static final String URL_LOTTERY_USER = "http://platform.galvevio.com.cn/sports_client/lottery_user?";
    private static final String URL_USER_SHOW = "https://api.weibo.com/2/users/show.json?";

    /** The Unicom flow-pack store: the phone number with its expiry, the order status and the cancel end time. */
    protected static final String UNICOM_PREFS = "unicom_flow";
    protected static final String KEY_MOB = "mob";
    protected static final String KEY_MOB_EXPIRES = "mob_expires";
    protected static final String KEY_ORDER_STATUS = "order_status";
    protected static final String KEY_CANCEL_END_TIME = "cancel_end_time";
    /**
     * A boolean in the same store, read by readNOTPrompt; a missing key counts as false.
     */
    protected static final String KEY_NOT_PROMPT = "not_prompt";

    private static HttpUriRequest get(String url) {
        // Every request built here is logged through Config.i before it is created.
        Config.i(url);
        return new HttpGet(url);
    }

    private static void addIfSet(List<NameValuePair> params, String name, String value) {
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the parameter out
        // entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(value)) {
            params.add(new BasicNameValuePair(name, value));
        }
    }

    /** A list address that may already carry a query, with more parameters after it. */
    private static String append(String url, List<NameValuePair> params) {
        // Picks the joiner from the address: "list?a=1" gets '&' before the new parameters, while
        // a plain "list" gets '?'.
        return url + (url.contains("?") ? "&" : "?") + formatParams(params, false);
    }

    /** News of a team, league or match, 20 a page; pub_time is the paging cursor (the last item's time). */
    public static HttpUriRequest getNews(String team_id, String league_type, String match_id, String news_type, String pub_time) {
        // The short form leaves out tag and topic_url and never sets the worldcup flag.
        return getNews(team_id, league_type, match_id, news_type, pub_time, null, null, false);
    }

    public static HttpUriRequest getNews(String team_id, String league_type, String match_id, String news_type,
            String pub_time, String tag, String topic_url, boolean isWorldCup) {
        // Order: the base parameters, then each filter that is set, then the worldcup flag, then
        // the fixed page size.
        List<NameValuePair> params = getBaseParms();
        addIfSet(params, "team_id", team_id);
        addIfSet(params, "league_type", league_type);
        addIfSet(params, "match_id", match_id);
        addIfSet(params, "type", news_type);
        addIfSet(params, "pub_time", pub_time);
        addIfSet(params, "tag", tag);
        addIfSet(params, "topic_url", topic_url);
        if (isWorldCup) {
            params.add(new BasicNameValuePair("worldcup", "1"));
        }
        params.add(new BasicNameValuePair("num", "20"));
        return get(format(URL_NEWS, params));
    }

    /** News of a special subject (title_en) in a channel, by page. */
    public static HttpUriRequest getNewsSubject(String title_en, String channel, int page) {
        List<NameValuePair> params = getBaseParms();
        // zt and page are added without the empty check, unlike the optional channelid.
        params.add(new BasicNameValuePair("zt", title_en));
        addIfSet(params, "channelid", channel);
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        params.add(new BasicNameValuePair("num", "20"));
        return get(format(URL_NEWS, params));
    }

    /** The hot news list with its focus pictures, by page. */
    public static HttpUriRequest getNewsHot(int page) {
        return get(RequestNewsAllUrl.getNewsHot(page));
    }

    /** The Asian Games hot news list, by page. */
    public static HttpUriRequest getAGNewsHot(int page) {
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        params.add(new BasicNameValuePair("num", "20"));
        // The "hot?" path is added to the base so the query lands after it; getNewsAsian does the
        // same with "tabs?".
        return get(format(URL_ASIAN_NEWS + "hot?", params));
    }

    /** The tabs of the Asian Games news page. */
    public static HttpUriRequest getNewsAsian() {
        return get(format(URL_ASIAN_NEWS + "tabs?", getBaseParms()));
    }

    /** The match catalogue (the categories of the side menu), unfiltered. */
    public static HttpUriRequest getCatalog() {
        // getCategoryMatch is inherited from RequestUrl; this only passes null to it.
        return getCategoryMatch(null);
    }

    /** The pictures of an album. */
    public static HttpUriRequest getAtlas(String sid, String id) {
        return getSlideImages(sid, id);
    }

    /** The page data of a video (title, vid, related list) by its url. */
    public static HttpUriRequest getVideoRequest(String url) {
        // The inherited three-argument getVideoRequest builds its own request object. Only its
        // getUrl() is kept and rewrapped as an HttpGet, so nothing else that object holds is
        // carried over.
        return get(getVideoRequest(url, null, null).getUrl());
    }

    /** The daily-active report of a start. */
    public static HttpUriRequest logDauComment(Context context) {
        // Same pattern: the inherited logDauCommit builds the report, and only its url is sent
        // here, as a GET.
        return get(logDauCommit(context, false, null, null).getUrl());
    }

    /** A video list (collection) page, with the rotate flag and the match it belongs to. */
    public static HttpUriRequest getVideoCollect(String url, String if_rotate_video, String match_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        addIfSet(params, "if_rotate_video", if_rotate_video);
        addIfSet(params, "match_id", match_id);
        // With neither the rotate flag nor a match id, the url is used untouched; otherwise append
        // adds them after any query the url already has.
        return get(params.isEmpty() ? url : append(url, params));
    }

    /** The World Cup match page's video list, with the rotate flag and the live cast it belongs to. */
    public static HttpUriRequest getWcVideoCollect(String url, String if_rotate_video, String livecast_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        addIfSet(params, "if_rotate_video", if_rotate_video);
        addIfSet(params, "livecast_id", livecast_id);
        // Works like getVideoCollect but keys the list by livecast_id.
        return get(params.isEmpty() ? url : append(url, params));
    }

    /** The news of a World Cup match: its live cast id, the news type and the match page url. */
    public static HttpUriRequest getWorldCupMatchNews(String livecast_id, String type, String match_url) {
        List<NameValuePair> params = getBaseParms();
        // livecast_id is always added, even when empty; type and url are optional.
        params.add(new BasicNameValuePair("livecast_id", livecast_id));
        addIfSet(params, "type", type);
        addIfSet(params, "url", match_url);
        params.add(new BasicNameValuePair("num", "20"));
        return get(format(URL_NEWS, params));
    }

    /**
     * Every livecast request carries _sport_t_=livecast and the action in _sport_a_, after the
     * base parameters, and goes to the inherited API address.
     */
    private static List<NameValuePair> getLivecastParms(String action) {
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("_sport_t_", "livecast"));
        params.add(new BasicNameValuePair("_sport_a_", action));
        return params;
    }

    /** The lottery (odds) information of a match. */
    public static HttpUriRequest getMatchAiCaiInfo(String livecast_id) {
        List<NameValuePair> params = getLivecastParms("lotteryInfo");
        params.add(new BasicNameValuePair("id", livecast_id));
        return get(format(API, params));
    }

    /** A page of a match's text live: order 0 newest first, from orderid, num rows. */
    public static HttpUriRequest getWordUrl(String livecast_id, int order, String orderid, String num) {
        List<NameValuePair> params = getLivecastParms("livelog");
        params.add(new BasicNameValuePair("id", livecast_id));
        params.add(new BasicNameValuePair("order", String.valueOf(order)));
        // orderid and num are added as given, without the empty check, and nolink is always 0.
        params.add(new BasicNameValuePair("orderid", orderid));
        params.add(new BasicNameValuePair("num", num));
        params.add(new BasicNameValuePair("nolink", "0"));
        return get(format(API, params));
    }

    /** One match's information. */
    public static HttpUriRequest getSingalMatch(String match_id) {
        List<NameValuePair> params = getLivecastParms("singleMatchInfos");
        params.add(new BasicNameValuePair("id", match_id));
        return get(format(API, params));
    }

    /**
     * A match list: type is the list's action (hotMatches, typeMatches, ...), parentId the league, teamId the team,
     * mode the paging direction and date its start.
     */
    public static HttpUriRequest getMatch(String type, String parentId, String teamId, String mode, String date,
            boolean isWorldCup) {
        // type becomes the action, so for hotMatches the query carries _sport_a_=hotMatches.
        // show_extra=1 is always sent; parentId travels as l_type, mode as direct and date as
        // begin.
        List<NameValuePair> params = getLivecastParms(type);
        params.add(new BasicNameValuePair("show_extra", "1"));
        addIfSet(params, "l_type", parentId);
        addIfSet(params, "team_id", teamId);
        addIfSet(params, "direct", mode);
        addIfSet(params, "begin", date);
        if (isWorldCup) {
            params.add(new BasicNameValuePair("worldcup", "1"));
        }
        return get(format(API, params));
    }

    /** The matches of the types (ids) chosen for the home list. */
    public static HttpUriRequest getMatchHot(String ids) {
        // RequestMatchAllUrl builds the url, and this only wraps it; getMyMatch does the same.
        return get(RequestMatchAllUrl.getMatchHot(ids));
    }

    /** The matches the user follows. */
    public static HttpUriRequest getMyMatch(String status, String date, String time) {
        return get(RequestMatchAllUrl.getMatchMine(status, date, time));
    }

    /** A Weibo user's posts, by page. */
    public static HttpUriRequest getWeibo(String uid, int page) {
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        // WEIBO_LIST is inherited; uid and page are added after the base parameters.
        return get(format(WEIBO_LIST, params));
    }

    /** The signed-in Weibo user's profile. */
    public static HttpUriRequest getUserInfor(String uid, String access_token) {
        // Starts from an empty list instead of getBaseParms, so only uid and access_token are sent
        // to the public user endpoint.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("access_token", access_token));
        return get(format(URL_USER_SHOW, params));
    }

    /** Whether the user has a lottery account, and its user-centre page. */
    public static HttpUriRequest getLotteryUrl(String uid) {
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("uid", uid));
        return get(format(URL_LOTTERY_USER, params));
    }

    protected static SharedPreferences unicomPrefs() {
        // A private-mode file opened through the application context; the three readers below
        // share it.
        return SportsApp.getContext().getSharedPreferences(UNICOM_PREFS, Context.MODE_PRIVATE);
    }

    /** True while a Unicom phone number is stored and has not expired. */
    public static boolean readCookie() {
        SharedPreferences prefs = unicomPrefs();
        // Both conditions must hold: a non-empty number, and an expiry in milliseconds later than
        // now. A missing expiry reads as 0, so a number stored without one counts as expired.
        return !TextUtils.isEmpty(prefs.getString(KEY_MOB, null))
                && prefs.getLong(KEY_MOB_EXPIRES, 0) > System.currentTimeMillis();
    }

    /**
     * True once a cancelled flow pack has reached its end time: "0" is stored while the pack is ordered and not
     * cancelled; a cancel stores the end time ("yyyy-MM-dd HH:mm:ss"), or nothing when the end is not known.
     */
    public static boolean readCancelOrderEndTime() {
        String end = unicomPrefs().getString(KEY_CANCEL_END_TIME, null);
        if ("0".equals(end)) {
            return false;
        }
        // With no "0" stored, a missing or empty value counts as reached, so a store that was
        // never written reads as ended.
        if (TextUtils.isEmpty(end)) {
            return true;
        }
        try {
            // Parsed in the device's default time zone. An end time one hour ahead gives false,
            // and one already past, or exactly now, gives true.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(end);
            return date.getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            // A value that cannot be parsed is treated like a missing one: the cancelled pack
            // counts as ended.
            return true;
        }
    }

    /** True when the user asked not to be prompted about the flow pack again. */
    public static boolean readNOTPrompt() {
        // A missing key reads as false.
        return unicomPrefs().getBoolean(KEY_NOT_PROMPT, false);
    }
}
