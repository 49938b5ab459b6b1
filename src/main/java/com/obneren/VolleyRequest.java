/*
 * A Volley request whose method, URL, listeners, body, headers, parameters, cache key, priority
 * and response parsing all come from one RequestBuilder. Volley calls the overrides while sending.
 * parseNetworkResponse produces the typed result off the main thread, and deliverResponse hands it
 * to the builder's listener. A finished flag, set through markFinished and read through
 * isFinished, tells holders of the RequestHandle whether markFinished has been called.
 */
package com.obneren;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import app.res.log.Logger;

import java.util.Map;

/**
 * Takes its settings from a RequestBuilder. Each override falls back to Volley's default when the
 * builder value is null or empty.
 */
public class VolleyRequest<T> extends Request<T> implements RequestHandle {

    private boolean finished = false;

    private RequestBuilder<T> requestBuilder;

    VolleyRequest(@NonNull RequestBuilder<T> builder) {
        super(builder.method, builder.getUrl(), builder.errorListener);
        requestBuilder = builder;
        // 超时20秒，不重试
        setRetryPolicy(new DefaultRetryPolicy(1000 * 20, 0, 0));
    }

    void markFinished() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse<T> networkResponse) {
        // The parser is checked before the typed-response branch, so even a response that already
        // carries a typed object fails when there is no responseParser.
        if (networkResponse == null) {
            return Response.error(new ParseError(new Exception("response is null")));
        }
        if (requestBuilder == null) {
            return Response.error(new ParseError(new Exception("requestBuilder is null")));
        }
        if (requestBuilder.responseParser == null) {
            return Response.error(new ParseError(new Exception("responseParser is null")));
        }

        String parsed;
        // Charset taken from the response headers, UTF-8 when none is declared; only the parser
        // uses it.
        parsed = HttpHeaderParser.parseCharset(networkResponse.allHeaders,"UTF-8");

        T parsedData = null;
        // A typed response that is already present wins over the raw bytes; with neither, success
        // is reported with null data and the listener receives null.
        if (networkResponse.response != null) {
            parsedData = networkResponse.response;
        } else if (networkResponse.data != null) {
            try {
                parsedData = requestBuilder.responseParser.parse(networkResponse.data, parsed);
            } catch (Exception e) {
                e.printStackTrace();
                // Any parser exception becomes a ParseError, which Volley routes to deliverError.
                return Response.error(new ParseError(e));
            }
        }

        return Response.success(parsedData, HttpHeaderParser.parseCacheHeaders(networkResponse, parsedData));
    }

    @Override
    public void deliverError(VolleyError error) {
        // Calling super first delivers the error to the builder's errorListener, given in the
        // constructor, before it is logged.
        super.deliverError(error);
        Logger.log("ARequest Response error: "+error.getMessage());
    }

    @Override
    protected void deliverResponse(T response) {

        // When there is no listener, the result is dropped silently.
        if (requestBuilder == null || requestBuilder.listener == null) {
            return;
        }
        requestBuilder.listener.onResponse(response);
    }

    public ExecuteType getExecuteType() {
        if (requestBuilder == null) {
            return ExecuteType.NONE;
        }
        return requestBuilder.executeType;
    }
    EntryStore<T> getResponseHandler() {
        if (requestBuilder == null) {
            return null;
        }
        return requestBuilder.responseHandler;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (requestBuilder == null) {
            return super.getBody();
        }
        byte[] body = requestBuilder.body;
        if (body == null) {
            return super.getBody();
        }
        // An empty array is treated like null and falls back to Volley's body, encoded from
        // getParams.
        if (body.length == 0) {
            return super.getBody();
        }
        return body;
    }

    @Override
    public String getCacheKey() {
        if (requestBuilder == null) {
            return super.getCacheKey();
        }
        if (TextUtils.isEmpty(requestBuilder.cacheKey)) {
            return super.getCacheKey();
        }
        return requestBuilder.cacheKey;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (requestBuilder == null) {
            return super.getHeaders();
        }
        Map<String, String> headers = requestBuilder.headers;
        if (headers == null) {
            return super.getHeaders();
        }
        // Removal mutates the builder's own map, so the cookie headers stay removed for later
        // calls. Only these two spellings are removed, and the map must allow removal.
        headers.remove("Cookie");
        headers.remove("cookie");
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (requestBuilder == null) {
            return super.getParams();
        }
        Map<String, String> params = requestBuilder.params;
        // Only null falls back here; an empty map is returned as is.
        if (params == null) {
            return super.getParams();
        }
        return params;
    }

    @Override
    protected String getParamsEncoding() {
        if (requestBuilder == null) {
            return super.getParamsEncoding();
        }
        if (TextUtils.isEmpty(requestBuilder.paramsEncoding)) {
            return super.getParamsEncoding();
        }
        return requestBuilder.paramsEncoding;
    }

    @Override
    public Priority getPriority() {
        if (requestBuilder == null) {
            return super.getPriority();
        }
        Priority priority = requestBuilder.priority;
        if (priority == null) {
            return super.getPriority();
        }
        return priority;
    }

}
