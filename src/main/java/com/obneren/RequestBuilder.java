package com.obneren;

import com.android.volley.Response;

import java.util.Map;

/**
 * ObnerenClient 给出的请求构建器，即 RequestBuilder2 加上调用方使用的方法名
 */
public class RequestBuilder<T> extends RequestBuilder2<T> {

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

    public RequestBuilder<T> params(Map<String, String> paramMap) {
        addParams(paramMap);
        return this;
    }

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
        return sendRequest();
    }

    public VolleyRequest<T> send() {
        return sendRequest();
    }
}
