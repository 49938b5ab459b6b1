/*
 * Puts cookies into the default CookieManager's store, or into a given manager's store, and can
 * clear the default store. Each write first reduces the URL to scheme and host with getUri, and
 * uses the host from getDomain as the cookie domain. A malformed URL, or a default handler that is
 * not a CookieManager, ends the call with nothing stored. Cookies are set to version 0 before they
 * are stored.
 */
package com.obneren;

import android.text.TextUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.List;

/**
 * @Description 添加cookie到默认的CookieManager
 */
public class ARequestCookieHelper {
    public static void add(String url, String cookieName, String cookieValue) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookieName) || TextUtils.isEmpty(cookieValue)) {
            return;
        }
        URI uri = getUri(url);
        if (uri == null) {
            return;
        }
        CookieStore cookieStore = null;
        // Only a CookieManager exposes a store, so any other default handler, or none, leaves
        // cookieStore null and the cookie is dropped.
        CookieHandler cookieHandler = CookieManager.getDefault();
        if (cookieHandler instanceof CookieManager) {
            CookieManager cookieManager = (CookieManager) cookieHandler;
            cookieStore = cookieManager.getCookieStore();
        }
        if (cookieStore == null) {
            return;
        }

        String defaultDomain = getDomain(url);
        HttpCookie cookie = new HttpCookie(cookieName, cookieValue);
        cookie.setVersion(0);
        cookie.setDomain(defaultDomain);
        cookieStore.add(uri, cookie);
    }

    /**
     * A null cookieManager falls back to the default one. The listed cookies are changed in place:
     * a missing domain is set to the URL host and the version is set to 0. Null entries and
     * cookies with an empty name or value are skipped.
     */
    public static void addAll(CookieManager cookieManager, String url, List<HttpCookie> cookies) {
        if (TextUtils.isEmpty(url) || cookies == null || cookies.isEmpty()) {
            return;
        }
        URI uri = getUri(url);
        if (uri == null) {
            return;
        }
        CookieStore cookieStore = null;
        if (cookieManager != null) {
            cookieStore = cookieManager.getCookieStore();
        } else {
            CookieHandler cookieHandler = CookieManager.getDefault();
            if (cookieHandler instanceof CookieManager) {
                CookieManager defaultCookieManager = (CookieManager) cookieHandler;
                cookieStore = defaultCookieManager.getCookieStore();
            }
        }

        if (cookieStore == null) {
            return;
        }
        String defaultDomain = getDomain(url);
        for (HttpCookie cookie : cookies) {
            if (cookie == null) {
                continue;
            }
            String name = cookie.getName();
            String value = cookie.getValue();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                if (TextUtils.isEmpty(cookie.getDomain())) {
                    cookie.setDomain(defaultDomain);
                }
                cookie.setVersion(0);
                cookieStore.add(uri, cookie);
            }
        }
    }

    /**
     * 清除cookie
     */
    public static void clear() {
        // Does nothing when the default handler is not a CookieManager.
        CookieHandler cookieHandler = CookieManager.getDefault();
        if (cookieHandler instanceof CookieManager) {
            CookieManager cookieManager = (CookieManager) cookieHandler;
            cookieManager.getCookieStore().removeAll();
        }
    }

    private static String getDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        URL oURL;
        try {
            oURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        return oURL.getHost();
    }

    /**
     * Returns null for an empty or malformed URL, or for one with no protocol or host. Port, path
     * and query are dropped, so all cookies for one scheme and host share a single store key.
     */
    private static URI getUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        URL oURL;
        try {
            oURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        String protocol = oURL.getProtocol();
        if (TextUtils.isEmpty(protocol)) {
            return null;
        }
        String host = oURL.getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        String link = protocol + "://" + host;
        return URI.create(link);
    }
}
