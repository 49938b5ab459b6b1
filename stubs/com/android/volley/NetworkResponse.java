/* Stand-in for the app's forked Volley HTTP library: a raw answer, from the server or the cache. */
package com.android.volley;

import java.util.Map;

public class NetworkResponse<T> {
    public final int statusCode;
    public final byte[] data;
    /** Response headers, keys case-insensitive; allHeaders is the same map. */
    public final Map<String, String> headers;
    public final Map<String, String> allHeaders;
    /** The already parsed value of a cache entry, which the request may use instead of data. */
    public T response;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.allHeaders = headers;
    }
}
