/*
 * A Volley request whose JSON is read into a new bean of the template bean's class. The template
 * supplies the headers, the params and the page index that is copied onto the result.
 * parseNetworkResponse runs off the main thread, parses the body and caches successful beans.
 * deliverResponse and deliverError mark the request finished and route the result to the listener
 * by response code.
 */
package com.rentarex.jsonreader;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.rentarex.VolleyRequestWithFinishListener;
import com.rentarex.VolleyResponseListener;
import com.rentarex.cache.VolleyCacher;
import com.rentarex.helper.BaseHttpRequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * JsonReader 请求：返回的 JSON 按 bean 的类读成新的 bean，成功时写入 Cacher
 */
public class VolleyRequest<T extends BaseHttpRequestHelper> extends VolleyRequestWithFinishListener<T> {
    private final Context mContext;
    /**
     * The template bean. Its runtime class picks the parse target and its header and param maps
     * are sent, but it is never filled itself.
     */
    private final T mBean;
    private final VolleyCacher<T> mCacher;
    private final VolleyResponseListener<T> mListener;
    private Map<String, String> mHeader;

    public VolleyRequest(Context context, T bean, int method, String url, VolleyCacher<T> cacher, VolleyResponseListener<T> listener) {
        super(method, url, null);
        mContext = context;
        mBean = bean;
        mCacher = cacher;
        mListener = listener;
    }

    public VolleyRequest(Context context, T bean, int method, String url, DefaultRetryPolicy retryPolicy, VolleyResponseListener<T> listener) {
        // The cast picks the cacher constructor for the null argument, so a request built this way
        // never caches.
        this(context, bean, method, url, (VolleyCacher<T>) null, listener);
        if (retryPolicy != null) {
            setRetryPolicy(retryPolicy);
        }
    }

    public void setHeader(Map<String, String> header) {
        mHeader = header;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copies the bean's headers so that merging never changes the bean's map. On a key present
        // in both, the setHeader value wins.
        Map<String, String> headers = new HashMap<>(mBean.getHeader());
        if (mHeader != null) {
            headers.putAll(mHeader);
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mBean.getParams();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            VolleyResponseParser<T> parser = new VolleyResponseParser<>();
            // The charset comes from the Content-Type header, falling back to UTF-8.
            parser.parse((Class<T>) mBean.getClass(), response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T bean = parser.mBean;
            // A null bean from the parser is reported as a ParseError and never reaches
            // deliverResponse.
            if (bean == null) {
                return Response.error(new ParseError(response));
            }
            // The page index is copied so the listener can tell which page this parsed result
            // belongs to.
            bean.mBindPageIndex = mBean.mBindPageIndex;
            // Only beans with the success code are cached. The cache write happens on Volley's
            // network thread, before delivery.
            if (mCacher != null && bean.getResponseCode() == BaseHttpRequestHelper.CODE_SUCCESS) {
                mCacher.doCache(response.data, bean);
            }
            // The HTTP cache headers feed Volley's own cache entry, which is separate from the
            // cacher.
            return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T bean) {
        // Marked finished before the listener runs, so the listener already sees the request as
        // finished.
        setFinished(true);
        if (mListener == null) {
            return;
        }
        // A parsed response with a non-success code goes to onFailResponse with only its message.
        if (bean.getResponseCode() == BaseHttpRequestHelper.CODE_SUCCESS) {
            mListener.onSuccessResponse(mContext, bean);
        } else {
            mListener.onFailResponse(mContext, bean.getResponseMsg());
        }
    }

    /** Whether this request's cache has gone stale; a request without a cacher has none to expire. */
    public boolean isCacheExpiration() {
        return mCacher != null && mCacher.isCacheExpiration();
    }

    @Override
    public void deliverError(VolleyError error) {
        // Network and parse errors also mark the request finished, so RequestHandle polling ends
        // on either path.
        setFinished(true);
        if (mListener != null) {
            mListener.onErrorResponse(mContext, error);
        }
    }
}
