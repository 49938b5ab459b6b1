/*
 * Downloads a URL with Volley and stores the body as dirPath/fileName, handing the File to an
 * OnRequestFileListener. Volley calls parseNetworkResponse, which takes a lock shared by all
 * instances and delegates the disk write to doParse. Success reaches the listener through
 * deliverResponse, while each failure path, including network errors through parseNetworkError,
 * calls onError directly. setCallBack must be called before the request is queued for the listener
 * to receive any of these.
 */
package com.lorlator.http;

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
    private final String dirPath;
    private final String fileName;
    private OnRequestFileListener callBack;

    @SuppressWarnings("deprecation")
    public FileRequest(String requestUrl, String dirPath, String fileName) {
        super(Method.GET, requestUrl, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        this.dirPath = dirPath;
        this.fileName = fileName;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1f));
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        if (callBack != null) {
            callBack.onError(volleyError);
        }
        return volleyError;
    }

    /**
     * The real guts of parseNetworkResponse. Broken out for readability.
     */
    private Response<File> doParse(NetworkResponse response) {
        File file = null;
        byte[] data = response.data;

        // A response without a body fails with ParseError before anything touches the disk.
        if (data == null) {
            ParseError error = new ParseError(response);
            if (callBack != null) {
                callBack.onError(error);
            }
            return Response.error(error);
        }
        // The target directory is created on demand, along with any missing parents.
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
            dir.canRead();
            dir.canWrite();
        }
        file = new File(dirPath, fileName);
        // Bytes are written only when the file does not exist yet. An existing file of that name
        // is returned as success with its current content, so a second download to the same path
        // does not replace it.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                ParseError error = new ParseError(response);
                if (callBack != null) {
                    callBack.onError(error);
                }
                e.printStackTrace();
                return Response.error(error);
            }


            ByteArrayInputStream inputStream = null;
            FileOutputStream fos = null;
            BufferedOutputStream outputStream = null;
            try {
                inputStream = new ByteArrayInputStream(data);
                fos = new FileOutputStream(file);
                outputStream = new BufferedOutputStream(fos);
                byte[] buf = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks; read returns -1 at the end of the array, which ends
                // the loop.
                while ((len = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                }
            } catch (Exception e) {
                // A failed write deletes the partial file, so a later request with the same name
                // writes it again instead of returning a truncated file.
                file.delete();
                ParseError error = new ParseError(response);
                if (callBack != null) {
                    callBack.onError(error);
                }
                e.printStackTrace();
                return Response.error(error);
            } finally {
                // Flushing happens here, so a flush or close failure also deletes the file. The
                // return inside finally replaces whatever result the try block produced.
                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    file.delete();
                    ParseError error = new ParseError(response);
                    if (callBack != null) {
                        callBack.onError(error);
                    }
                    e.printStackTrace();
                    return Response.error(error);
                }
            }
        }


        // Cache headers are parsed from the response, though setShouldCache(false) keeps Volley
        // from storing it.
        return Response.success(file, HttpHeaderParser.parseCacheHeaders(response, null));
    }

    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse response) {
        // The class-wide lock lets only one FileRequest write to disk at a time, even across
        // different URLs and files. An OutOfMemoryError during the parse is logged with the byte
        // count and turned into a ParseError.
        synchronized (FileRequest.class) {
            try {
                return doParse(response);
            } catch (OutOfMemoryError e) {
                VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
                ParseError error = new ParseError(response);
                if (callBack != null) {
                    callBack.onError(error);
                }
                return Response.error(new ParseError(e));
            }
        }
    }

    public void setCallBack(OnRequestFileListener callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void deliverResponse(File file) {
        if (callBack != null) {
            callBack.onCompletion(file);
        }
    }
}
