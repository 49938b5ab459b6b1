/*
 * Collects the settings for one ARequest through chained setters that silently ignore empty or
 * invalid values, then builds the request and, through execute(), queues it. The request reads
 * most fields directly through package access. The URL, however, is computed once at construction:
 * for GET the params are appended as an encoded query string, so method, url and params must be
 * set before create() or execute(). create() also rewrites the execution source for asset and
 * local paths, installs a process-wide CookieManager and loads the collected cookies into it.
 */
package com.obneren;

import android.content.res.Resources;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.cache.AssetsCache;
import com.obneren.cache.FileCache;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ARequestBuilder<T> {
    private String url;
    /**
     * Defaults to GET, the only method for which params are copied into the URL.
     */
    int method = Request.Method.GET;
    String cacheKey;// 缓存的key
    ExecuteType executeType = ExecuteType.ONLY_NETWORK;
    String paramsEncoding = "UTF-8";// 参数编码
    /**
     * A later put with the same key replaces the earlier value; ARequest.getHeaders removes Cookie
     * entries from this very map.
     */
    Map<String, String> headers = new HashMap<>();
    /**
     * When empty, ARequest reports Volley's default body content type.
     */
    String contentType = "";
    private CookieManager cookieManager;
    private final List<HttpCookie> cookies = new ArrayList<>();
    /**
     * Maps an upload field name to a file path; a repeated name replaces the earlier path, so one
     * field carries at most one file.
     */
    Map<String, String> uploadFiles = new HashMap<>();
    /**
     * Insertion order drives the query string and the body; re-adding a key changes its value but
     * keeps its first position.
     */
    Map<String, Object> params = new LinkedHashMap<>();
    /**
     * When non-empty, this raw body overrides files and params in ARequest.getBody.
     */
    byte[] postBody;
    Request.Priority priority;// 请求优先级

    private Object tag;
    AResponseParser<T> responseParser;
    Response.Listener<T> successListener;
    Response.ErrorListener errorListener;
    AResponseCache<T> responseCache;

    /**
     * 如果需要加载assets内的文件，则需要传入此参数
     */
    Resources resources;

    public ARequestBuilder<T> cache(AResponseCache<T> responseCache) {
        this.responseCache = responseCache;
        return this;
    }

    public ARequestBuilder<T> cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public ARequestBuilder<T> contentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public ARequestBuilder<T> cookie(HttpCookie cookie) {
        if (null == cookie) {
            return this;
        }
        cookies.add(cookie);
        return this;
    }

    public ARequestBuilder<T> cookie(String name, String value) {
        return cookie(name, value, null);
    }

    /**
     * An empty name or value adds nothing; without a domain, the cookie's domain is left unset.
     */
    public ARequestBuilder<T> cookie(String name, String value, String domain) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return this;
        }
        HttpCookie httpCookie = new HttpCookie(name, value);
        if (!TextUtils.isEmpty(domain)) {
            httpCookie.setDomain(domain);
        }
        cookies.add(httpCookie);
        return this;
    }

    public ARequestBuilder<T> cookieManager(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
        return this;
    }

    public ARequestBuilder<T> cookies(List<HttpCookie> cookies) {
        if (null == cookies || cookies.isEmpty()) {
            return this;
        }
        this.cookies.addAll(cookies);
        return this;
    }

    /**
     * On failure, returns null after notifying the error listener, so callers must check the
     * result.
     */
    public ARequest<T> create() {
        if (TextUtils.isEmpty(url)) {
            Exception exception = new Exception("url can not be null, please call url() method first");
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(exception.getMessage()));
            }
            exception.printStackTrace();
            return null;
        } else {
            if (url.startsWith("file:///android_asset/")) {
                if (resources == null) {
                    Exception exception = new Exception("please call resources() method first");
                    if (errorListener != null) {
                        errorListener.onErrorResponse(new VolleyError(exception.getMessage()));
                    }
                    exception.printStackTrace();
                    return null;
                } else {
                    executeType = ExecuteType.ONLY_CACHE;
                    responseCache = new AssetsCache<>(resources);
                }
            } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                // 不是url，是路径读取本地化文件
                executeType = ExecuteType.ONLY_CACHE;
                responseCache = new FileCache<>();
            }
        }

        // 首先初始化请求管理器
        ARequestManager.INSTANCE.init();
        // The constructor calls finalUrl(), so the query string is fixed here from the params
        // present at this moment.
        ARequest<T> aRequest = new ARequest<>(this);
        if (cookieManager == null) {
            cookieManager = new CookieManager();
        }
        // setDefault is process-wide: each create() replaces the default handler with this
        // builder's manager, or with a fresh empty one when none was given.
        CookieHandler.setDefault(cookieManager);
        ARequestCookieHelper.addAll(cookieManager, url, cookies);/* 同步Cookie */
        if (tag != null) {
            aRequest.setTag(tag);
        }
        // Volley will not retry 5xx responses for this request.
        aRequest.setShouldRetryServerErrors(false);
        return aRequest;
    }

    public ARequestBuilder<T> error(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public ARequest<T> execute() {
        // create() runs first, so the executeType passed to the manager is the one it may have
        // rewritten.
        ARequest<T> aRequest = create();
        ARequestManager.INSTANCE.add(aRequest, executeType);
        return aRequest;
    }

    public ARequestBuilder<T> executeType(ExecuteType executeType) {
        this.executeType = executeType;
        return this;
    }

    public ARequestBuilder<T> file(String name, String file) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(file)) {
            return this;
        }
        // Existence is checked now and again when the body is built; a missing path is dropped
        // without notice.
        File f = new File(file);
        if (!f.exists()) {
            return this;
        }
        uploadFiles.put(name, file);
        return this;
    }

    public ARequestBuilder<T> files(Map<String, String> files) {
        if (files == null || files.isEmpty()) {
            return this;
        }
        for (Map.Entry<String, String> entry : files.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            File file = new File(value);
            if (!file.exists()) {
                continue;
            }
            uploadFiles.put(key, value);
        }
        return this;
    }

    String finalUrl() {
        String url = getFinalUrl();
        Logger.e("URL = " + url);
        return url;
    }

    private String getFinalUrl() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (method != Request.Method.GET) {
            return url;
        }
        if (params.isEmpty()) {
            return url;
        }
        // Keys and values are form-encoded with paramsEncoding; entries with an empty key or a
        // null value are skipped, as in ARequest.getParams.
        StringBuilder paramsBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry == null) {
                    continue;
                }
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                if (entry.getValue() == null) {
                    continue;
                }
                paramsBuilder
                        .append("&")
                        .append(URLEncoder.encode(entry.getKey(), paramsEncoding))
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), paramsEncoding));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An unknown encoding name leaves the URL without any params.
            return url;
        }
        // 根据URL中 ? 的位置拼接参数
        int index = url.indexOf("?");
        if (index < 0) {
            // 说明后面没有参数
            if (paramsBuilder.length() > 1) {
                return url + "?" + paramsBuilder.substring(1);
            } else {
                return url;
            }
        } else if (index == url.length() - 1) {
            // 说明以 ? 结尾
            if (paramsBuilder.length() > 1) {
                return url + paramsBuilder.substring(1);
            } else {
                return url;
            }
        } else {
            return url + paramsBuilder.toString();
        }
    }

    public ARequestBuilder<T> header(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            headers.put(key, value);
        }
        return this;
    }

    public ARequestBuilder<T> headers(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return this;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            this.headers.put(key, value);
        }
        return this;
    }

    public ARequestBuilder<T> method(int method) {
        this.method = method;
        return this;
    }

    /**
     * Any non-null value is stored as given and turned into text with String.valueOf when the
     * request is built.
     */
    public ARequestBuilder<T> param(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Unlike header(), this keeps an empty string value; only null values are dropped.
     */
    public ARequestBuilder<T> params(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return this;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            this.params.put(key, value);
        }
        return this;
    }

    public ARequestBuilder<T> paramsEncoding(String paramsEncoding) {
        this.paramsEncoding = paramsEncoding;
        return this;
    }

    public ARequestBuilder<T> parser(AResponseParser<T> responseParser) {
        this.responseParser = responseParser;
        return this;
    }

    public ARequestBuilder<T> postBody(byte[] postBody) {
        this.postBody = postBody;
        return this;
    }

    public ARequestBuilder<T> priority(Request.Priority priority) {
        this.priority = priority;
        return this;
    }

    /**
     * 设置加载assets内文件所需的Resources
     *
     * @param resources 用于读取assets的Resources
     */
    public ARequestBuilder<T> resources(Resources resources) {
        this.resources = resources;
        return this;
    }

    public ARequestBuilder<T> success(Response.Listener<T> successListener) {
        this.successListener = successListener;
        return this;
    }

    public ARequestBuilder<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public ARequestBuilder<T> url(String url) {
        this.url = url;
        return this;
    }
}
