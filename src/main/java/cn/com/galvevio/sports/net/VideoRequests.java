/*
 * Builds Volley GET requests for two video endpoints. Each method collects query pairs in a list
 * and has RequestFactory.format join them to the domain prefix and path. It then logs the URL,
 * wraps it in a SportRequest tied to the caller's parser and listener, sets headers and returns
 * the request.
 */
package cn.com.galvevio.sports.net;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;

import com.android.volley.Request;
import com.base.log.Config;
import com.base.util.DeviceID;
import com.base.util.NetworkUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.BaseParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class VideoRequests extends RequestFactory {

    /**
     * Builds the info request. vid and videoUrl are each optional and left out when null or empty,
     * while deviceId is always added.
     */
    public static Request<BaseParser> buildVideoInfoRequest(String videoUrl, String vid, BaseParser parser,
                                                            OnProtocolTaskListener listener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        if (!TextUtils.isEmpty(vid)) {
            // Strips everything up to and including the first "comos:" or "comos-" marker, both
            // six characters long. For example, "x-comos:abc" gives indexOf 2, plus 6 is 8,
            // leaving "abc". The colon form is checked first, so it wins if both appear.
            if (vid.contains("comos:")) {
                vid = vid.substring(vid.indexOf("comos:") + 6);
            } else if (vid.contains("comos-")) {
                vid = vid.substring(vid.indexOf("comos-") + 6);
            }
            params.add(new BasicNameValuePair("new_id", vid));
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            try {
                // The URL is percent-encoded before format sees it. If encoding throws, the url
                // pair is left out and the request is still built.
                params.add(new BasicNameValuePair("url", URLEncoder.encode(videoUrl, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        params.add(new BasicNameValuePair("deviceId", DeviceID.get(SportsApp.getContext())));
        String url = RequestFactory.format(DevelopOptionsFragment.httpDomainPrefix + "video-api.example/api/videov2/info?", params);
        Config.d(url);
        SportRequest<BaseParser> request = new SportRequest<>(url, parser, listener);
        // The user id and SUB cookie headers are sent only for a logged-in user. Otherwise
        // setHeader receives null.
        Map<String, String> map = null;
        if (AccountUtils.isLogin()) {
            map = new HashMap<>();
            map.put("saga-browse-user", AccountUtils.getUid());
            map.put("Cookie", "SUB=" + AccountUtils.getSubToken() + ";Domain=.mobile.example");
        }
        request.setHeader(map);
        return request;
    }

    /**
     * Builds the paged listing request. The offset is page times 20, so page 0 gives 0 and page 3
     * gives 60.
     */
    public static Request<BaseParser> buildVideoCreateRequest(String videoUrl, int page, BaseParser parser, OnProtocolTaskListener listener) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // videoUrl must be non-null here: there is no emptiness check as in the info request, and
        // only UnsupportedEncodingException is caught.
        try {
            params.add(new BasicNameValuePair("url", URLEncoder.encode(videoUrl, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.add(new BasicNameValuePair("offset", String.valueOf(page * 20)));
        //网络类型
        String networkType = NetworkUtil.getNetworkType(SportsApp.getContext());
        // Maps the network type string to a code. Empty gives "0", "wifi" gives "2", "2g" gives
        // "4", "3g" gives "5", "4g" gives "6", and any other value gives "3".
        String netType = TextUtils.isEmpty(networkType) ? "0" : ("wifi".equals(networkType) ? "2" : (("2g".equals(networkType)) ? "4" : ("3g".equals(networkType)) ? "5" : ("4g".equals(networkType)) ? "6" : "3"));
        params.add(new BasicNameValuePair("net_type", netType));
        if (AccountUtils.isLogin()) {
            params.add(new BasicNameValuePair("uid", AccountUtils.getUid()));
        }

        params.add(new BasicNameValuePair("did", SportsApp.getAppDeviceId()));
        String url = RequestFactory.format(DevelopOptionsFragment.httpDomainPrefix + "video-api.example/api/videov2/cre?", params);
        Config.d(url);
        SportRequest<BaseParser> request = new SportRequest<BaseParser>(url, parser, listener);
        // Unlike the info request, the Referer and SUB cookie headers are set whether or not the
        // user is logged in.
        Map<String, String> map = new HashMap<>(2);
        map.put("Referer", "http://portal.example");
        map.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        request.setHeader(map);
        return request;
    }
}
