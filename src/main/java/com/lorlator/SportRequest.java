/*
 * Sends a Volley HTTP request and turns the reply into a caller-supplied parser object, which is
 * the result type B. The two listener constructors build a POST (string body) or GET request and
 * route success and failure to OnProtocolTaskListener.onProgressUpdate. On failure the callback
 * receives the original parser, on success the parser returned from parseNetworkResponse, which is
 * the same instance. The third constructor uses a RequestFuture for both outcomes instead. Volley
 * reads the body, params and headers while sending, so setHeader and setParams must be called
 * before the request is queued.
 */
package com.lorlator;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.lorlator.http.BaseParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class SportRequest<B extends BaseParser> extends Request<B> {

    /** Charset for request. */
    private final String PROTOCOL_CHARSET = "utf-8";

    private final String mRequestBody;
    private final Response.Listener<B> mListener;
    private Map<String, String> params;
    private Map<String, String> headers;
    private B parser;

    /**
     * The failure path hands over the parser untouched, so the callback has to inspect the
     * parser's own state (such as the HTTP status code) to tell the outcomes apart.
     */
    public SportRequest(String url, String requesBody, final B parser,
            final OnProtocolTaskListener<B> callBack) {

        super(Method.POST, url, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError e) {
                if (parser != null && callBack != null) {
                    callBack.onProgressUpdate(parser);
                }
            }
        });

        mListener = new com.android.volley.Response.Listener<B>() {
            @Override
            public void onResponse(final B response) {
                if (parser != null && callBack != null && response != null) {
                    callBack.onProgressUpdate(response);
                }
            }
        };

        this.parser = parser;
        if (this.parser != null) {
            // The parser is tagged with the request URL so that whoever receives it later can see
            // where its data came from.
            this.parser.mURL = url;
        }
        mRequestBody = requesBody;
        // Caching is off, so every request goes to the network and never gets a cached reply.
        setShouldCache(false);
    }

    public SportRequest(String url, final B parser,
            final OnProtocolTaskListener<B> callBack) {

        super(Method.GET, url, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError e) {
                if (parser != null && callBack != null) {
                    callBack.onProgressUpdate(parser);
                }
            }
        });

        mListener = new com.android.volley.Response.Listener<B>() {
            @Override
            public void onResponse(final B response) {
                if (parser != null && callBack != null && response != null) {
                    callBack.onProgressUpdate(response);
                }
            }
        };

        this.parser = parser;
        if (this.parser != null) {
            this.parser.mURL = url;
        }
        // With no body string, getBody falls back to Volley's default, which encodes getParams().
        mRequestBody = null;
        setShouldCache(false);
    }

    /**
     * Passing one RequestFuture as both listener and error listener lets a caller block on it for
     * either the parser or the error; this constructor does not set the parser's URL.
     */
    public SportRequest(int method, String url, String requestBody, final B parser,
            RequestFuture<B> listener, RequestFuture<B> errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        this.parser = parser;
        mRequestBody = requestBody;
        setShouldCache(false);
    }

    @Override
    protected void deliverResponse(final B pReponse) {
        mListener.onResponse(pReponse);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // A raw body string takes priority over params; the params map is encoded only when no
            // body string was given.
            return mRequestBody == null ? super.getBody() : mRequestBody
                    .getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf(
                    "Unsupported Encoding while trying to get the bytes of %s using %s",
                    mRequestBody, PROTOCOL_CHARSET);
            return super.getBody();
        }
    }

    @Override
    public String getBodyContentType() {
        // The header always says form-urlencoded, even when a prebuilt string body is sent.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // An empty map is treated like null, so Volley's default params apply instead.
        if (params == null || params.isEmpty()) {
            return super.getParams();
        }
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
            // A custom header map replaces the defaults entirely; nothing is merged.
            return headers == null ? super.getHeaders() : headers;
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        // The legacy POST accessors just delegate, so both Volley code paths send the same body
        // and content type.
        return getBody();
    }

    @Override
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    protected Response<B> parseNetworkResponse(NetworkResponse<B> response) {
        try {
            // The status code is recorded before parsing so the parser can use it while reading
            // the text.
            parser.setHttpResponseCode(response.statusCode);
            // Volley's header parser falls back to ISO-8859-1 when the response names no charset.
            String charset = HttpHeaderParser.parseCharset(response.allHeaders);
            String jsonString = new String(response.data, charset);
            parser.parse(jsonString);
            // The success result is the same parser instance that was passed in, now filled.
            return Response.success(parser,
                    HttpHeaderParser.parseCacheHeaders(response, null));
        } catch (UnsupportedEncodingException e) {
            // A charset the JVM can't decode becomes a ParseError and goes to the error listener.
            return Response.error(new ParseError(e));
        }
    }

    public void setHeader(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
