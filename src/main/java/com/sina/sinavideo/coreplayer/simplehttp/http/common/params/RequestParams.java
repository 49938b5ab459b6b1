/*
 * Holds one request's URL and its ordered headers, which HttpUtils reads when opening the
 * connection.
 */
package com.sina.sinavideo.coreplayer.simplehttp.http.common.params;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The url and headers of one request.
 */
public class RequestParams {
    private String uri;
    /**
     * Keeps insertion order. Adding a name again replaces its value but keeps its first position;
     * null values are stored but never sent.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
