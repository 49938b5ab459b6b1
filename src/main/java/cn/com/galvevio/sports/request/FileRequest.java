/*
 * Downloads a URL with a Volley GET request and writes the response body to a file named fileName
 * under dirPath. It then reports the File, or an error, to an optional OnRequestFileListener.
 * Parsing runs on a Volley worker thread: parseNetworkResponse guards doParse against
 * OutOfMemoryError, doParse creates the directory and file and copies the bytes, and
 * deliverResponse hands the File to the listener. Network failures reach the listener through
 * parseNetworkError and parse failures from inside doParse, so the listener must be set before the
 * request is queued.
 */
package cn.com.galvevio.sports.request;

import cn.com.galvevio.sports.inter.OnRequestFileListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileRequest extends Request<File> {

    private final String fileName;
    private final String dirPath;
    /**
     * Optional; when null, failures are only printed by the error listener passed in the
     * constructor, and successful files are not reported anywhere.
     */
    private OnRequestFileListener callBack;

    public void setCallBack(OnRequestFileListener callBack){
        this.callBack=callBack;
    }

    public FileRequest(String url, String fileLocalPat, String fileName) {
        // The error listener given to Volley only prints the stack trace; the
        // OnRequestFileListener is notified separately, in the parse and error hooks below.
        super(Method.GET, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        this.dirPath = fileLocalPat;
        this.fileName = fileName;

        // With caching off, every call goes to the network. The retry policy gives each attempt a
        // 20000 ms timeout and allows up to 2 retries, and the multiplier of 1.0 keeps the timeout
        // from growing between attempts.
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
    }

    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse response) {
        // Serialize all parsing on a global lock.
        synchronized (FileRequest.class) {
            // The lock is the class object, so parses of all FileRequest instances run one at a
            // time across dispatcher threads, and two requests cannot write files at the same
            // moment.
            try {
                return doParse(response);
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError during the copy becomes two ParseErrors: the listener gets
                // one that wraps the response, while Volley gets one that wraps the error itself.
                VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
                ParseError parseError = new ParseError(response);
                if (null != callBack) {
                    callBack.onError(parseError);
                }
                return Response.error(new ParseError(e));
            }
        }

    }

    private Response<File> doParse(NetworkResponse response) {
        Response<File> result = null;
        byte[] data = response.data;
        // Only a null body is rejected here; an empty, non-null body passes and ends as an empty
        // file reported as success.
        if (null == data) {
            ParseError parseError = new ParseError(response);
            if (null != callBack) {
                callBack.onError(parseError);
            }
            return Response.error(parseError);
        }
        File dir = new File(dirPath);
        // A missing directory tree is created first; if that does not succeed, createNewFile below
        // throws and the request fails through its IOException branch.
        if (!dir.exists()) {
            dir.mkdirs();
            dir.canRead();
            dir.canWrite();
        }

        File file = new File(dirPath, fileName);
        // Bytes are written only when no file exists at the path; an existing file is returned
        // unchanged and the downloaded body is discarded.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                ParseError parseError = new ParseError(response);
                if (null != callBack) {
                    callBack.onError(parseError);
                }
                e.printStackTrace();
                return Response.error(parseError);
            }


            ByteArrayInputStream bais = null;
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;

            try {
                bais = new ByteArrayInputStream(data);
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);

                int len = -1;
                byte[] bytes = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1; a 2500-byte body is written as
                // 1024, 1024 and then 452 bytes.
                while ((len = (bais.read(bytes))) > 0) {
                    bos.write(bytes, 0, len);
                }
                // parseCacheHeaders builds Volley's cache entry, but setShouldCache(false) means
                // it is never stored.
                return Response.success(file, HttpHeaderParser.parseCacheHeaders(response));

            } catch (Exception e) {
                // Any failure while writing deletes the partial file, so a later request for the
                // same name downloads again instead of returning a truncated file.
                file.delete();
                ParseError parseError = new ParseError(response);
                if (null != callBack) {
                    callBack.onError(parseError);
                }
                e.printStackTrace();
                return Response.error(parseError);

            } finally {
                try {
                    if (null != bos) {
                        bos.flush();
                        bos.close();
                    }
                    if (null != fos) {
                        fos.close();
                    }
                    if (null != bais) {
                        bais.close();
                    }

                } catch (IOException e) {
                    file.delete();
                    ParseError parseError = new ParseError(response);
                    if (null != callBack) {
                        callBack.onError(parseError);
                    }
                    e.printStackTrace();
                    // Because this return sits inside finally, a close failure replaces the
                    // success value already returned by the try block, and the file is deleted.
                    return Response.error(parseError);
                }
            }
        }

        // Reached only when the file already existed before this response.
        result = Response.success(file,
                HttpHeaderParser.parseCacheHeaders(response));
        return result;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Volley calls this hook for transport and HTTP failures. The listener is told on the
        // worker thread, and the error is returned unchanged, so the constructor's listener still
        // prints it.
        if (null != callBack) {
            callBack.onError(volleyError);
        }
        return volleyError;
    }

    @Override
    protected void deliverResponse(File response) {
        // Called through Volley's delivery after a successful parse; without a listener the File
        // is ignored.
        if (null != callBack) {
            callBack.onCompletion(response);
        }
    }
}
