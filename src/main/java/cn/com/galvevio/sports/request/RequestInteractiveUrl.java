/*
 * Builds the addresses, Volley requests and form-encoded parameter strings for live-room
 * interaction: room socket verification, the isopen check, heat values, props, rewards, power and
 * comment submission. Each request builder fills a NameValuePair list, turns it into a URL with
 * the inherited format or formatWithDpc helper, passes the URL to Config.i and wraps it in a
 * SportRequest bound to the caller's parser and listener. getThumbParam, getRewardParam and
 * getCommentBody return only an encoded parameter string and build no URL. Several methods read
 * the access token from the WeiboModel singleton, so their output depends on its login state.
 */
package cn.com.galvevio.sports.request;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LivePropBean;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.Request;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestInteractiveUrl extends RequestUrl {
    public static final int POWER_NOT_ENOUGH = 30111; // 助威力值不足
    public static final int FAIL = 10200;
    public static final int CHEER_CLOSE = 20001; // 助威已关闭

    private static boolean isDebug = false;

    private static final String BONUS_PREFIX = isDebug ? "http://developer-a." : "https://";
	private static final String RAPID_PREFIX = isDebug ? "http://developer-b." : "https://";

	/**
	 * Each URL is fixed at class load as prefix plus host path; URL_MSG_INDEX and URL_LIVE_ROOM
	 * end in '?', so a query string can be appended to them directly.
	 */
	public static final String URL_MSG_INDEX = RAPID_PREFIX + "rapid.sports.galvevio.com.cn/live/api/msg/index?";
    public static final String URL_LIVE_ROOM = RAPID_PREFIX + "rapid.sports.galvevio.com.cn/live/api/live/room?";
    private static final String URL_SOCKET_VERIFY = RAPID_PREFIX + "rapid.sports.galvevio.com.cn/home/api/room/socketverify";
    private static final String URL_GET_IS_OPEN_DATA = BONUS_PREFIX + "bonus.sports.galvevio.com.cn/rwd/index/isopen";
    private static final String URL_GET_VOTE_DATA = BONUS_PREFIX + "bonus.sports.galvevio.com.cn/rwd/index/gethot";
    public static final String URL_INCR_VOTE = BONUS_PREFIX + "bonus.sports.galvevio.com.cn/rwd/index/incr";
    public static final String URL_INCR_HOT = BONUS_PREFIX + "bonus.sports.galvevio.com.cn/rwd/index/incrhot";
    private static final String URL_GET_PROPS_LIST = BONUS_PREFIX + "bonus.sports.galvevio.com.cn/rwd/index/props";
    public static final String URL_GIVE_REWARD = BONUS_PREFIX + "bonus.sports.galvevio.com.cn/rwd/index/deduct";
    private static final String URL_GET_POWER = BONUS_PREFIX + "bonus.sports.galvevio.com.cn/rwd/index/getpower";
    public static final String URL_GET_RECORD_DATA = BONUS_PREFIX + "bonus.sports.galvevio.com.cn/rwd/index/userrwdrcds";
    public static final String URL_GET_RICH_DATA = BONUS_PREFIX + "bonus.sports.galvevio.com.cn/rwd/index/wrank";
    public static final String URL_INTERACT_COMMENT = RAPID_PREFIX + "rapid.sports.galvevio.com.cn/live/api/comment/submit";

    /**
     * Builds the socket verification request for a room, with mid sent as roomnum; a token pair is
     * added only when the user is logged in, so a guest's request carries roomnum alone.
     */
    public static Request<BaseParser> getRoomToken(String mid, BaseParser parserAdapter, OnProtocolTaskListener baseResponseSuccessListener){
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("roomnum", mid));
        if(WeiboModel.getInstance().isLogin()){
            parameters.add(new BasicNameValuePair("token", WeiboModel.getInstance().getWeiboToken().getAccessToken()));
        }
        String url = format(URL_SOCKET_VERIFY, parameters);
        Config.i(url);
        return new SportRequest(url, parserAdapter, baseResponseSuccessListener);
    }

    /**
     * Queries the isopen endpoint for mid; like the other bonus lookups that take mid it goes
     * through formatWithDpc, whereas getRoomToken and getMyPowerUrl use format.
     */
    public static Request<BaseParser> getIsOpenUrl(String mid, BaseParser parserAdapter, OnProtocolTaskListener baseResponseSuccessListener){
        List<NameValuePair> parameters  = new ArrayList<NameValuePair>(  1);
        parameters.add(new BasicNameValuePair("mid", mid));
        String url = formatWithDpc(URL_GET_IS_OPEN_DATA, parameters);
        Config.i(url);
        return new SportRequest(url, parserAdapter, baseResponseSuccessListener);
    }

    //获取直播间热度值
    public static Request<BaseParser> getVoteDataUrl(String mid, String hostMoid, String moid, BaseParser parserAdapter, OnProtocolTaskListener baseResponseSuccessListener){
        // The list holds three pairs, and the moid argument is sent as visit_moid next to
        // host_moid.
        List<NameValuePair> parameters  = new ArrayList<NameValuePair>(  3);
        parameters.add(new BasicNameValuePair("mid", mid));
        parameters.add(new BasicNameValuePair("host_moid", hostMoid));
        parameters.add(new BasicNameValuePair("visit_moid", moid));
        String url = formatWithDpc( URL_GET_VOTE_DATA, parameters);
        Config.i(url);
        return new SportRequest(url, parserAdapter, baseResponseSuccessListener);
    }

    /**
     * URLEncodedUtils.format joins pairs as name=value with '&' and form-encodes them in UTF-8, so
     * mid "12" and moId "a b" give "mid=12&mo_id=a+b".
     */
    public static String getThumbParam(String mid, String moId){
        List<NameValuePair> parameters  = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("mid", mid));
        parameters.add(new BasicNameValuePair("mo_id", moId));
        return URLEncodedUtils.format(parameters, "UTF-8");
    }

    /**
     * Requests the props list for match mid from the bonus host.
     */
    public static Request<BaseParser> getSupportPropsUrl(String mid, BaseParser parserAdapter, OnProtocolTaskListener baseResponseSuccessListener ){
        List<NameValuePair> parameters  = new ArrayList<NameValuePair>(  1);
        parameters.add(new BasicNameValuePair("mid", mid));
        String url = formatWithDpc( URL_GET_PROPS_LIST, parameters);
        Config.i(url);
        return new SportRequest(url, parserAdapter, baseResponseSuccessListener);
    }

    /**
     * Returns the encoded body for the deduct call, in the order mid, token, pid, mo_id, room_id;
     * propsbean must be non-null because its pid is read directly.
     */
    public static String getRewardParam(String mid, String moId, String roomId, LivePropBean propsbean){
        List<NameValuePair> parameters  = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("mid", mid));
        // The token is added without the isLogin check that getRoomToken makes, so this call needs
        // a logged-in user.
        parameters.add(new BasicNameValuePair("token", WeiboModel.getInstance().getWeiboToken().getAccessToken()));
        parameters.add(new BasicNameValuePair("pid", propsbean.pid));
        parameters.add(new BasicNameValuePair("mo_id", moId));
        parameters.add(new BasicNameValuePair("room_id", roomId));
        return URLEncodedUtils.format(parameters, "UTF-8");
    }

    /**
     * Fetches the current user's power with the access token as its only parameter, again read
     * without a login check.
     */
    public static Request<BaseParser> getMyPowerUrl(BaseParser parserAdapter, OnProtocolTaskListener baseResponseSuccessListener ){
        List<NameValuePair> parameters  = new ArrayList<NameValuePair>(  1);
        parameters.add(new BasicNameValuePair("token", WeiboModel.getInstance().getWeiboToken().getAccessToken()));
        String url = format(URL_GET_POWER, parameters);
        Config.i(url);
        return new SportRequest(url, parserAdapter, baseResponseSuccessListener);
    }

    /**
     * The channel and comment arguments are swapped relative to the sent order: comment goes out
     * as content, second in the list, and channel third.
     */
    public static String getCommentBody(String newsid, String channel, String comment){
        List<NameValuePair> parameters  = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("newsid", newsid));
        parameters.add(new BasicNameValuePair("content", comment));
        parameters.add(new BasicNameValuePair("channel", channel));
        // user_type and source are fixed values sent with every comment, followed by the user's
        // access token.
        parameters.add(new BasicNameValuePair("user_type", "sportsapp"));
        parameters.add(new BasicNameValuePair("source", "YOUR_SOURCE_APP_KEY"));
        parameters.add(new BasicNameValuePair("access_token", WeiboModel.getInstance().getWeiboToken().getAccessToken()));
        return URLEncodedUtils.format(parameters, "UTF-8");
    }
}
