/*
 * Collects a request's settings in fields, then build hands itself to the VolleyRequest
 * constructor, installs the cookie manager process-wide and stores the cookies. sendRequest adds
 * the built request to ARequestManager with executeType. Setters must come before build, since the
 * constructor fixes the full URL. The short names (url, parser, listener, header, params, execute,
 * send) delegate to the longer setters and so share their empty-value rules.
 */
package com.obneren;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;

import app.res.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ObnerenClient 给出的请求构建器
 * Fluent builder for VolleyRequest. Setters return this, and the add methods ignore an empty name
 * or value.
 */
public class RequestBuilder<T> {

    public RequestBuilder<T> url(String url) {
        setUrl(url);
        return this;
    }

    public RequestBuilder<T> setParser(ResponseParser<T> parser) {
        setResponseParser(parser);
        return this;
    }

    public RequestBuilder<T> parser(ResponseParser<T> parser) {
        return setParser(parser);
    }

    public RequestBuilder<T> setSuccessListener(Response.Listener<T> listener) {
        setListener(listener);
        return this;
    }

    public RequestBuilder<T> listener(Response.Listener<T> listener) {
        return setSuccessListener(listener);
    }

    public RequestBuilder<T> errorListener(Response.ErrorListener errorListener) {
        setErrorListener(errorListener);
        return this;
    }

    public RequestBuilder<T> header(String name, String value) {
        addHeader(name, value);
        return this;
    }

    /**
     * Merges into the existing params, never replacing them, so earlier pairs stay.
     */
    public RequestBuilder<T> params(Map<String, String> paramMap) {
        addParams(paramMap);
        return this;
    }

    /**
     * Despite its name, this merges like addParams and does not clear the earlier params.
     */
    public RequestBuilder<T> setParams(Map<String, String> paramMap) {
        return params(paramMap);
    }

    public RequestBuilder<T> addCookie(String name, String value, String domain) {
        addCookieForDomain(name, value, domain);
        return this;
    }

    /**
     * 构建并发出请求
     */
    public VolleyRequest<T> execute() {
        // Returns null when url is empty, since build does, but still passes that null to
        // ARequestManager.add.
        return sendRequest();
    }

    public VolleyRequest<T> send() {
        return sendRequest();
    }

    /**
     * The method decides whether params are put into the URL by buildFullUrl.
     */
    int method = Request.Method.GET;
    private String url;
    /**
     * Used only by URLEncoder in buildFullUrl. An unsupported name leaves the params out of the
     * URL.
     */
    String paramsEncoding = "UTF-8";
    String cacheKey;
    Response.Listener<T> listener;
    Response.ErrorListener errorListener;
    EntryStore<T> responseHandler;
    ResponseParser<T> responseParser;
    // default policy is only request server
    ExecuteType executeType = ExecuteType.ONLY_NETWORK;
    byte[] body;
    /**
     * HashMaps, so a later entry with the same name replaces the earlier one and the pair order is
     * unspecified.
     */
    Map<String, String> headers = new HashMap<>();
    Map<String, String> params = new HashMap<>();

    /**
     * Stays null until setCookieManager, or until build creates one and keeps it for later builds.
     */
    private CookieManager cookieManager;
    private List<HttpCookie> cookies = new ArrayList<>();

    private Object tag;
    Request.Priority priority;

    public RequestBuilder<T> setMethod(int method) {
        // Takes a Volley Request.Method constant.
        this.method = method;
        return this;
    }

    public RequestBuilder<T> setUrl(String url) {
        // Not trimmed, so a blank url of spaces passes build's emptiness check.
        this.url = url;
        return this;
    }

    /**
     * Logs on every call. The VolleyRequest constructor calls it once.
     */
    String getUrl() {
        String path = buildFullUrl();
        Logger.log("URL = " + path);
        return path;
    }

    /**
     * Only GET requests carry params in the URL. Other methods return url unchanged and send the
     * params through getParams. An empty url gives "".
     */
    private String buildFullUrl() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // For POST and other methods the params are sent through getParams, not the URL.
        if (method != Request.Method.GET) {
            return url;
        }
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder stringBuilder = new StringBuilder();
        try {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if (entry == null) {
                    continue;
                }
                // Entries with an empty key or value are skipped, because params is
                // package-visible and can be filled directly.
                if (TextUtils.isEmpty(entry.getKey()) ||
                    TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                // Every pair gets a leading '&'. That first '&' is dropped when a new query is
                // started.
                stringBuilder.append("&");
                stringBuilder.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                stringBuilder.append("=");
                stringBuilder.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // With an unsupported encoding, the bare url is returned without any params.
            return url;
        }
        // Example for {a=1}: "/p" becomes "/p?a=1", "/p?" becomes "/p?a=1", and "/p?x=0" becomes
        // "/p?x=0&a=1". HashMap order decides the order of the pairs.
        int indexOf = url.indexOf("?");
        if (indexOf < 0) {
            // The length check covers the case where every entry was skipped, leaving the url
            // untouched.
            if (stringBuilder.length() > 1) {
                return url + "?" + stringBuilder.substring(1);
            } else {
                return url;
            }
        } else if (indexOf == url.length() - 1) {
            if (stringBuilder.length() > 1) {
                return url + stringBuilder.substring(1);
            } else {
                return url;
            }
        } else {
            // A query already exists, so every pair keeps its '&'. With all entries skipped, the
            // builder is empty and the url comes back unchanged.
            return url + stringBuilder.toString();
        }
    }

    public RequestBuilder<T> addHeaders(Map<String, String> headerMap) {
        // A null or empty map is a no-op.
        if (headerMap == null || headerMap.isEmpty()) {
            return this;
        }
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            String name = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(name) ||
                TextUtils.isEmpty(value)) {
                continue;
            }
            // A later value overwrites an earlier one with the same name. A "Cookie" header is
            // dropped in getHeaders, so use the cookie methods instead.
            this.headers.put(name, value);
        }
        return this;
    }

    public RequestBuilder<T> addHeader(String name, String value) {
        // An empty name or value is dropped silently, so a header with an empty value cannot be
        // sent.
        if (TextUtils.isEmpty(name) ||
            TextUtils.isEmpty(value)) {
            return this;
        }
        this.headers.put(name, value);
        return this;
    }

    public RequestBuilder<T> addParam(String name, String value) {
        // An empty value drops the pair, so a parameter meant to be sent as "" is lost.
        if (TextUtils.isEmpty(name) ||
            TextUtils.isEmpty(value)) {
            return this;
        }
        this.params.put(name, value);
        return this;
    }

    public RequestBuilder<T> addParams(Map<String, String> paramMap) {
        if (paramMap == null || paramMap.isEmpty()) {
            return this;
        }
        for (Map.Entry<String, String> param : paramMap.entrySet()) {
            if (param == null) {
                continue;
            }
            String name = param.getKey();
            String value = param.getValue();
            if (TextUtils.isEmpty(name) ||
                TextUtils.isEmpty(value)) {
                continue;
            }
            this.params.put(name, value);
        }
        return this;
    }

    public RequestBuilder<T> setCookieManager(CookieManager cookieManager) {
        // This manager becomes the process-wide default CookieHandler at build.
        this.cookieManager = cookieManager;
        return this;
    }

    public RequestBuilder<T> addCookie(String name, String value) {
        return addCookieForDomain(name, value, null);
    }

    public RequestBuilder<T> addCookieForDomain(String name, String value, String domain) {
        if (TextUtils.isEmpty(name) ||
            TextUtils.isEmpty(value)) {
            return this;
        }
        // HttpCookie throws IllegalArgumentException for an invalid or reserved name, and the
        // exception propagates to the caller.
        HttpCookie item = new HttpCookie(name, value);
        // An empty domain leaves the cookie without one.
        if (!TextUtils.isEmpty(domain)) {
            item.setDomain(domain);
        }
        this.cookies.add(item);
        return this;
    }

    public RequestBuilder<T> addCookieItem(HttpCookie cookie) {
        // A null cookie is ignored, unlike null elements passed to addCookies.
        if (cookie == null) {
            return this;
        }
        cookies.add(cookie);
        return this;
    }

    public RequestBuilder<T> addCookies(List<HttpCookie> cookieList) {
        if (cookieList == null || cookieList.isEmpty()) {
            return this;
        }
        // The list is added as-is, so null elements are not filtered out.
        this.cookies.addAll(cookieList);
        return this;
    }

    public RequestBuilder<T> setCacheKey(String key) {
        this.cacheKey = key;
        return this;
    }

    public RequestBuilder<T> setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public RequestBuilder<T> setListener(Response.Listener<T> listener) {
        this.listener = listener;
        return this;
    }

    public RequestBuilder<T> setResponseParser(ResponseParser<T> responseParser) {
        this.responseParser = responseParser;
        return this;
    }

    public RequestBuilder<T> setResponseHandler(EntryStore<T> responseHandler) {
        this.responseHandler = responseHandler;
        return this;
    }

    public RequestBuilder<T> setExecuteType(ExecuteType executeType) {
        // Only sendRequest uses this value, passing it to ARequestManager.add. build ignores it.
        this.executeType = executeType;
        return this;
    }

    /**
     * Returns null when url is empty, after printing a stack trace.
     */
    public VolleyRequest<T> build() {
        // The exception is thrown and caught here only to print a stack trace before returning
        // null.
        if (TextUtils.isEmpty(url)) {
            try {
                throw new Exception("url is null");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // make sure the request queue is initialized
        ARequestManager.INSTANCE.init();

        // The request is created first, which fixes the full URL, query included, and logs it.
        VolleyRequest<T> request = new VolleyRequest<>(this);

        if (cookieManager == null) {
            // Created once and kept in the field, so a second build of the same builder reuses it
            // with the cookies stored so far.
            cookieManager = new CookieManager();
        }
        // Replaces the process-wide default handler on every build, so all requests in the shared
        // queue use the handler from the most recent build.
        CookieHandler.setDefault(cookieManager);
        // Cookies are stored against the bare url, without query params.
        CookieHelper.storeCookies(cookieManager, url, cookies);

        if (tag != null) {
            // cancelRequestsByTag matches requests on this tag.
            request.setTag(tag);
        }
        // Together with the retry policy's 0 retries, this means server errors are never retried.
        request.setShouldRetryServerErrors(false);
        return request;
    }

    /**
     * Builds the request and enqueues it with executeType. The returned request can be checked
     * with isFinished or cancelled by tag.
     */
    public VolleyRequest<T> sendRequest() {
        // With an empty url, build returns null, and that null is still passed to add and
        // returned.
        VolleyRequest<T> request = build();
        ARequestManager.INSTANCE.add(request, executeType);
        return request;
    }
}
