/*
 * Builds GET requests for video info and video lists. Each method gathers query pairs, joins them
 * to the endpoint through SportsUrls.format, wraps the URL in a ParserRequest and attaches
 * headers. Login state from AccountUtils decides which user fields are sent. The returned request
 * is not queued here, so the caller must add it to a Volley queue.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.Request;
import com.base.util.DeviceIdUtil;
import com.base.util.NetworkUtils;

import app.res.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 视频接口请求工厂
 *
 */
public class VideoRequestFactory extends SportsUrls{


    /**
     * 视频信息
     *
     * @param url 页面地址
     * @param newId new id，会去掉 "comos:" 或 "comos-" 前缀
     *
     * @return Request
     *
     */
    public static Request<BaseParser> getVideoInfoRequest(String url, String newId, BaseParser parser, ParserCallback parserCallback) {
        // Pairs are added in this order: new_id, url, deviceId.
        List<BasicNameValuePair> params = new ArrayList<>();
        if (!TextUtils.isEmpty(newId)) {
            // Drops everything up to and including the marker, wherever it sits: "comos:abc123"
            // becomes "abc123" and "x-comos-99" becomes "99", since both markers are six
            // characters long.
            if (newId.contains("comos:")) {
                newId = newId.substring(newId.indexOf("comos:") + 6);
            } else if (newId.contains("comos-")) {
                newId = newId.substring(newId.indexOf("comos-") + 6);
            }
            // A null or empty newId leaves this parameter out.
            params.add(new BasicNameValuePair("new_id", newId));
        }

        if (!TextUtils.isEmpty(url)) {
            try {
                // The page URL is percent-encoded before it reaches format; if encoding fails, the
                // parameter is dropped.
                url = URLEncoder.encode(url, "UTF-8");
                params.add(new BasicNameValuePair("url", url));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // deviceId is sent whether or not the user is logged in.
        String deviceId = DeviceIdUtil.getDeviceId(SportsApp.getAppContext());
        params.add(new BasicNameValuePair("deviceId", deviceId));

        String htmlUrl = SportsUrls.format(DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/videov2/info?", params);
        Logger.log(htmlUrl);
        ParserRequest<BaseParser> request = new ParserRequest<BaseParser>(htmlUrl, parser, parserCallback);
        Map<String, String> headers = null;
        // Only logged-in users get the uid header and the SUB cookie. Otherwise headers stay null
        // and ParserRequest falls back to Volley's default headers.
        if (AccountUtils.isLogin()) {
            headers = new HashMap<>();
            headers.put("saga-browse-user", AccountUtils.getUid());
            headers.put("Cookie", "SUB=" + AccountUtils.getSubToken() + ";Domain=.sports.sina.cn");

        }
        request.setHeader(headers);
        return request;

    }
    /**
     * 视频列表
     *
     * @param url 页面地址
     * @param pageIndex 第几页，每页 20 条
     *
     * @return Request
     *
     */
    public static Request<BaseParser> getVideoCreateRequest(String url, int pageIndex, BaseParser parser, ParserCallback parserCallback) {
        List<BasicNameValuePair> params = new ArrayList<>();

        try {
            // Encoded the same way as in the info request, but here the url parameter is not
            // checked for emptiness first.
            url = URLEncoder.encode(url, "UTF-8");
            params.add(new BasicNameValuePair("url", url));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Page size is 20: pageIndex 0 gives offset 0 and pageIndex 3 gives offset 60.
        params.add(new BasicNameValuePair("offset", String.valueOf(pageIndex * 20)));

        String channel = NetworkUtils.getNetworkType(SportsApp.getAppContext());
        // Maps the network type name to a numeric code: empty gives 0, wifi 2, 2g 4, 3g 5 and 4g
        // 6, while any other name keeps the default 3.
        String netType = "3";
        if (TextUtils.isEmpty(channel)) {
            netType = "0";
        } else if ("wifi".equals(channel)) {
            netType = "2";
        } else if ("2g".equals(channel)) {
            netType = "4";
        } else if ("3g".equals(channel)) {
            netType = "5";
        } else if ("4g".equals(channel)) {
            netType = "6";
        }
        params.add(new BasicNameValuePair("net_type", netType));

        // uid is added only when logged in.
        if (AccountUtils.isLogin()) {
            params.add(new BasicNameValuePair("uid", AccountUtils.getUid()));
        }

        // did uses the app-level device id, while the info request asks DeviceIdUtil instead.
        params.add(new BasicNameValuePair("did", SportsApp.getAppDeviceId()));

        String htmlUrl = SportsUrls.format(DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/videov2/cre?", params);
        Logger.log(htmlUrl);
        ParserRequest<BaseParser> request = new ParserRequest<BaseParser>(htmlUrl, parser, parserCallback);
        // Unlike the info request, Referer and the SUB cookie are set whatever the login state.
        Map<String, String> headers = new HashMap<>(2);
        headers.put("Referer", "http://sports.galvevio.com.cn");
        headers.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        request.setHeader(headers);
        return request;

    }
}
