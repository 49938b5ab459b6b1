/*
 * Wraps one shared OkHttp client to build GET or POST requests and to download a response body
 * into a file asynchronously, reporting progress, success and failure to a listener. getInstance
 * lazily creates the single instance with double-checked locking. download builds a GET request
 * and hands it to downloadRequest, which enqueues the call and streams the body to disk on
 * OkHttp's callback thread. Each listener notification is posted to the main handler from
 * SportsApp and is dropped if the listener reports itself cancelled by the time it runs.
 */
package cn.com.galvevio.sports.ws;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtils {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile OkHttpUtils instance;
    private OkHttpClient client;
    /**
     * Content type for the JSON bodies built in buildRequest.
     */
    private static final MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");

    private OkHttpUtils() {
        client = InsecureOkHttpFactory.createClient();
    }

    public static OkHttpUtils getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }

        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void download(String url, String path, String fileName, final cn.com.galvevio.sports.inter.DownloadListener listener) {
        Request request = buildRequest(HttpMethodType.GET, url, null, null);
        downloadRequest(request, path, fileName, listener);
    }

    /**
     * A POST sends postJson as JSON when it is non-null and ignores params; otherwise it sends
     * params as a form body. A null methodType leaves OkHttp's builder default of GET.
     */
    public static Request buildRequest(HttpMethodType methodType, String url, Map<String, String> params, String postJson) {
        Request.Builder builder = new Request.Builder().url(url);
        if (methodType == HttpMethodType.POST) {
            if (postJson != null) {
                RequestBody requestBody = RequestBody.create(mediaTypeJson, postJson);
                builder.post(requestBody);
            } else {
                builder.post(buildFormBody(params));
            }
        } else if (methodType == HttpMethodType.GET) {
            builder.get();
        }
        return builder.build();
    }

    private static RequestBody buildFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null or empty map still yields an empty form body, so a POST always carries a body;
        // field order follows the map's iteration order.
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
        }
        return builder.build();
    }

    public void downloadRequest(final Request request, final String path, final String filename, final cn.com.galvevio.sports.inter.DownloadListener listener) {
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyError(e, listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                BufferedInputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                long total = 0;
                ResponseBody body = null;
                try {
                    // A cancelled call and a non-2xx status are both reported through onError, and
                    // the target file is not touched.
                    if (call.isCanceled()) {
                        notifyError(new IOException("request Canceled"),listener);
                        return;
                    }
                    if (!response.isSuccessful()){
                        notifyError(new IOException("request Fail"), listener);
                        return;
                    }
                    body = response.body();
                    // contentLength is -1 when the server gives no length, so progress callbacks
                    // may receive -1 as the total.
                    long totalLength = 0;
                    // With a null body, is stays null, the copy loop is skipped, and an empty file
                    // is still created and reported as success.
                    if (null != body) {
                        totalLength = body.contentLength();
                        is = new BufferedInputStream(body.byteStream());
                    }
                    File dir = new File(path);
                    // The mkdirs result is ignored; if the directory cannot be made, the
                    // FileOutputStream constructor throws and the catch reports the error.
                    if (!dir.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        dir.mkdirs();
                    }
                    File file = new File(dir, filename);
                    // Any earlier file with the same name is removed before writing.
                    if (file.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                    fos = new FileOutputStream(file);
                    // Each read returns at most 2048 bytes. For example, reads of 2048, 2048 and
                    // 904 bytes post progress totals of 2048, 4096 and 5000.
                    while (null != is && (len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        total += len;
                        notifyProgress(total, totalLength, listener);
                    }
                    fos.flush();
                    notifySuccess(file, listener);
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyError(e, listener);
                } finally {
                    // On the cancel and failure early returns, body is still null, so the else
                    // branch closes the response body instead. Closing it releases the connection.
                    if (null != body) {
                        body.close();
                    } else {
                        com.sina.snbaselib.FileUtils.closeQuietly(response.body());
                    }
                    com.sina.snbaselib.FileUtils.closeQuietly(is);
                    com.sina.snbaselib.FileUtils.closeQuietly(fos);
                }
            }
        });
    }


    /**
     * Posting to the main handler runs the listener on the UI thread. The cancel check happens
     * when the runnable runs, not when it is posted.
     */
    private void notifyProgress(final long total, final long totalLength, final cn.com.galvevio.sports.inter.DownloadListener listener) {
        if (listener == null) {
            return;
        }
        SportsApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!listener.isCancelled()) {
                    listener.onProgressUpdate(total, totalLength);
                }
            }
        });
    }

    /**
     * Same main-thread posting and cancel check as notifyProgress.
     */
    private void notifyError(final IOException e, final cn.com.galvevio.sports.inter.DownloadListener listener) {
        if (listener == null) {
            return;
        }
        SportsApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!listener.isCancelled()) {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * Same main-thread posting and cancel check as notifyProgress.
     */
    private void notifySuccess(final File file, final cn.com.galvevio.sports.inter.DownloadListener listener) {
        if (listener == null) {
            return;
        }
        SportsApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!listener.isCancelled()) {
                    listener.onSuccess(file);
                }
            }
        });
    }

    /**
     * Selects the branch taken in buildRequest.
     */
    enum HttpMethodType {
        GET, POST
    }
}
