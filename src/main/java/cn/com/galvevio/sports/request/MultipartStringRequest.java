/*
 * A Volley POST whose body is a MultipartEntity. Callers fill the entity through
 * getMultipartEntity and add headers before queueing. Volley then calls getBody and
 * getBodyContentType, which both read the same entity, so the boundary in the header matches the
 * body. The response is decoded to a String and passed to the listener.
 */
package cn.com.galvevio.sports.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MultipartStringRequest extends Request<String> {
    
    private final Response.Listener<String> listener;
    MultipartEntity multipartEntity = new MultipartEntity();
    Map<String, String> headers = new HashMap<String, String>();
    
    public MultipartStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
    }
    
    public MultipartEntity getMultipartEntity() {
        return multipartEntity;
    }
    
    /**
     * writeTo appends the closing boundary to the entity and copies the full body out. On an
     * IOException this only logs and returns whatever bytes were written.
     */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            this.multipartEntity.writeTo(bos);
        }
        catch (IOException e) {
            Log.e("", "IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }
    
    @Override
    public String getBodyContentType() {
        return multipartEntity.getContentType().getValue();
    }
    
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the live map that addHeader fills, so headers must be added before Volley reads
        // them.
        return headers;
    }
    
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes the body with the charset named in the response headers; if Java does not
            // support that charset, the platform default is used instead.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.allHeaders));
        }
        catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response, null));
    }
    
    public void addHeader(String key, String value) {
        this.headers.put(key, value);
    }
    
    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
    
}
