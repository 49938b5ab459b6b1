/*
 * Keeps cookies taken from Set-Cookie response headers and turns them back into a Cookie request
 * header value. They are grouped first by top domain, then by cookie name. put parses a header and
 * updates the group for the URL's top domain; get joins that group's cookies and merges in the
 * caller's own cookie string. The static map is shared by all callers, so a cookie set by one host
 * is returned for every host under the same top domain.
 */
package com.obneren;

import android.text.TextUtils;

import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ARequestSetCookieCatcher {

    private static ARequestSetCookieCatcher mInstance = new ARequestSetCookieCatcher();
    /**
     * Top domain to cookie name to cookie; a repeated name replaces the earlier cookie.
     */
    private static final Map<String, Map<String, HttpCookie>> responseCookiesMap = new HashMap<String, Map<String, HttpCookie>>();

    private ARequestSetCookieCatcher() {
    }

    public synchronized static ARequestSetCookieCatcher getInstance() {
        if (mInstance == null) {
            mInstance = new ARequestSetCookieCatcher();
        }

        return mInstance;
    }

    private static String getTopDomain(String url) {
        // 正则表达式模式
        String regEx = "[^\\.]+(\\.com\\.cn|\\.net\\.cn|\\.org\\.cn|\\.gov\\.cn|\\.com|\\.net|\\.cn|\\.org|\\.cc|\\.me|\\.tel|\\.mobi|\\.asia|\\.biz|\\.info|\\.name|\\.tv|\\.hk|\\.公司|\\.中国|\\.网络)(?=\\.|$)";
        // 编译正则表达式
        Pattern pattern = Pattern.compile(regEx);

        try {
            String host = new URL(url).getHost().toLowerCase();// 获取主机名
            // 查找字符串
            Matcher matcher = pattern.matcher(host);
            while (matcher.find()) {
                return matcher.group();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 合并Cookie
     *
     * @param requestCookie
     * @param responseCookie
     * @return 合并后的Cookie
     */
    private static String merge(String requestCookie, String responseCookie) {
        // With no second string, the first is returned as is, skipping the splitting and
        // de-duplication below.
        if (TextUtils.isEmpty(responseCookie)) {
            return requestCookie;
        }

        // The second string's pairs come after the first's, so for a repeated name its value wins.
        if (!TextUtils.isEmpty(requestCookie)) {
            responseCookie = requestCookie + "; " + responseCookie;
        }

        if (TextUtils.isEmpty(responseCookie)) {
            return null;
        }

        responseCookie = responseCookie.trim();
        String[] PropertyKeyValues = responseCookie.split(";");
        if (PropertyKeyValues == null || PropertyKeyValues.length == 0) {
            return null;
        }
        // Example: "a=1;b=2" and "a=9;c" join to "a=1;b=2; a=9;c". Splitting keeps a=9, b=2 and c,
        // and the result "a=9;b=2;c" comes out in HashMap order, which may differ from the input
        // order.
        Map<String, String> mPropertyMap = new HashMap<String, String>();
        String k;
        String v;
        String[] Temp;
        for (String mPropertyKeyValue : PropertyKeyValues) {
            if (!TextUtils.isEmpty(mPropertyKeyValue)) {
                mPropertyKeyValue = mPropertyKeyValue.trim();
                // Everything after the first "=" is kept as the value. "a=b=c" yields name "a"
                // and value "b=c".
                Temp = mPropertyKeyValue.split("=", 2);
                k = Temp[0];
                if (!TextUtils.isEmpty(k)) {
                    v = Temp.length > 1 ? Temp[1] : "";
                    if (TextUtils.isEmpty(v)) {
                        v = "";
                    }
                    mPropertyMap.put(k, v);
                }
            }
        }

        if (mPropertyMap.isEmpty()) {
            return null;
        }

        StringBuilder Result = new StringBuilder();
        for (Map.Entry<String, String> Property : mPropertyMap.entrySet()) {
            if (Property == null) {
                continue;
            }

            k = Property.getKey();
            if (TextUtils.isEmpty(k)) {
                continue;
            }

            if (Result.length() > 0) {
                Result.append(";");
            }

            Result.append(k);
            v = Property.getValue();
            // A pair with an empty value, such as a bare flag, is written as the name alone.
            if (TextUtils.isEmpty(v)) {
                continue;
            }

            Result.append("=");
            Result.append(v);
        }
        return Result.toString();
    }

    public void clear() {
        responseCookiesMap.clear();
    }

    public synchronized String get(String url, String requestCookie) {
        // cookie values are session secrets, so only the presence is logged
        Logger.e("Cookies_request: " + (TextUtils.isEmpty(requestCookie) ? "none" : "present"));
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String topDomain = getTopDomain(url);
        if (TextUtils.isEmpty(topDomain)) {
            return null;
        }

        // The lookup uses the top domain only, so the path, expiry and secure attributes of stored
        // cookies play no part.
        Map<String, HttpCookie> cookies = responseCookiesMap.get(topDomain);
        if (cookies == null || cookies.isEmpty()) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, HttpCookie> e : cookies.entrySet()) {
            if (e == null) {
                continue;
            }

            HttpCookie cookie = e.getValue();
            if (cookie == null || TextUtils.isEmpty(cookie.getName()) || TextUtils.isEmpty(cookie.getValue())) {
                continue;
            }

            if (result.length() > 0) {
                result.append(";");
            }

            result.append(cookie.getName());
            result.append("=");
            result.append(cookie.getValue());
        }

        if (result.length() == 0) {
            return null;
        }

        // Stored cookies go first and requestCookie second, so for a shared name the caller's
        // value is kept.
        return merge(result.toString(), requestCookie);
    }

    /**
     * Header names are matched case-insensitively against both Set-Cookie forms.
     */
    public boolean isResponseCookie(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        key = key.toLowerCase();
        return "set-cookie".equals(key) || "set-cookie2".equals(key);
    }

    /**
     * put
     *
     * @param url
     * @param responseCookieHeader
     */
    public synchronized void put(String url, final String responseCookieHeader) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(responseCookieHeader)) {
            return;
        }

        String topDomain = getTopDomain(url);
        if (topDomain == null) {
            return;
        }

        // HttpCookie.parse can return several cookies for one Set-Cookie2 header; each is handled
        // by name below.
        final List<HttpCookie> cookies = HttpCookie.parse(responseCookieHeader);
        Map<String, HttpCookie> cookieMap = responseCookiesMap.get(topDomain);
        if (cookieMap == null) {
            cookieMap = new HashMap<String, HttpCookie>();
            responseCookiesMap.put(topDomain, cookieMap);
        }

        int count = cookies.size();
        for (int i = 0; i < count; i++) {
            HttpCookie cookie = cookies.get(i);
            if (cookie == null || TextUtils.isEmpty(cookie.getName())) {
                continue;
            }

            // A cookie whose value is exactly "deleted" removes any stored cookie of that name
            // instead of being stored.
            if (!TextUtils.isEmpty(cookie.getValue()) && "deleted".equals(cookie.getValue())) {
                cookieMap.remove(cookie.getName());
            } else {
                cookieMap.put(cookie.getName(), cookie);
            }

            Logger.e("Cookies_response: ( " + topDomain + ", " + cookie.getName() + " )");
        }
    }
}
