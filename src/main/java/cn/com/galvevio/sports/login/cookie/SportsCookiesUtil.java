/*
 * Moves login cookies between the account's stored cookies in SportsUserInfo and the WebView
 * CookieManager. requestCookieBySub sends the SUB token and parses the reply with CookieParser.
 * synCookies then writes each entry into CookieManager, optionally saves the map back to
 * SportsUserInfo, and always ends by posting the refresh-user-info event. The domain getters only
 * read SportsUserInfo, to build a Cookie header or to find the SUB and SUBP values.
 * reSyncLocalCookies clears WebView cookies first and then pushes the stored map back in without
 * saving it again.
 */
package cn.com.galvevio.sports.login.cookie;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import cn.com.galvevio.sports.account.AccountHeaders;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.RequestLoginUrl;
import cn.com.galvevio.sports.login.SportsUserInfo;

import com.base.log.Config;
import com.lorlator.DateFormatUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.HttpUtil;

import java.net.HttpCookie;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportsCookiesUtil {
    public static final String KEY = "Cookie";

    /**
     * Joins the domain's named cookies as name=value pairs separated by ";" with no space. For
     * example, cookies A=1 and B=2 give "A=1;B=2". Null or unnamed cookies are skipped, and the
     * result is "" when the domain has no cookies.
     */
    public static String getCookieByDomain(String domain) {
        List<HttpCookie> cookies = SportsUserInfo.getInstance().getCookies(domain);
        if (cookies != null && !cookies.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            int size = cookies.size();
            HttpCookie cookie;
            for (int i = 0; i < size; i++) {
                cookie = cookies.get(i);
                if (cookie != null && !TextUtils.isEmpty(cookie.getName())) {
                    if (sb.length() > 0) {
                        sb.append(";");
                    }
                    sb.append(cookie.getName())
                            .append("=")
                            .append(cookie.getValue());
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * On a non-empty cookie string, the Cookie entry is written into the static
     * AccountHeaders.headers and that shared map is returned, so every caller sees the latest
     * value. With no cookies, a new empty map is returned and the shared map is left untouched.
     */
    public static Map<String, String> getCookieHeaderByDomain(String domain) {
        String cookieStr = SportsCookiesUtil.getCookieByDomain(domain);
        if (!TextUtils.isEmpty(cookieStr)) {
            AccountHeaders.headers.put(KEY, cookieStr);
	        return AccountHeaders.headers;
        }
        return new HashMap(1);
    }

    /**
     * Returns the value of the first cookie named exactly "SUBP" for the domain, or "" when there
     * is none.
     */
    public static String getSubPToken(String domain) {
        List<HttpCookie> cookies = SportsUserInfo.getInstance().getCookies(domain);
        if (cookies != null && !cookies.isEmpty()) {
            int size = cookies.size();
            HttpCookie cookie;
            for (int i = 0; i < size; i++) {
                cookie = cookies.get(i);
                if (cookie != null
                        && !TextUtils.isEmpty(cookie.getName())) {
                    if ("SUBP".equals(cookie.getName())) {
                        return cookie.getValue();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same scan as getSubPToken but for the cookie named "SUB". WeiBoSilentUtil relies on this
     * value to authorize.
     */
    public static String getSubToken(String domain) {
        List<HttpCookie> cookies = SportsUserInfo.getInstance().getCookies(domain);
        if (cookies != null && !cookies.isEmpty()) {
            int size = cookies.size();
            HttpCookie cookie;
            for (int i = 0; i < size; i++) {
                cookie = cookies.get(i);
                if (cookie != null
                        && !TextUtils.isEmpty(cookie.getName())) {
                    if ("SUB".equals(cookie.getName())) {
                        return cookie.getValue();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Does nothing without a stored SUB token; otherwise fetches cookies with isPost false.
     */
    public static void handleCookies() {
        if (TextUtils.isEmpty(AccountUtils.getSubToken())) {
            return;
        }
        requestCookieBySub(AccountUtils.getSubToken(), false);
    }

    /**
     * Treats the string as expired unless it holds ";" and the case-sensitive text "expires". The
     * first ";" segment holding both "expires" and "=" decides the result. Its text after the
     * first "=" is parsed with the GMT US format, and a parse failure counts as expired. Only an
     * expiry time later than now returns false. If no segment qualifies, the result stays true.
     */
    private static boolean isCookieExpire(String cookie) {
        boolean expire = true;
        if(!cookie.contains(";")){
            return true;
        }
        if(!cookie.contains("expires")){
            return true;
        }
        String[] cookieSplit= cookie.split(";");
        for (String s : cookieSplit) {
            if(s.contains("expires")){
                if(s.contains("=")){
                    String expireTime = s.split("=")[1];
                    Date date = null;
                    try {
                        date = DateFormatUtil.getGMTUSFormat().parse(expireTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if(date == null){
                        return true;
                    }
                    // These values are computed only for the debug log lines below.
                    String expireDate = DateFormatUtil.getDateFormat().format(date);
                    long expireTimeLong = date.getTime();
                    long currentTime = System.currentTimeMillis();
                    Config.d("cookie过期日期:"+expireDate);
                    Config.d("cookie过期时间:"+expireTimeLong);
                    Config.d("当前时间:"+currentTime);
                    if(expireTimeLong > currentTime){
                        expire = false;
                    }
                    break;
                }
            }
        }
        return expire;
    }

    public static void reSyncLocalCookies(Context context) {
        // Clearing first means the WebView ends up holding only the stored cookies. saveCookies is
        // false because the map already came from SportsUserInfo.
        removeWebCookies(context);
        synCookies(SportsUserInfo.getInstance().getCookies(), false, false);
    }

    public static void removeWebCookies(Context context) {
        // On API 21 and above, removeAllCookies runs asynchronously and flush persists the change.
        // Older versions need a CookieSyncManager instance before CookieManager can be synced.
        if(Build.VERSION.SDK_INT >=21){
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }else {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
            CookieSyncManager.getInstance().startSync();
        }
    }

    public static void requestCookieBySub(String sub, boolean isPost) {
        // The refresh event is still posted, so whoever waits on it is not left hanging.
        if (TextUtils.isEmpty(sub)) {
            Config.e("sub为空");
            AccountUtils.postRefreshUserInfoEvent(isPost);
            return;
        }
        String urlStr = RequestLoginUrl.getCookieBySub(sub);
        SportRequest request = new SportRequest<>(RequestLoginUrl.URL_GET_COOKIE, urlStr, new CookieParser(), new OnProtocolTaskListener<CookieParser>() {
            @Override
            public void onProgressUpdate(CookieParser parser) {
                // A success code with a cookie map goes through synCookies, which saves the map
                // and posts the event itself. Every other outcome only posts the event.
                if (0 == parser.getCode() && parser.getCookieMap() != null) {
                    synCookies(parser.getCookieMap(), isPost, true);
                } else {
                    AccountUtils.postRefreshUserInfoEvent(isPost);
                }
            }
        });
        request.setHeader(RequestLoginUrl.REFERER_HEADER);
        HttpUtil.addRequest(request);
    }

    private static void synCookies(Map<String, String> cookies, boolean isPost, boolean saveCookies){
        // Null or empty input returns early without posting the refresh event.
        if (cookies == null || cookies.isEmpty()) {
            return;
        }
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(SportsApp.getInstance());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String key, value;
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();
            // An empty key, a one-character key or an empty value is skipped, since a
            // one-character key leaves no URL after the first character is dropped.
            if (TextUtils.isEmpty(key) || key.length() == 1 || TextUtils.isEmpty(value)) {
                continue;
            }
            // the map key carries one leading character before the cookie url
            key = key.substring(1);
            // One value may hold several Set-Cookie lines separated by "\n", and each non-empty
            // line is set separately for the same URL. String.split returns an empty array only
            // when the value consists of nothing but newline characters; the else branch then sets
            // the raw value.
            String[] strings = value.split("\n");
            if (strings.length > 0) {
                for (String cookieStr : strings) {
                    if (!TextUtils.isEmpty(cookieStr)) {
                        if (Build.VERSION.SDK_INT < 21) {
                            cookieManager.setCookie(key, cookieStr);
                            CookieSyncManager.getInstance().sync();
                        } else {
                            // On API 21 and above, the write happens asynchronously, and flush
                            // runs only when the cookie was accepted. Older versions sync after
                            // every single cookie.
                            cookieManager.setCookie(key, cookieStr, new ValueCallback<Boolean>() {
                                @Override
                                public void onReceiveValue(Boolean value) {
                                    if (value) {
                                        CookieManager.getInstance().flush();
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                cookieManager.setCookie(key, value);
            }
        }
        // The whole map is stored, including the entries skipped above.
        if (saveCookies) {
            SportsUserInfo.getInstance().setCookies(cookies);
            SportsUserInfo.getInstance().save();
        }
        AccountUtils.postRefreshUserInfoEvent(isPost);
    }
}
