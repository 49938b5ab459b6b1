/*
 * A Volley request for plain-text responses. The body is decoded as text and handed to the passed
 * bean's own decode, so that same bean instance is filled and returned. Headers and params come
 * from the bean, successful beans are cached, and delivery marks the request finished and routes
 * the result by response code.
 */
package com.rentarex.normal;

import android.content.Context;

import com.android.volley.AuthFailureError;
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
 * 普通Http请求：返回的文本交给 bean.decode 解析，成功时写入 Cacher
 */
public class VolleyRequest<T extends BaseNormalHttpRequestHelper> extends VolleyRequestWithFinishListener<T> {
    private final Context mContext;
    /**
     * This bean is decoded in place on the network thread and then delivered. Sharing it with
     * other requests mixes their results.
     */
    private final T mBean;
    private final VolleyCacher<T> mCacher;
    private final VolleyResponseListener<T> mListener;
    private Map<String, String> mHeader;

    public VolleyRequest(Context context, int method, T bean, String url, VolleyCacher<T> cacher, VolleyResponseListener<T> listener) {
        super(method, url, null);
        mContext = context;
        mBean = bean;
        mCacher = cacher;
        mListener = listener;
    }

    public void setHeader(Map<String, String> header) {
        mHeader = header;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copies the bean's headers, and setHeader values override them on the same key.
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
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            mBean.decode(json);
            // Only beans with the success code are written to the cacher, with the raw bytes.
            if (mCacher != null && mBean.getResponseCode() == BaseHttpRequestHelper.CODE_SUCCESS) {
                mCacher.doCache(response.data, mBean);
            }
            return Response.success(mBean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any decode exception becomes a ParseError and is delivered through deliverError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T bean) {
        // Marked finished before the listener runs.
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

    @Override
    public void deliverError(VolleyError error) {
        // Errors also mark the request finished, so polling ends on failure too.
        setFinished(true);
        if (mListener != null) {
            mListener.onErrorResponse(mContext, error);
        }
    }
}
