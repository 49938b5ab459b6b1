/*
 * Describes one HTTP call and runs it synchronously: host plus api path, GET or POST, headers,
 * params, free-form extras and an optional parser. Setters are chainable, and each map is created
 * on first add, so its getter returns null until then. execute first offers the request to the
 * interceptors in the SDK global config; one that claims it supplies the outcome through
 * setResult. execute then throws the stored error, or turns the stored body into T with the
 * parser.
 */
package com.sina.weibo.player.net;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.sina.weibo.player.WBPlayerSDK;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpRequest<T> {
    public static final int GET = 1;
    public static final int POST = 2;
    @IntDef({GET, POST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Method {
    }

    public interface Interceptor {
        /**
         * Returning true claims the request and stops the chain; execute then reads whatever was
         * stored through setResult, and returns null if neither a body nor an error was stored.
         */
        boolean onIntercept(@NonNull HttpRequest request);
    }

    public interface Parser<T> {
        /**
         * Any Throwable thrown here is wrapped by execute in a NetException whose code comes from
         * the root cause, so a JSONException gives PARSE_ERROR.
         */
        T parse(@NonNull String response) throws Throwable;
    }

    public interface Listener<T> {
        void onError(Exception e);

        void onSuccess(T data);
    }

    private String response;
    private NetException error;
    /**
     * Extras are only stored and handed back by the getters; neither execute nor getUrl reads
     * them.
     */
    private Map<String, Object> extras;
    private Map<String, String> headers;
    private Map<String, Object> params;
    private Parser parser;

    private String host;
    private String api;
    private int method = GET;

    public HttpRequest() {
    }

    @NonNull
    private RequestEngine ensureEngine() {
        // Reached only when no interceptor claims the request; it throws with the full URL in the
        // message, so execute then ends with UnsupportedOperationException rather than
        // NetException.
        throw new UnsupportedOperationException("Cannot request for:\n" + getUrl());
    }

    private boolean handleIntercept() {
        // Interceptors run in list order and the first that returns true wins; a null list means
        // nothing intercepts.
        List<Interceptor> interceptors = WBPlayerSDK.globalConfig().getRequestInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor.onIntercept(this)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addExtra(String key, Object extra) {
        // Empty keys and null values are dropped silently, and a repeated key replaces the earlier
        // value; headers follow the same rule, and there an empty value is dropped too.
        if (!TextUtils.isEmpty(key) && extra != null) {
            if (extras == null) {
                extras = new HashMap<>();
            }
            extras.put(key, extra);
        }
    }

    public void addExtras(Map<String, Object> extras) {
        if (extras != null && !extras.isEmpty()) {
            if (this.extras == null) {
                this.extras = new HashMap<>();
            }
            this.extras.putAll(extras);
        }
    }

    public HttpRequest<T> addHeader(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
        }
        return this;
    }

    public HttpRequest<T> addHeaders(Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }
            this.headers.putAll(headers);
        }
        return this;
    }

    public HttpRequest<T> addParam(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
        }
        return this;
    }

    /**
     * Unlike addParam, entries are copied as they are, so null values in the source map are kept.
     */
    public HttpRequest<T> addParams(Map<String, Object> parentParams) {
        if (parentParams != null && !parentParams.isEmpty()) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.putAll(parentParams);
        }
        return this;
    }

    @WorkerThread
    public T execute() throws NetException {
        if (!handleIntercept()) {
            response = ensureEngine().doRequest(this);
        }
        // A stored error wins over any stored body.
        if (error != null) {
            throw error;
        }
        // With no parser the raw string goes out through an unchecked cast, so T should be String
        // in that case; a null body with no error yields null.
        if (response != null) {
            if (parser != null) {
                try {
                    return (T) parser.parse(response);
                } catch (Throwable e) {
                    error = new NetException("response parse error", e);
                    throw error;
                }
            }
            return (T) response;
        }
        return null;
    }

    public void execute(Listener<T> listener) {
        throw new UnsupportedOperationException("async request is NOT supported");
    }

    public String getApi() {
        return api;
    }

    public Object getExtra(String key) {
        if (extras != null && !TextUtils.isEmpty(key)) {
            return extras.get(key);
        }
        return null;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getHeader(String key) {
        if (headers != null && !TextUtils.isEmpty(key)) {
            return headers.get(key);
        }
        return null;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getMethod() {
        return method;
    }

    public String getParam(String key) {
        return getParam(key, String.class);
    }

    /**
     * This method's T shadows the class's T. Missing keys and values of another type both give
     * null: a param stored as Integer 5 gives null from getParam(key), because that asks for a
     * String.
     */
    public <T> T getParam(String key, Class<T> cls) {
        if (params != null && !TextUtils.isEmpty(key)) {
            Object value = params.get(key);
            if (cls != null && cls.isInstance(value)) {
                return (T) value;
            }
        }
        return null;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Parser<T> getParser() {
        return parser;
    }

    public String getUrl() {
        return host + api;
    }

    public HttpRequest<T> method(@Method int method) {
        this.method = method;
        return this;
    }

    public void setHost(String host) {
        // Empty or unchanged hosts are ignored, unlike url(), which assigns both parts exactly as
        // given.
        if (!TextUtils.isEmpty(host) && !host.equals(this.host)) {
            this.host = host;
        }
    }

    public HttpRequest<T> setParser(Parser<T> parser) {
        this.parser = parser;
        return this;
    }

    /**
     * The hand-off point for a result: whatever performs or intercepts the request stores the body
     * or the failure here, and execute reads both fields afterwards.
     */
    public void setResult(String response, NetException error) {
        this.response = response;
        this.error = error;
    }

    public HttpRequest<T> url(String host, String api) {
        this.host = host;
        this.api = api;
        return this;
    }
}
