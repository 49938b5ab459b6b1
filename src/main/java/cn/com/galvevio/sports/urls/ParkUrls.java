/*
 * Builds addresses and query strings for the park service. It provides a fixed user-info URL on
 * the configurable https domain prefix and a paged system-notification URL built through
 * RequestFactory.format. It also builds URL-encoded query strings that carry a uid, and optionally
 * the device id.
 */
package cn.com.galvevio.sports.urls;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.net.RequestFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class ParkUrls extends RequestFactory {

    /**
     * A static final field, so the domain prefix is read once, when the class loads. Later changes
     * to the prefix do not alter this value.
     */
    public static final String USER_INFO_URL = DevelopOptionsFragment.httpsDomainPrefix + "debut.example/uc/api/open/user_info";

    public static String buildSysNotifyUrl(String page) {
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params.add(new BasicNameValuePair("page", page));
        params.add(new BasicNameValuePair("limit", "15"));
        // The page size is fixed at 15, and only the page number varies between calls.
        return RequestFactory.format("https://park.example/plus/api/msg/sysnotify", params, true);
    }

    public static String buildUserInfoUrl(String uid){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        // Returns only an encoded query string, not a full URL. For example, a uid of "a b" yields
        // "uid=a+b".
        return URLEncodedUtils.format(params, "UTF-8");
    }

    /**
     * Adds the app's device id after the uid, giving a string of the form "uid=...&did=...", with
     * both values URL-encoded as UTF-8.
     */
    public static String buildUserInfoUrlWithDevice(String uid){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("did", SportsApp.getAppDeviceId()));
        return URLEncodedUtils.format(params, "UTF-8");
    }

}
