/*
 * Wraps a Volley request whose settings all come from an ARequestBuilder. The constructor fixes
 * method, final URL and error listener. Each overridden getter reads the builder when Volley calls
 * it, and falls back to Volley's default when the builder or the field is unset. getBody picks the
 * payload and, as a side effect, stores the multipart entity that getBodyContentType later
 * reports, so the body must be built before the content type is asked for. parseNetworkResponse
 * hands the raw bytes to the builder's AResponseParser, and deliverResponse passes the result to
 * its success listener.
 */
package com.obneren;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.MultipartEntity;
import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class ARequest<T> extends Request<T> {

    /**
     * Read on every call rather than copied, so builder changes made after construction still
     * affect body, headers and params, but not the URL already passed to super.
     */
    private final ARequestBuilder<T> aRequestBuilder;
    private boolean isFinished = false;

    ARequest(@NonNull ARequestBuilder<T> builder) {
        super(builder.method, builder.finalUrl(), builder.errorListener);
        this.aRequestBuilder = builder;
        // A 20 second initial timeout, zero retries and a zero backoff multiplier, so a timed-out
        // request fails at once instead of being resent.
        setRetryPolicy(new DefaultRetryPolicy(20_000, 0, 0f));
    }

    /**
     * Set only inside getBody's multipart branch; until then getBodyContentType cannot report the
     * multipart type with its boundary.
     */
    private HttpEntity httpEntity;

    @Override
    public void deliverError(VolleyError error) {
        // super already delivers the error to the builder's error listener, which was passed to
        // the constructor; the log line follows it.
        super.deliverError(error);
        Logger.e("ARequest Response error: " + error.getMessage());
    }

    @Override
    protected void deliverResponse(T response) {
        // Without a success listener the parsed result is dropped silently.
        if (null == aRequestBuilder) {
            return;
        }
        if (null == aRequestBuilder.successListener) {
            return;
        }
        aRequestBuilder.successListener.onResponse(response);
    }

    /**
     * 标记这个请求已结束
     */
    void finish() {
        isFinished = true;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (aRequestBuilder == null) {
            return super.getBody();
        }
        // Precedence is a non-empty raw postBody, then a multipart body when files were added,
        // then JSON for an application/json content type, and otherwise Volley's form encoding of
        // getParams. An empty byte array counts as no postBody.
        if (aRequestBuilder.postBody != null && aRequestBuilder.postBody.length > 0) {
            return aRequestBuilder.postBody;
        }
        if (!aRequestBuilder.uploadFiles.isEmpty()) {
            List<Part> parts = new ArrayList<>();
            for (Map.Entry<String, String> entry : aRequestBuilder.uploadFiles.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String key = entry.getKey();
                String value = entry.getValue();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                File file = new File(value);
                // Paths are checked again here because a file that existed when it was added to
                // the builder may be gone at send time; missing files are skipped without notice.
                if (!file.exists()) {
                    continue;
                }
                try {
                    parts.add(new FilePart(key, file));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Plain params ride along as UTF-8 text parts in the same multipart body, in the
            // builder's insertion order; null values are dropped and other values use their
            // String.valueOf form.
            for (Map.Entry<String, Object> entry : aRequestBuilder.params.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String key = entry.getKey();
                Object value = entry.getValue();
                if (TextUtils.isEmpty(key) || value == null) {
                    continue;
                }
                parts.add(new StringPart(key, String.valueOf(value), "utf-8"));
            }

            Part[] partArray = new Part[parts.size()];
            int len = parts.size();
            for (int i = 0; i < len; i++) {
                partArray[i] = parts.get(i);
            }
            httpEntity = new MultipartEntity(partArray);
            if (httpEntity != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    httpEntity.writeTo(bos);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A write failure falls back to Volley's default body.
                    return super.getBody();
                }
                return bos.toByteArray();
            }
        }
        // Only the exact string application/json selects this branch; a value with a charset
        // suffix falls through to form encoding. The params map is serialized as a JSON object and
        // encoded with the platform default charset.
        if ("application/json".equals(aRequestBuilder.contentType)) {
            JSONObject jsonObject = new JSONObject(aRequestBuilder.params);
            return jsonObject.toString().getBytes();
        }
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        if (aRequestBuilder == null) {
            return super.getBodyContentType();
        }
        // Reports the multipart type with its boundary once getBody has built an entity. Otherwise
        // it uses the builder's contentType, which defaults to empty and then yields Volley's form
        // type.
        if (httpEntity != null) {
            return httpEntity.getContentType().getValue();
        }
        if (!TextUtils.isEmpty(aRequestBuilder.contentType)) {
            return aRequestBuilder.contentType;
        }
        return super.getBodyContentType();
    }

    @Override
    public String getCacheKey() {
        if (aRequestBuilder == null) {
            return super.getCacheKey();
        }
        if (TextUtils.isEmpty(aRequestBuilder.cacheKey)) {
            return super.getCacheKey();
        }
        return aRequestBuilder.cacheKey;
    }

    public ExecuteType getExecuteType() {
        return aRequestBuilder == null ? ExecuteType.NONE : aRequestBuilder.executeType;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (aRequestBuilder == null) {
            return super.getHeaders();
        }
        if (aRequestBuilder.headers == null) {
            return super.getHeaders();
        }
        // Both spellings are removed from the builder's own map, which is returned directly, so
        // the removal persists; the builder hands cookies to a CookieManager instead.
        aRequestBuilder.headers.remove("Cookie");
        aRequestBuilder.headers.remove("cookie");
        return aRequestBuilder.headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (aRequestBuilder == null) {
            return super.getParams();
        }
        if (aRequestBuilder.params == null) {
            return super.getParams();
        }
        // Builds an ordered map of strings, skipping empty keys and null values; Volley encodes
        // this for the form body, and the builder applies the same rules to GET query strings.
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : aRequestBuilder.params.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            Object value = entry.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            params.put(key, String.valueOf(value));
        }
        return params;
    }

    @Override
    protected String getParamsEncoding() {
        if (aRequestBuilder == null) {
            return super.getParamsEncoding();
        }
        // An empty encoding name falls back to Volley's default instead of being handed to the
        // encoder.
        if (TextUtils.isEmpty(aRequestBuilder.paramsEncoding)) {
            return super.getParamsEncoding();
        }
        return aRequestBuilder.paramsEncoding;
    }

    @Override
    public Priority getPriority() {
        if (aRequestBuilder == null) {
            return super.getPriority();
        }
        if (aRequestBuilder.priority == null) {
            return super.getPriority();
        }
        return aRequestBuilder.priority;
    }

    AResponseCache<T> getResponseCache() {
        return aRequestBuilder == null ? null : aRequestBuilder.responseCache;
    }

    public AResponseParser<T> getResponseParser() {
        return aRequestBuilder == null ? null : aRequestBuilder.responseParser;
    }

    public boolean isFinished() {
        return isFinished;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse<T> response) {
        if (response == null) {
            return Response.error(new ParseError(new Exception("response is null")));
        }
        if (aRequestBuilder == null) {
            return Response.error(new ParseError(new Exception("requestBuilder is null")));
        }
        if (aRequestBuilder.responseParser == null) {
            return Response.error(new ParseError(new Exception("responseParser is null")));
        }
        // Takes the charset from the Content-Type header, defaulting to UTF-8 when none is given.
        String encoding = HttpHeaderParser.parseCharset(response.allHeaders, "UTF-8");
        T t = null;
        // A value already present on the NetworkResponse is used as it is, and the parser is
        // skipped.
        if (response.response != null) {
            t = response.response;
        } else {
            if (response.data != null) {
                try {
                    // Any exception from the parser becomes a ParseError for the error listener.
                    t = aRequestBuilder.responseParser.parse(response.data, encoding);
                } catch (Exception e) {
                    e.printStackTrace();
                    return Response.error(new ParseError(e));
                }
            }
        }
        // If neither response nor data is set, success is returned with a null result. Cache
        // headers are derived from the response for Volley's cache.
        return Response.success(t, HttpHeaderParser.parseCacheHeaders(response, t));
    }

}
