/*
 * Builds request URLs and query strings for several portal endpoints. It adds a WebSocket-link
 * request that sends the domain's cookies. The query builders use Apache URLEncodedUtils for UTF-8
 * form encoding, and the notification URL goes through the inherited SportsUrls.format helper.
 */
package cn.com.galvevio.sports.url;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.SportsUrls;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.ws.WsLinkParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import base.common.log.DebugLog;

public class ApiUrls extends SportsUrls {

    /**
     * This is a static final field, so DevelopOptionsFragment.httpsDomainPrefix is read only once,
     * when this class is initialised. Later changes to the prefix do not reach this field.
     */
    public static final String userInfoUrl = DevelopOptionsFragment.httpsDomainPrefix + "debut.portal.example/uc/api/open/user_info";

    public static String buildSysNotifyUrl(String page) {
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params.add(new BasicNameValuePair("page", page));
        // The page size is fixed at 15. Only the page number comes from the caller, and it is
        // passed as a string.
        params.add(new BasicNameValuePair("limit", "15"));
        String url = SportsUrls.format("https://park.portal.example/plus/api/msg/sysnotify", params, true);
        return url;
    }

    public static String buildUidQuery(String uid) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("uid", uid));
        // Returns only the encoded pair, with no leading '?'. For example, uid "a b" gives
        // "uid=a+b".
        return URLEncodedUtils.format(params, "UTF-8");
    }

    public static String buildUidDidQuery(String uid) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("uid", uid));
        // The device id is read on every call, and the pairs come out in insertion order, giving
        // "uid=…&did=…".
        params.add(new BasicNameValuePair("did", SportsApp.getAppDeviceId()));
        return URLEncodedUtils.format(params, "UTF-8");
    }

    //创建一个获取WsLink的ParseRequest
    public static ParserRequest<WsLinkParser> createWsLinkRequest(ParserCallback<WsLinkParser> callback) {
        ParserRequest<WsLinkParser> request = new ParserRequest<>(
                "https://rapid.portal.example/home/api/room/getwslink",
                new WsLinkParser(),
                callback);
        // The cookie header must be set before the request is sent, or the endpoint gets no
        // session cookies for the domain.
        request.setHeader(SportsCookiesUtil.getCookieHeaderByDomain(".portal.example"));
        DebugLog.log("https://rapid.portal.example/home/api/room/getwslink");
        return request;
    }
}
