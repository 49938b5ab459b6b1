/*
 * Converts between a map from domain key to newline-separated cookie header lines and both
 * HttpCookie objects and the WebView CookieManager. getCookie parses one key's lines, and
 * getCookieValue builds on it to find a cookie by name. synCookies writes every entry into
 * CookieManager, using the key minus its first character as the cookie URL, and reSyncCookies
 * clears the store via removeCookies before doing so. Pre-Lollipop paths go through
 * CookieSyncManager, while newer ones flush the manager.
 */
package com.lorlator.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.selvolia.annotation.ARouterMethod;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CookieUtil {

    /**
     * Returns null rather than an empty list on every miss: an empty map, an absent or empty
     * entry, or no line yielding a cookie.
     */
    public static List<HttpCookie> getCookie(Map<String,String> cookies, String domain) {
        if(cookies == null || cookies.isEmpty()) {
            return null;
        }
        String value = cookies.get(domain);
        if(TextUtils.isEmpty(value)) {
            return null;
        }
        // A value "a=1\nb=2" splits into two lines, each parsed on its own; a line that
        // HttpCookie.parse rejects throws IllegalArgumentException out of this method.
        String[] arr= value.split("\n");
        if (arr.length== 0) {
            return null;
        }
        List<HttpCookie> result = new ArrayList<>();
        for(String str : arr) {
            if(TextUtils.isEmpty(str)) {
                continue;
            }
            List<HttpCookie> temp = HttpCookie.parse(str);
            if(temp == null || temp.isEmpty()) {
                continue;
            }
            result.addAll(temp);
        }

        if(result.isEmpty()) {
            return null;
        }
        return result;
    }

    /**
     * Returns "" on any miss, otherwise the first cookie whose name matches key exactly, case
     * included.
     */
    public static String getCookieValue(Map<String,String> cookies, String domain, String key) {
        if(cookies == null || cookies.isEmpty()) {
            return "";
        }
        if(TextUtils.isEmpty(domain)) {
            return "";
        }
        if(TextUtils.isEmpty(key)) {
            return "";
        }
        List<HttpCookie> list = getCookie(cookies, domain);
        if(list == null || list.isEmpty()) {
            return "";
        }
        int size = list.size();
        for(int i = 0; i < size; i++) {
            HttpCookie cookie = list.get(i);
            if(cookie != null) {
                if(!TextUtils.isEmpty(cookie.getName())) {
                    if(key.equals(cookie.getName())) {
                        return cookie.getValue();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 重新同步Cookie
     * @param context 上下文实例
     * @param cookies  cookie子项列表
     */
    @SuppressWarnings("deprecation")
    public static void reSyncCookies(Context context, Map<String,String> cookies) {
        //清除原有的Cookie
        removeCookies(context);
        // Clearing first means only the cookies from the map remain afterwards.
        synCookies(context, cookies);
    }

    /**
     * 同步Cookie
     * @param context 上下文实例
     * @param cookies  cookie子项列表
     */
    @SuppressWarnings("deprecation")
    public static void synCookies(Context context, Map<String,String> cookies) {
        if(cookies == null || cookies.isEmpty()) {
            return;
        }
        // Old API levels need a CookieSyncManager instance to exist before its sync can be called
        // below.
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for(Map.Entry<String,String> entry : cookies.entrySet()) {
            String domain = entry.getKey();
            String value = entry.getValue();
            // A one-character key is skipped because dropping its first character would leave no
            // domain.
            if(TextUtils.isEmpty(domain) || domain.length() == 1) {
                continue;
            }
            if(TextUtils.isEmpty(value)) {
                continue;
            }
            // For example, a key "xhost" sets cookies for "host"; getCookie, by contrast, looks
            // keys up unchanged.
            domain = domain.substring(1);
            String[] cookie =value.split("\n");
            // split drops trailing empty strings, so the else branch runs only when the value is
            // nothing but newlines, and then that raw value is set.
            if(cookie.length > 0) {
                for(String coo : cookie) {
                    if(TextUtils.isEmpty(coo)) {
                        continue;
                    }
                    if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        cookieManager.setCookie(domain, coo);
                        CookieSyncManager.getInstance().sync();
                    } else {
                        // On Lollipop and later setCookie is asynchronous; the callback flushes to
                        // persistent storage only when the set reported success.
                        cookieManager.setCookie(domain, coo, new ValueCallback<Boolean>() {
                            @Override
                            public void onReceiveValue(Boolean value) {
                                if(value) {
                                    CookieManager.getInstance().flush();
                                }
                            }
                        });
                    }

                }
            } else {
                cookieManager.setCookie(domain, value);
            }


        }
    }

    /**
     * 移除所有Cookie
     * @param context 上下文实例
     */
    @ARouterMethod(uri = "matchsdk://cookie.clear")
    @SuppressWarnings("deprecation")
    public static void removeCookies(Context context){

        // The null callback means removal is not awaited before flush is called.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            CookieManager.getInstance().removeSessionCookie();

            CookieSyncManager.getInstance().sync();
            CookieSyncManager.getInstance().startSync();
        }
    }
}
