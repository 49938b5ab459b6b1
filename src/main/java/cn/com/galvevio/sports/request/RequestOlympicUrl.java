/*
 * Builds the requests for the live-match prop and reward features, plus the shake and points data.
 * Most methods put app_key OLY_APP_KEY and their own pairs into a fresh list, turn them into an
 * address or a body, log it through Config and wrap it in a SportRequest with the caller's parser
 * and listener. None of them queues the request, so the caller must add it. The reward calls read
 * the WeiboModel token at call time for uid.
 */
package cn.com.galvevio.sports.request;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.Request;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestOlympicUrl extends RequestUrl {

    /**
     * Sent as app_key by every live and prop call in this class.
     */
    public static final String OLY_APP_KEY = "YOUR_OLY_APP_KEY";
    /**
     * 获取直播get live id
     */
    public static Request<BaseParser> getLiveId(String match_id, BaseParser parser, OnProtocolTaskListener protocolTaskListener) {
        String url = "http://platform.galvevio.com.cn/sports_client/live_liveinfo";
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("app_key", OLY_APP_KEY));
        parameters.add(new BasicNameValuePair("match_id", match_id));
        // Built with originFormat here, while getRewardCountData uses format for the same kind of
        // query.
        String str = originFormat(url, parameters);
        Config.i(str);
        SportRequest sportRequest = new SportRequest(str, parser, protocolTaskListener);
        return sportRequest;
    }

    /**
     *获取道具信息
     */
    public static Request<BaseParser> getDaojuData(String liveId, BaseParser parser, OnProtocolTaskListener protocolTaskListener) {
        // getDaojuData and getPlayerData send the same two pairs and differ only in endpoint.
        String url = "http://platform.galvevio.com.cn/sports_client/v2_prop_get_prop";
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("app_key", OLY_APP_KEY));
        parameters.add(new BasicNameValuePair("live_id", liveId));
        String str = originFormat(url, parameters);
        Config.i(str);
        SportRequest sportRequest = new SportRequest(str, parser, protocolTaskListener);
        return sportRequest;
    }

    /**
     *获取球员信息
     */
    public static Request<BaseParser> getPlayerData(String liveId, BaseParser parser, OnProtocolTaskListener protocolTaskListener) {
        String url = "http://platform.galvevio.com.cn/sports_client/v2_prop_get_players";
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("app_key", OLY_APP_KEY));
        parameters.add(new BasicNameValuePair("live_id", liveId));
        String str = originFormat(url, parameters);
        Config.i(str);
        SportRequest sportRequest = new SportRequest(str, parser, protocolTaskListener);
        return sportRequest;
    }

    /**
     * 获取用户打赏信息的请求
     */
    public static Request<BaseParser> getRewardCountData(String liveId, BaseParser parser, OnProtocolTaskListener protocolTaskListener) {
        String url = "http://platform.galvevio.com.cn/sports_client/v2_prop_get_user_info";
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("app_key", OLY_APP_KEY));
        parameters.add(new BasicNameValuePair("live_id", liveId));
        // getWeiboToken() is dereferenced without a check, so a token must exist before this call.
        parameters.add(new BasicNameValuePair("uid", WeiboModel.getInstance().getWeiboToken().getUid()));
        String str = format(url, parameters);
        Config.i(str);
        SportRequest sportRequest = new SportRequest(str, parser, protocolTaskListener);
        return sportRequest;
    }

    /**
     * 发送打赏的请求
     */
    public static Request<BaseParser> sendRewardResult(String live_id, int prop_id, String team_id, String player_id, String msg, String ip, BaseParser parser, OnProtocolTaskListener protocolTaskListener) {
        // The pairs go into a form-encoded UTF-8 body rather than the address. type is always 1,
        // and prop_id is converted from int to string.
        String url = "http://platform.galvevio.com.cn/sports_client/v2_prop_send?";
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("app_key", OLY_APP_KEY));
        parameters.add(new BasicNameValuePair("live_id", live_id));
        parameters.add(new BasicNameValuePair("prop_id", String.valueOf(prop_id)));
        parameters.add(new BasicNameValuePair("team_id", team_id));
        parameters.add(new BasicNameValuePair("player_id", player_id));
        parameters.add(new BasicNameValuePair("msg", msg));
        parameters.add(new BasicNameValuePair("type", "1"));
        // As in getRewardCountData, a WeiboModel token must exist before this call.
        parameters.add(new BasicNameValuePair("uid", WeiboModel.getInstance().getWeiboToken().getUid()));
        parameters.add(new BasicNameValuePair("ip", ip));
        Config.d("////msg:  " + msg);
        String body = URLEncodedUtils.format(parameters, "UTF-8");
        Config.d("request: " + url);
        Config.d("body:" + body);
        SportRequest sportRequest = new SportRequest(url, body, parser, protocolTaskListener);
        return sportRequest;
    }

    /**
     * 获得摇一摇的数据
     */
    public static Request<BaseParser> getShakeStatus(BaseParser parser, OnProtocolTaskListener protocolTaskListener) {
        // Fixed address with no parameters and no app_key.
        String url = "http://sports.galvevio.com.cn/api/client/appcenter_gift.json";
        Config.i(url);
        SportRequest request = new SportRequest(url, parser, protocolTaskListener);
        return request;
    }

    /**
     * The points report of an action type (a key of the points config: share, post, reply, ...)
     * with its openId: the report the points service of integation.IntegrationApi takes.
     */
    public static Request<BaseParser> getIntegrationData(String type, String from, BaseParser parser, OnProtocolTaskListener protocolTaskListener) {
        // Delegates entirely to the IntegrationApi singleton, which builds the request from type
        // and from.
        return cn.com.galvevio.sports.integation.IntegrationApi.getInstance().requestIntegration(type, from, parser, protocolTaskListener);
    }
}
