/*
 * A Volley POST that sends one file as a multipart body and hands the parsed answer to a Callback.
 * Callers set the field name, the path, an optional size cap, the headers and the callback, then
 * call upload to queue the request. Volley asks for the content type and the body, which both come
 * from one lazily built entity, then parses the response and delivers success or error to the
 * callback.
 */
package netkit.http.core.api.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.MultipartEntity;
import cn.com.galvevio.sports.request.RequestUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one image file as a multipart form field. A file given as setCompressImagePath is sent
 * as a JPEG of at most setCompressSize kilobytes (the quality stepped down until it fits); one
 * given as setFilePath is sent as it is. The answer is read by a BaseParser and handed to the
 * callback with the request's tag; a network error or an unreadable file ends in onFailure.
 */
public class UploadRequest extends Request<BaseParser> {

    public interface Callback {
        void onSuccess(Object tag, BaseParser parser);

        void onFailure();
    }

    private String fileField = "file";
    private String filePath;
    /**
     * When set it wins over filePath, and the file is decoded and re-encoded as JPEG.
     */
    private String compressImagePath;
    /**
     * In kilobytes; 0 or less means a single pass at quality 90 with no cap.
     */
    private int compressSize;
    /**
     * getHeaders returns this map as it is, and setHeader replaces it as a whole.
     */
    private Map<String, String> header = new HashMap<>();
    private Callback callback;
    /**
     * Built once and reused, so the boundary in the content type matches the one in the body and
     * the image is compressed only once.
     */
    private MultipartEntity entity;

    public UploadRequest(String url) {
        super(Method.POST, url, null);
        // Uploads are neither served from Volley's cache nor stored in it.
        setShouldCache(false);
    }

    public void setFileField(String fileField) {
        this.fileField = fileField;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setCompressImagePath(String compressImagePath) {
        this.compressImagePath = compressImagePath;
    }

    public void setCompressSize(int kilobytes) {
        this.compressSize = kilobytes;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void upload() {
        RequestUtils.addParserRequest(this);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return header;
    }

    private MultipartEntity entity() throws IOException {
        if (entity == null) {
            MultipartEntity built = new MultipartEntity();
            if (compressImagePath != null) {
                // The file's last path segment becomes the part's file name.
                built.addBinaryPart(fileField, compress(compressImagePath), "image/jpeg", new File(compressImagePath).getName());
            } else {
                built.addBinaryPart(fileField, read(filePath), "application/octet-stream", new File(filePath).getName());
            }
            entity = built;
        }
        return entity;
    }

    @Override
    public String getBodyContentType() {
        try {
            return entity().getContentType().getValue();
        } catch (IOException e) {
            return "multipart/form-data";
        }
    }

    @Override
    /** A file that can't be read ends the request as a network error would. */
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            entity().writeTo(out);
        } catch (IOException e) {
            // Wrapped as an unchecked exception because getBody may declare only AuthFailureError.
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private byte[] compress(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Steps from 90 down to 10: with a cap of 200 KB and sizes of 350 KB at 90, 260 at 80 and
        // 190 at 70, it stops at 70. If even quality 10 is too big, that result is sent anyway.
        while (compressSize > 0 && out.size() > compressSize * 1024 && quality > 10) {
            quality -= 10;
            // reset reuses the buffer, so each try measures only its own output.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    private static byte[] read(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file; the whole file ends up in memory, copied 8
            // KB at a time.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    @Override
    protected Response<BaseParser> parseNetworkResponse(NetworkResponse<BaseParser> response) {
        BaseParser parser = new BaseParser();
        try {
            // The charset comes from the Content-Type header; an unsupported charset name falls
            // back to the platform default.
            parser.parse(new String(response.data, HttpHeaderParser.parseCharset(response.headers)));
        } catch (UnsupportedEncodingException e) {
            parser.parse(new String(response.data));
        }
        // The cache headers are parsed, but setShouldCache(false) keeps the answer from being
        // stored.
        return Response.success(parser, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(BaseParser response) {
        if (callback != null) {
            // The tag set on the request lets one callback tell several uploads apart.
            callback.onSuccess(getTag(), response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (callback != null) {
            // The VolleyError is not passed on, so every failure looks the same to the callback.
            callback.onFailure();
        }
    }
}
