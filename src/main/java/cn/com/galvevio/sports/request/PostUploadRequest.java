/*
 * Builds a single-part multipart POST body in memory, sends it through Volley with caching off,
 * and reports every outcome to one UploadResponseListener, tagged with the order given to the
 * constructor. Transport failures reach onError through the ErrorListener handed to super. A
 * successful answer is first turned into text in parseNetworkResponse, then parsed for the URL in
 * deliverResponse. Headers must be supplied with setHeader before the request is queued, because
 * getHeaders returns whatever map is stored at that time.
 */
package cn.com.galvevio.sports.request;

import cn.com.galvevio.sports.utils.Image4UploadBean;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sina.sports.community.upload.PostUploadParser;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one compressed forum image (Image4UploadBean.getCompressedData) as a multipart form, as
 * com.sina.sports.community.upload.PostUploadRequest does for the community module, and hands the
 * listener the image URL of the answer (read by PostUploadParser) with the image's order, or the
 * error with the order; an answer without a URL counts as an error.
 */
public class PostUploadRequest extends Request<String> {

    /**
     * Both calls pass back the constructor's order unchanged, so a caller uploading several images
     * can tell which image each result belongs to.
     */
    public interface UploadResponseListener {
        void onError(VolleyError volleyError, int order);

        void toResponse(String remoteurl, int order);
    }

    /**
     * It must match the boundary announced in getBodyContentType, since it is what delimits the
     * file part in the body.
     */
    private static final String BOUNDARY = "----ForumImageUpload";

    private final Image4UploadBean bean;
    private final UploadResponseListener listener;
    private final int order;
    /**
     * It starts empty, so a request sends no extra headers when setHeader is never called;
     * setHeader replaces this map rather than merging into it.
     */
    private Map<String, String> header = new HashMap<>();

    public PostUploadRequest(String url, Image4UploadBean bean, final UploadResponseListener listener, final int order) {
        // The anonymous error listener captures the final listener and order parameters, because
        // the fields cannot be read before super returns.
        super(Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error, order);
            }
        });
        this.bean = bean;
        this.listener = listener;
        this.order = order;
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
        // A case-insensitive "gif" selects the gif filename and MIME type; any other value, null
        // included, falls back to JPEG.
        boolean gif = "gif".equalsIgnoreCase(bean.getImgType());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The part header is "--" plus the boundary, then the disposition with form field "file",
        // then the content type, then a blank line; the raw image bytes follow it directly.
        byte[] head = ("--" + BOUNDARY + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + (gif ? "image.gif" : "image.jpg") + "\"\r\n"
                + "Content-Type: " + (gif ? "image/gif" : "image/jpeg") + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        // The leading CRLF ends the data, and the boundary followed by "--" closes the form.
        byte[] tail = ("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8);
        out.write(head, 0, head.length);
        byte[] data = bean.getCompressedData();
        // With no compressed data, the body is still a well-formed part whose content is empty.
        if (data != null) {
            out.write(data, 0, data.length);
        }
        out.write(tail, 0, tail.length);
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse<String> response) {
        String text;
        try {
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
        // A missing or empty URL is turned into an error here, so toResponse only ever receives a
        // non-empty URL.
        if (parser.url == null || parser.url.isEmpty()) {
            listener.onError(new VolleyError("no image url in the answer"), order);
        } else {
            listener.toResponse(parser.url, order);
        }
    }
}
