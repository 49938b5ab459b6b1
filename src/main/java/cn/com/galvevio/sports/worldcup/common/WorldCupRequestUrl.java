/*
 * Collects the endpoint addresses used by the World Cup screens and builds request URLs or
 * requests from them. Most endpoints are plain constants. The builder methods put query parameters
 * into a NameValuePair list and hand it, with a base constant, to the inherited format helper, or
 * wrap a base address in an HttpGet. Several builders read the stored login token from WeiboModel,
 * so they expect a logged-in session. The isDebug flag picks between development and production
 * host prefixes for the prefixed endpoints.
 */
package cn.com.galvevio.sports.worldcup.common;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.request.RequestUrl;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class WorldCupRequestUrl extends RequestUrl {
    public static final String URL_SECOND_FLOOR = "http://2018.galvevio.com.cn/api/app/2floor.json";

    public static final String URL_ALL_TEAM_LIST = "http://interface.sina.cn/sports/2018/app/teams.json";
    public static final String URL_RECOMMEND_LIST = "http://interface.sina.cn/sports/2018/app/follow.d.json";
    public static final String URL_FOCUS_NAME_LIST = "http://interface.sina.cn/sports/2018/app/allplayers.json";
    public static final String URL_SUBSCRIBE = "http://interface.sina.cn/sports/2018/app/subscribe_save.d.json";
    public static final String URL_FOCUS_LIST = "http://interface.sina.cn/sports/2018/app/subscribe_getlist.d.json";


    public static final String URL_WC_VIDEO = "http://2018.galvevio.com.cn/api/app/videolist.json";


    /**
     * Read only while the class initializes: the prefix constants below are computed once from it,
     * so changing the field afterwards leaves every prefixed URL as it was.
     */
    private static boolean isDebug=false;//调试时使用开发者测试域名前缀


    /**
     * Prefix for the schedule and news endpoints that follow; in debug mode it prepends a
     * development host label to the shared domain, otherwise it is plain http.
     */
    private static final String YINGLEI_PREFIX = isDebug ? "http://devhost1." : "http://";
    public static final String URL_SAGA = YINGLEI_PREFIX + "saga.sports.galvevio.com.cn/worldcup/news/wc_hot";
    public static final String URL_WC_VIDEO_TY = YINGLEI_PREFIX + "saga.sports.galvevio.com.cn/worldcup/news/videolist?";
    public static final String URL_WC_NEWS_MATCH_TOP = YINGLEI_PREFIX + "saga.sports.galvevio.com.cn/worldcup/api/schedule/sche_nood_one?";

    public static final String URL_WC_NEWS_MATCH_BOTTOM = YINGLEI_PREFIX + "saga.sports.galvevio.com.cn/worldcup/api/schedule/rank_list?";

    private static final String LIYONG5_PREFIX = isDebug ? "http://devhost2." : "http://";
    /**
     * Same debug switch, but the production side uses https; the calendar and home-team endpoints
     * below are built on this prefix.
     */
    private static final String LIYONG5_HTTPS_PREFIX = isDebug ? "http://devhost2." : "https://";
    public static final String worldCupCalendarUrl = LIYONG5_HTTPS_PREFIX + "saga.sports.galvevio.com.cn/worldcup/api/schedule/calendar";

    public static final String URL_MY_HOST_TEAM = LIYONG5_HTTPS_PREFIX + "saga.sports.galvevio.com.cn/user/api/my/home";
    public static final String URL_SET_HOST_TEAM = LIYONG5_HTTPS_PREFIX + "saga.sports.galvevio.com.cn/user/api/attention/set_home";

    public static final String URL_PLAYER = "http://api.sports.galvevio.com.cn/?p=sports&s=sport_client&a=index&_sport_t_=football&_sport_s_=opta&_sport_a_=getTeamPlayers&type=108&season=2017";

    public static final String bigImageUrl="http://2018.galvevio.com.cn/api/app/matchmap.json";




    /**
     * Builds the followed-list URL with a single uid parameter taken from the stored login token,
     * passes it to Config.i and returns it; getWeiboToken() must yield a token for the uid lookup
     * to succeed.
     */
    public static String getFocusListUrl(){
        List<NameValuePair> params = new ArrayList<>(1);
        params.add(new BasicNameValuePair("uid", WeiboModel.getInstance().getWeiboToken().getUid()));
        String url = format(URL_FOCUS_LIST, params);
        Config.i(url);
        return url;
    }

    /**
     * Unlike the builders that return strings, this returns a ready GET request and adds no query
     * parameters.
     */
    public static HttpUriRequest getWcVideoList() {
        return new HttpGet(URL_WC_VIDEO);
    }

    /**
     * Builds a GET for the video list with only fixed parameters: json format, a fixed device id,
     * a length of 20, and up=1, down=0, action=0. Nothing varies between calls, so every call asks
     * for the same list window.
     */
    public static HttpUriRequest getWcVideoTYList() {
        List<NameValuePair> paramsList = new ArrayList<>();
        paramsList.add(new BasicNameValuePair("format", "json"));
        paramsList.add(new BasicNameValuePair("did", "ewrfsdfer934kd"));
        paramsList.add(new BasicNameValuePair("length", "20"));
        paramsList.add(new BasicNameValuePair("up", "1"));
        paramsList.add(new BasicNameValuePair("down", "0"));
        paramsList.add(new BasicNameValuePair("action", "0"));
        String url = format(URL_WC_VIDEO_TY, paramsList);
        HttpUriRequest request = new HttpGet(url);
        return request;
    }


    /**
     * Puts the given livecast_id into the query of the single-match schedule endpoint; the id goes
     * into the pair exactly as received.
     */
    public static String getWcNewsTopMatch(String livecast_id) {
        List<NameValuePair> paramsList = new ArrayList<>();
        paramsList.add(new BasicNameValuePair("livecast_id", livecast_id));
        String url = format(URL_WC_NEWS_MATCH_TOP, paramsList);
        return url;
    }
    /**
     * Same pattern for the ranking endpoint, keyed by team_id instead.
     */
    public static String getWcNewsBottomMatch(String team_id) {
        List<NameValuePair> paramsList = new ArrayList<>();
        paramsList.add(new BasicNameValuePair("team_id", team_id));
        String url = format(URL_WC_NEWS_MATCH_BOTTOM, paramsList);
        return url;
    }

    public static final String URL_WC_POPULARITY = "http://sports1.sina.cn/aj/popularity/submit";

    /**
     * Adds t and then id to the popularity submit endpoint, and passes the result to Config.i
     * before returning it.
     */
    public static String getPopularityUrl(String t, String id) {
        List<NameValuePair> params = new ArrayList<>(2);
        params.add(new BasicNameValuePair("t", t));
        params.add(new BasicNameValuePair("id", id));
        String url = format(URL_WC_POPULARITY, params);
        Config.i(url);
        return url;
    }

    /**
     * Returns only the URL-encoded query string, not joined with worldCupCalendarUrl, so the
     * caller must append it to that base address itself. The token comes from the stored login
     * token, and fakeid is the device IMEI from SportsApp.
     */
    public static String getWorldCupCalendarUrl() {
        /*接口参数
        ●token        string        必填
        ●fakeid        string        必填        客户端唯一标识			*/
        String token = WeiboModel.getInstance().getWeiboToken().getAccessToken();
        List<NameValuePair> paramsList = new ArrayList<>();
        paramsList.add(new BasicNameValuePair("token", token));
        paramsList.add(new BasicNameValuePair("fakeid", SportsApp.getIMEI()));

        // URLEncodedUtils escapes each name and value as UTF-8 and joins the pairs with '&'; for
        // example, token abc and fakeid 123 give token=abc&fakeid=123.
        String params = URLEncodedUtils.format(paramsList, "UTF-8");
        return params;
    }

}
