/*
 * Builds community and check-in requests, either as URL strings or as Apache HTTP request objects,
 * adding query parameters through the inherited format helper. Most calls read the current login
 * from the WeiboModel singleton for the uid, community uid or access token, so a login must exist
 * before they run. Community endpoints carry a sign value computed from the current time in
 * milliseconds, so each built URL reflects the moment it was made. The two post builders differ in
 * output: one returns a full URL, the other only a UTF-8 form-encoded body.
 */
package com.sina.sports.community.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.request.RequestUrl;

import com.sina.sports.community.utlis.CommunityUtil;

import custom.android.net.HttpClientManager;
import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class CommunityRequest extends RequestUrl {
    public static final String COMMUNITY_BASE_TEST_URL = "http://203.0.113.10:8080/unity";
    public static final String BASE_COMMUNITY_URL = "http://community.example/unity/";

    ////////////////////////////////////
    // 社区
    public static final String POST_COMMUNITY = "http://community.example/unity/post/add";
    public static final String COMMUNITY_SEARCH_URL = BASE_COMMUNITY_URL + "search?";
    public static final String COMUNITY_UP_PIC_PUB = "https://forum.example/api/upload/uppicpub";
    public static final String URL_NEWSEST_ACTIVE_LIST = "http://forum.example/api/ranking/getNewestActiveList";


    // 签到
    public static final String EXECUTE_SIGN_POST_URL = "https://forum.example/api/checkin/sign?";
    public static final String USER_SING_INFO_URL = "http://forum.example/api/checkin/getUserSignInfo?";
    public static final String GROUP_ACTIVE_INFO_URL = "http://forum.example/api/checkin/getGroupActiveInfo?";
    public static final String GROUP_SIGN_INFO_URL = "http://forum.example/api/checkin/getGroupSignInfo?";


    // 关注你的球队
    public static final String COMM_FOLLOW_URL = BASE_COMMUNITY_URL + "comm/follow?";
    public static final String COMM_UNFOLLOW_URL = BASE_COMMUNITY_URL + "comm/unfollow?";
    public static final String TEST_TEAM_TITLE_URL = BASE_COMMUNITY_URL + "comm/get?";

    public static String getCommunitySearchUrl(String search) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app", "sports"));
        params.add(new BasicNameValuePair("text", search));
        params.add(new BasicNameValuePair("sign", CommunityUtil.getSign(System
                .currentTimeMillis())));
        // format runs twice, once for the log and once for the result, over the same params list,
        // so the logged and returned URLs match.
        Config.i(format(COMMUNITY_SEARCH_URL, params, true));
        return format(COMMUNITY_SEARCH_URL, params, true);
    }

    public static String getLeagueRankUrl(String url, String tag, String number) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // An empty or null tag drops the tagname parameter entirely, so getLeagueRankUrl(url, "",
        // "20") sends only number=20.
        if (!TextUtils.isEmpty(tag)) {
            params.add(new BasicNameValuePair("tagname", tag));
        }
        params.add(new BasicNameValuePair("number", number));
        Config.i(format(url, params, true));
        return format(url, params, true);
    }

    /**
     * 联赛排行榜
     *
     * @param tag 联赛参数
     */
    public static String getLeagueRankUrl(String url, String tag) {
        // The number parameter defaults to "50".
        return getLeagueRankUrl(url, tag, "50");
    }

    /**
     * 获取球队名称url
     */
    public static String getTeamTitelRequest(String comm_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("comm_id", comm_id));
        // The user_id here is the community uid, not the Weibo uid used by the group active info
        // and user sign info calls.
        params.add(new BasicNameValuePair("user_id", WeiboModel.getInstance().getWeiboToken().getCommunity_uid()));
        params.add(new BasicNameValuePair("sign", CommunityUtil.getSign(System.currentTimeMillis())));
        Config.i(format(TEST_TEAM_TITLE_URL, params));
        // Uses the two-argument format, unlike the follow and unfollow builders, which pass true.
        return format(TEST_TEAM_TITLE_URL, params);

    }

    /**
     * 签到
     */
    public static HttpUriRequest getExecuteSign(String barId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Unlike the other check-in calls, this one sends the access token instead of the uid, and
        // it is built as a POST.
        params.add(new BasicNameValuePair("token", WeiboModel.getInstance().getWeiboToken().getAccessToken()));
        params.add(new BasicNameValuePair("group_id", barId));
        HttpUriRequest httpRequest = HttpClientManager.getHttpPost(EXECUTE_SIGN_POST_URL, params);
        httpRequest.addHeader("Referer", "https://forum.example");
        return httpRequest;
    }

    /**
     * 获取吧的活跃信息
     */
    public static HttpUriRequest getGroupActiveInfo(String group_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("group_id", group_id));
        params.add(new BasicNameValuePair("uid", WeiboModel.getInstance().getWeiboToken().getUid()));
        // Logged at error level, while the other builders log with Config.i.
        String uri = format(GROUP_ACTIVE_INFO_URL, params);
        Config.e(uri);
        return new HttpGet(uri);
    }

    /**
     * 获取吧的签到信息
     *
     * @param group_id 吧ID
     */
    public static HttpGet getGroupSignInfo(String group_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("group_id", group_id));
        // Needs only the group id; no user identity is added.
        String uri = format(GROUP_SIGN_INFO_URL, params, true);
        Config.i(uri);
        return new HttpGet(uri);
    }

    /**
     * 获取用户签到信息
     *
     * @param group_id 吧ID
     */
    public static HttpUriRequest getUserSignInfo(String group_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("group_id", group_id));
        params.add(new BasicNameValuePair("uid", WeiboModel.getInstance().getWeiboToken().getUid()));
        String uri = format(USER_SING_INFO_URL, params, true);
        Config.i(uri);
        return new HttpGet(uri);
    }

    /**
     * 关注球队
     */
    public static HttpUriRequest getCommFollow(String comm_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("comm_id", comm_id));
        params.add(new BasicNameValuePair("user_id", WeiboModel.getInstance().getWeiboToken().getCommunity_uid()));
        params.add(new BasicNameValuePair("sign", CommunityUtil.getSign(System.currentTimeMillis())));
        // Follow and unfollow take identical parameters and differ only in the endpoint path.
        String uri = format(COMM_FOLLOW_URL, params, true);
        Config.i(uri);
        return new HttpGet(uri);
    }

    /**
     * 取消关注球队
     */
    public static HttpUriRequest getCommUnFollow(String comm_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("comm_id", comm_id));
        params.add(new BasicNameValuePair("user_id", WeiboModel.getInstance().getWeiboToken().getCommunity_uid()));
        params.add(new BasicNameValuePair("sign", CommunityUtil.getSign(System.currentTimeMillis())));
        String uri = format(COMM_UNFOLLOW_URL, params, true);
        Config.i(uri);
        return new HttpGet(uri);
    }

    /**
     * Returns the complete post-add URL with every field in the query string; the title sent is
     * the fixed literal, not one taken from text.
     */
    public static String getComunityCreatePost(String largePic, String midPic, String text, String parentID, String extend) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("title", "阿杰"));
        params.add(new BasicNameValuePair("pic", largePic));
        params.add(new BasicNameValuePair("pic_small", midPic));
        params.add(new BasicNameValuePair("text", text));
        params.add(new BasicNameValuePair("user_id", WeiboModel.getInstance().getWeiboToken().getCommunity_uid()));
        params.add(new BasicNameValuePair("parent_id", parentID));
        params.add(new BasicNameValuePair("extend", extend));
        params.add(new BasicNameValuePair("sign", CommunityUtil.getSign(System.currentTimeMillis())));
        return format(POST_COMMUNITY, params, true);
    }

    public static String getCommunityPostBody(String largePic, String midPic, String text, String parentID, String extend) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The title is the first ten UTF-16 chars of text plus "...", so a 12-character text
        // yields a 13-character title. Text of ten or fewer characters, or empty or null text, is
        // used as is.
        if (!TextUtils.isEmpty(text) && text.length() > 10) {
            String title = text.substring(0, 10) + "...";
            params.add(new BasicNameValuePair("title", title));
        } else {
            params.add(new BasicNameValuePair("title", text));
        }
        params.add(new BasicNameValuePair("pic", largePic));
        params.add(new BasicNameValuePair("pic_small", midPic));
        params.add(new BasicNameValuePair("text", text));
        params.add(new BasicNameValuePair("user_id", WeiboModel.getInstance().getWeiboToken().getCommunity_uid()));
        params.add(new BasicNameValuePair("extend", extend));
        params.add(new BasicNameValuePair("parent_id", parentID));
        params.add(new BasicNameValuePair("sign", CommunityUtil.getSign(System.currentTimeMillis())));
        // Only the encoded parameter string is returned, with no base URL, and the parameters keep
        // the insertion order above.
        return URLEncodedUtils.format(params, "UTF-8");
    }

}
