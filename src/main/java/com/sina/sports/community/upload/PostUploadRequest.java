/*
 * A Volley POST whose body is a single multipart file part, with the answer decoded to text and
 * handed to PostUploadParser on delivery. Failure reaches the listener from two places: Volley's
 * error listener on network or HTTP errors, and deliverResponse when the parsed URL is null or
 * empty. Callers may replace the headers with setHeader before the request is queued, and the
 * response is never cached.
 */
package com.sina.sports.community.upload;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one compressed image (ImageUploadBean.compressedData) as a multipart form to the
 * forum's image server, and tells the listener the image URL that PostUploadParser reads from
 * the answer, or fail() on an error or an answer without a URL.
 */
public class PostUploadRequest extends Request<String> {

    public interface ReqestUploadImageListener {
        void sucess(ImageUploadBean bean, String url);

        void fail();
    }

    /**
     * The body uses it as "--" plus the boundary before the part and with "--" added on both sides
     * at the end, while the content type names it bare. It must not occur inside the image bytes.
     */
    private static final String BOUNDARY = "----CommunityImageUpload";

    private final ImageUploadBean bean;
    private final ReqestUploadImageListener listener;
    /**
     * Starts empty, so getHeaders sends no extra headers until setHeader replaces the map.
     */
    private Map<String, String> header = new HashMap<>();

    public PostUploadRequest(String url, ImageUploadBean bean, final ReqestUploadImageListener listener) {
        super(Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.fail();
            }
        });
        this.bean = bean;
        this.listener = listener;
        setShouldCache(false);
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return header;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only two types are told apart: anything not flagged isGif is sent as image.jpg with
        // image/jpeg.
        String name = bean.isGif ? "image.gif" : "image.jpg";
        String type = bean.isGif ? "image/gif" : "image/jpeg";
        // The blank line after Content-Type ends the part headers; the raw image bytes follow
        // directly, with no encoding.
        byte[] head = ("--" + BOUNDARY + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        // The leading CRLF belongs to the closing delimiter, not to the image, so the image bytes
        // arrive unchanged.
        byte[] tail = ("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8);
        out.write(head, 0, head.length);
        // Without compressed data the body is still a well-formed part, only empty.
        if (bean.compressedData != null) {
            out.write(bean.compressedData, 0, bean.compressedData.length);
        }
        out.write(tail, 0, tail.length);
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse<String> response) {
        String text;
        try {
            // Decodes with the charset named in the Content-Type header; an unsupported name falls
            // back to the platform default charset.
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.data);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        PostUploadParser parser = new PostUploadParser();
        parser.parse(response);
        // Success needs a non-empty URL. An answer that parses but carries none is treated like a
        // network failure.
        if (parser.url == null || parser.url.isEmpty()) {
            listener.fail();
        } else {
            listener.sucess(bean, parser.url);
        }
    }
}
