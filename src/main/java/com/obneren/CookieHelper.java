/*
 * Copies HttpCookie objects into a java.net CookieStore, filed under a URI built from only the
 * scheme and host of the given URL, and can empty the store of the process-wide default handler.
 * storeCookies uses the passed manager's store, or the default CookieHandler's store when that
 * handler is a CookieManager. buildCookieUri and extractHost each reparse the URL with
 * java.net.URL. An empty URL, an empty cookie list, an unparsable URL or no available store makes
 * the call a silent no-op.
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

public class CookieHelper {

    public static void storeCookies(CookieManager manager, String url, List<HttpCookie> cookies) {
        if (TextUtils.isEmpty(url)){
            return;
        }
        if (cookies == null || cookies.isEmpty()){
            return;
        }

        final URI uri = buildCookieUri(url);
        if (uri == null){
            return;
        }

        CookieStore cookieStore = null;
        if (manager != null) {
            cookieStore = manager.getCookieStore();
        } else {
            final CookieHandler _handler = CookieManager.getDefault();
           if( _handler instanceof CookieManager){
               cookieStore = ((CookieManager)_handler).getCookieStore();
           }
        }
        if (cookieStore == null){
            return;
        }

        final String host = extractHost(url);
        for (HttpCookie cookie : cookies) {
            if (cookie == null){
                continue;
            }

            final String name = cookie.getName();
            final String value = cookie.getValue();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)){
                continue;
            }

            if (TextUtils.isEmpty(cookie.getDomain())){
                cookie.setDomain(host);
            }

            // Every stored cookie is forced to version 0, whatever version it arrived with.
            cookie.setVersion(0);
            cookieStore.add(uri, cookie);
        }
    }

    private static URI buildCookieUri(String url) {
        if (TextUtils.isEmpty(url)){
            return null;
        }

        final URL _url;
        try {
            _url = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        final String protocol = _url.getProtocol();
        if (TextUtils.isEmpty(protocol)){
            return null;
        }

        final String host = _url.getHost();
        if (TextUtils.isEmpty(host)){
            return null;
        }

        return URI.create(protocol + "://" + host);
    }

    private static String extractHost(String url) {
        if (TextUtils.isEmpty(url)){
            return null;
        }

        final URL _url;
        try {
            _url = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        return _url.getHost();
    }

    /**
     * Only a default handler that is a CookieManager is emptied; any other handler, or none,
     * leaves everything untouched.
     */
    public static void clearDefaultCookies() {
        final CookieHandler _handler = CookieManager.getDefault();
        if( _handler instanceof CookieManager){
            ((CookieManager)_handler).getCookieStore().removeAll();
        }
    }

}
