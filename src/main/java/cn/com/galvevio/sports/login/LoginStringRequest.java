/*
 * Runs a Volley request to the login service and turns its plain-text reply into a string map. The
 * GET constructor sends no body, and the POST constructor keeps a form-encoded body that getBody
 * encodes. On the network thread, parseNetworkResponse splits the reply into key/value pairs, and
 * Volley then hands the map to deliverResponse, which passes it to the caller's
 * OnProtocolTaskStringListener. Failures go to the error listener, which sends a one-entry
 * ERROR_CODE map to the same callback, so the caller can tell errors from replies only by their
 * keys.
 */
package cn.com.galvevio.sports.login;

import android.text.TextUtils;

import app.res.log.Logger;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class LoginStringRequest extends Request<Map<String, String>> {

    /**
     * Charset of the request body.
     */
    protected final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Forwards only non-empty parsed maps to the callback; null or empty maps are dropped, so a
     * reply with no usable key=value pair never reaches the caller.
     */
    private final Response.Listener<Map<String, String>> mListener;
    private final String mRequestBody;
    /**
     * Set through setHeader. When non-null it replaces Volley's default headers instead of being
     * merged with them.
     */
    private Map<String, String> headers;

    public LoginStringRequest(String url, final OnProtocolTaskStringListener callBack) {
        // The GET error path passes the raw error message through, so unlike the POST path it
        // never reports lost connections as NO_CONNECTION_ERROR.
        super(Method.GET, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callBack == null) {
                    return;
                }
                Map<String, String> map = new HashMap<>(1);
                map.put(LoginRequestConstant.ERROR_CODE, volleyError.getMessage());
                callBack.onProgressUpdate(map);
            }
        });

        mListener = new Response.Listener<Map<String, String>>() {
            @Override
            public void onResponse(Map<String, String> response) {
                if (callBack == null || response == null || response.isEmpty()) {
                    return;
                }
                callBack.onProgressUpdate(response);
            }
        };
        mRequestBody = null;
        // Caching is turned off, so each login call goes to the server.
        setShouldCache(false);
    }

    public LoginStringRequest(String url, String requestBody, final OnProtocolTaskStringListener callBack) {
        super(Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callBack == null) {
                    return;
                }
                Map<String, String> map = new HashMap<>(1);
                // Connection loss and timeouts are both reported as NO_CONNECTION_ERROR, so the
                // caller can show one network message for either; any other error carries the
                // exception's message.
                if (volleyError instanceof NoConnectionError || volleyError instanceof TimeoutError) {
                    map.put(LoginRequestConstant.ERROR_CODE, LoginRequestConstant.NO_CONNECTION_ERROR);
                } else {
                    map.put(LoginRequestConstant.ERROR_CODE, volleyError.getMessage());
                }
                callBack.onProgressUpdate(map);
            }
        });

        mListener = new Response.Listener<Map<String, String>>() {
            @Override
            public void onResponse(Map<String, String> response) {
                if (callBack == null || response == null || response.isEmpty()) {
                    return;
                }
                callBack.onProgressUpdate(response);
            }
        };
        mRequestBody = requestBody;
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        // The charset label comes from Volley's params encoding while getBody encodes with
        // PROTOCOL_CHARSET, so both must name the same charset.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public byte[] getBody() {
        try {
            // A request built with the GET constructor has a null body here, and Volley then sends
            // none.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                    mRequestBody, PROTOCOL_CHARSET);
            return null;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // setHeader must be called before the request is performed, because Volley reads the
        // headers at that time.
        if (headers != null) {
            return headers;
        }
        return super.getHeaders();
    }

    public void setHeader(Map<String, String> map) {
        this.headers = map;
    }

    @Override
    protected void deliverResponse(Map<String, String> response) {
        mListener.onResponse(response);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }

    @Override
    protected Response<Map<String, String>> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.allHeaders));
            // An empty reply is reported through the error listener rather than as an empty map.
            if (TextUtils.isEmpty(jsonString)) {
                return Response.error(new VolleyError(""));
            } else {
                Logger.log(jsonString);
                // The body is parsed as key=value pairs joined by '&'; a single pair has none
                Map<String, String> map = new HashMap<>();
                if (jsonString.contains("=")) {
                    String[] strings = jsonString.split("&");
                    for (String str : strings) {
                        if (str.contains("=")) {
                            // Pairs that do not split into exactly two parts are skipped. For
                            // example, a=1&b=2 gives {a=1, b=2}, while c=x=y splits into three
                            // parts and d= into one, so both are dropped. A later duplicate key
                            // overwrites an earlier one.
                            String[] strs = str.split("=");
                            if (strs.length == 2) {
                                map.put(strs[0], strs[1]);
                            }
                        }
                    }
                }
                // A reply containing no '=' still succeeds here with an empty map, which mListener
                // then drops without calling back.
                return Response.success(map,
                        HttpHeaderParser.parseCacheHeaders(response, null));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
