/*
 * Builds request URLs for match lists and for single-match detail. Each builder starts from a
 * fresh list of name-value pairs, adds only the arguments that are not empty, and passes a base
 * address with the list to HttpUtil.formatWithDpc. The type and team lookups share
 * getMatchParameterWithOutBase and the typeMatches action on the API base, while the other
 * builders use their own endpoint constants. getSingleMatch goes one step further and wraps the
 * URL in an SDKSportRequest with the caller's parser and listener.
 */
package com.lorlator;

import android.text.TextUtils;

import com.android.volley.Request;
import com.base.bean.NameValuePair;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;

import java.util.ArrayList;
import java.util.List;

public class RequestMatchAllUrl {

    public static final String API = "http://saga.sports.galvevio.com.cn/api/apitrans/transfer?";

    /**
     * 指定 type 对应的直播table
     */
    public static String getMatchProject(String type, String direct, String begin) {
        // The base pairs come first, then the action and l_type. Unlike direct and begin, type is
        // added even when empty.
        List<NameValuePair<String, String>> list = getMatchParameterWithOutBase();
        list.add(new NameValuePair<String, String>("_sport_a_", "typeMatches"));
        list.add(new NameValuePair<String, String>("l_type", type));
        if (!TextUtils.isEmpty(direct)) {
            list.add(new NameValuePair<String, String>("direct", direct));
        }
        if (!TextUtils.isEmpty(begin)) {
            list.add(new NameValuePair<String, String>("begin", begin));
        }
        return HttpUtil.formatWithDpc(API, list);
    }

    /**
     * 指定是否关注对应的直播table
     */
    public static String getMatchMine(String direct, String time) {
        // Unlike the type and team lookups, no base pairs are added here, and a null or empty
        // direct or time is simply left out.
        List<NameValuePair<String, String>> list = new ArrayList<NameValuePair<String, String>>();
        if (!TextUtils.isEmpty(direct)) {
            list.add(new NameValuePair<String, String>("direct", direct));
        }
        if (!TextUtils.isEmpty(time)) {
            list.add(new NameValuePair<String, String>("time", time));
        }
        // MATCH_ATTENTION_LIST_URL is declared further down, but as a compile-time constant it is
        // already available here.
        return HttpUtil.formatWithDpc(MATCH_ATTENTION_LIST_URL, list);
    }


    /**
     * Returns a new mutable list on each call, so callers can append their own pairs without
     * affecting one another.
     */
    private static List<NameValuePair<String, String>> getMatchParameterWithOutBase() {
        List<NameValuePair<String, String>> list = new ArrayList<NameValuePair<String, String>>();
        list.add(new NameValuePair<String, String>("_sport_t_", "livecast"));
        list.add(new NameValuePair<String, String>("show_extra", "1"));
        return list;
    }

    public static String getMatchTeam(String id, String direct, String begin) {
        List<NameValuePair<String, String>> list = getMatchParameterWithOutBase();
        list.add(new NameValuePair<String, String>("_sport_a_", "typeMatches"));
        // team_id takes the place of l_type, and the id is added even when empty.
        list.add(new NameValuePair<String, String>("team_id", id));
        if (!TextUtils.isEmpty(direct)) {
            list.add(new NameValuePair<String, String>("direct", direct));
        }
        if (!TextUtils.isEmpty(begin)) {
            list.add(new NameValuePair<String, String>("begin", begin));
        }
        return HttpUtil.formatWithDpc(API, list);
    }

    public static final String MATCH_HOT_URL =
            "http://saga.sports.galvevio.com.cn/sdk/api/match/hot";
    public static String getMatchHot(String direct, String begin) {
        List<NameValuePair<String, String>> list = new ArrayList<NameValuePair<String, String>>();
        // direct becomes the parameter name and begin its value, and the pair is added only when
        // both are non-empty: direct "d" with begin "5" gives d=5, while an empty begin sends no
        // pair at all.
        if (!(TextUtils.isEmpty(direct) || TextUtils.isEmpty(begin))) {
            list.add(new NameValuePair<String, String>(direct, begin));
        }
        return HttpUtil.formatWithDpc(MATCH_HOT_URL, list);
    }


    // 关注的table
    public static final String MATCH_ATTENTION_LIST_URL =
            "http://credits.sports.galvevio.com.cn/sub/get/matchs";

    //根据赛事id请求赛事信息
    public static final String API_MATCH_DETAIL = "https://saga.sports.galvevio.com.cn/sdk/api/match/info?";

    //直播频道url
    public static final String URL_MATCH_LIVE_CHANNEL = "http://saga.sports.galvevio.com.cn/api/match/video_live_info?match_id=";

    //热门比赛过滤接口
    public static final String MATCH_HOT_FILTER = "http://saga.sports.galvevio.com.cn/user/api/set/hot_match_filter";
    public static final String GET_MATCH_HOT_FILTER = "http://saga.sports.galvevio.com.cn/user/api/my/cnf";

    public static final String NBA_MATCH_LIST = "http://saga.sports.galvevio.com.cn/as/api/schedule";

    public static String getNbaMatchListUrl(String action, String direcrion) {
        List<NameValuePair<String, String>> list = new ArrayList<NameValuePair<String, String>>();
        if (!TextUtils.isEmpty(action)) {
            list.add(new NameValuePair<String, String>("action", action));
        }
        if (!TextUtils.isEmpty(direcrion)) {
            // direcrion is sent under the key date.
            list.add(new NameValuePair<String, String>("date", direcrion));
        }
        return HttpUtil.formatWithDpc(NBA_MATCH_LIST, list);
    }

    public static final String CBA_MATCH_LIST = "http://saga.sports.galvevio.com.cn/api/data/schedule_solar";

    public static String getCbaMatchListUrl(String just, String date) {
        List<NameValuePair<String, String>> list = new ArrayList<NameValuePair<String, String>>();
        // With both arguments empty, the list stays empty and only the base constant is formatted.
        if (!TextUtils.isEmpty(just)) {
            list.add(new NameValuePair<String, String>("just", just));
        }
        if (!TextUtils.isEmpty(date)) {
            list.add(new NameValuePair<String, String>("date", date));
        }
        return HttpUtil.formatWithDpc(CBA_MATCH_LIST, list);
    }

    /**
     * 根据match_id请求一场比赛信息
     */
    public static Request<BaseParser> getSingleMatch(String match_id, BaseParser baseParser,
                                                     OnProtocolTaskListener listener) {
        List<NameValuePair<String, String>> list = new ArrayList<NameValuePair<String, String>>();
        if (!TextUtils.isEmpty(match_id)) {
            list.add(new NameValuePair<String, String>("id", match_id));
        }
        // id is left out when match_id is empty, so the detail base is formatted with no pairs.
        String url = HttpUtil.formatWithDpc(API_MATCH_DETAIL, list);
        // Only builds the request; nothing here adds it to a queue or sends it.
        return new SDKSportRequest<BaseParser>(url, baseParser, listener);
    }

    /**
     * Returns a fixed address, with no parameters and no formatWithDpc call.
     */
    public static String getWordCupMatchListUrl() {
        return "http://events.sports.galvevio.com.cn/bkwc/api/beitai/schedule";
    }
}
