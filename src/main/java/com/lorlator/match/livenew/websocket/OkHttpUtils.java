/*
 * Holds one shared OkHttpClient behind a lazily created singleton and uses it to build GET or POST
 * requests and to download a response body to a file asynchronously. downloadAsynFile builds a GET
 * request and passes it to doDownloadEnqueue, which enqueues the call. OkHttp's callback thread
 * then writes the body to disk in chunks. Each failure, progress step and completion is reposted
 * to the shared handler, so the listener runs there, and it is skipped if the listener reports
 * itself cancelled. The client is created once in the private constructor and is also handed out
 * to other callers, such as the websocket controller.
 */
package com.lorlator.match.livenew.websocket;

import cn.com.galvevio.sports.ws.InsecureOkHttpFactory;
import com.lorlator.LorlaTor;
import com.lorlator.http.OnRequestFileListener;

import java.io.BufferedInputStream;
import java.io.Closeable;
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

/**
 * Explain：OkhttpClient 管理类 实现http异步请求
 *
 */
public class OkHttpUtils {

    /**
     * The enum is package-private while builderRequest is public, so only code in this package can
     * name a method type to call it.
     */
    enum HttpMethodType {
        GET,
        POST
    }

    /**
     * Used only when builderRequest receives a non-null json string.
     */
    private final static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private volatile static OkHttpUtils sInstance;

    //okhttp的 全局管理类
    private OkHttpClient mOkHttpClient;

    private OkHttpUtils() {
        // Because the class is a singleton, this one client and its connection pool serve every
        // download here and the websocket built from getOkHttpClient.
        mOkHttpClient = InsecureOkHttpFactory.createClient();
    }

    /**
     * 构建表单请求参数
     */
    private static RequestBody builderFormData(Map<String, String> params) {
        //直接提交表单形式数据 键值对
        FormBody.Builder builder = new FormBody.Builder();
        // A null or empty map still yields an empty form body, so a POST without json always
        // carries a body.
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                // Fields are added in the map's iteration order, so a HashMap gives no fixed field
                // order.
                builder.add(key, params.get(key));
            }
        }

        return builder.build();
    }

    /**
     * 构建Request
     */
    public static Request builderRequest(HttpMethodType type, String url, Map<String, String> params, String json) {
        Request.Builder builder = new Request.Builder().url(url);
        // json takes precedence: when both json and params are given, params are ignored.
        if (type == HttpMethodType.POST) {
            if (json != null) {
                builder.post(RequestBody.create(MEDIA_TYPE_JSON, json));
            } else {
                builder.post(builderFormData(params));
            }
        } else if (type == HttpMethodType.GET) {
            // A null type matches neither branch, and the builder keeps its default GET.
            builder.get();
        }

        return builder.build();
    }


    /**
     * Closes quietly so every cleanup step in a finally block still runs; an IOException is only
     * printed, never rethrown.
     */
    private static void close(Closeable io) {
        if (io != null) {
            try {
                io.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 单例
     **/
    public static OkHttpUtils getInstance() {
        // The unlocked check avoids synchronizing once the instance exists; the locked recheck
        // stops two threads that both saw null from creating two clients.
        if (sInstance == null) {
            //保证多线程时，保证同步
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * The cancel check runs inside the posted runnable, so a listener cancelled after the post but
     * before it runs gets no callback.
     */
    private void onFailRequestFileCallback(final IOException e, final OnRequestFileListener callback) {
        if (callback == null) {
            return;
        }
        LorlaTor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!callback.isCancelCall()) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * Posted once per chunk read, with the cumulative byte count; for example, reads of 2048, 2048
     * and 904 bytes report 2048, 4096 and 5000. total is -1 when the server sends no length.
     */
    private void onProgressRequestFileCallback(final long progress, final long total, final OnRequestFileListener callback) {
        if (callback == null) {
            return;
        }
        LorlaTor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!callback.isCancelCall()) {
                    callback.onProgressUpdate(progress, total);
                }
            }
        });
    }

    /**
     * Posted only after the whole body has been written and flushed.
     */
    private void onSuccessRequestFileCallback(final File file, final OnRequestFileListener callback) {
        if (callback == null) {
            return;
        }
        LorlaTor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!callback.isCancelCall()) {
                    callback.onCompletion(file);
                }

            }
        });
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Returns at once; the response is handled on OkHttp's callback thread, and all results reach
     * the listener through the handler posts.
     */
    public void doDownloadEnqueue(final Request request, final String destFileDir, final String destFileName, final OnRequestFileListener callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFailRequestFileCallback(e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                BufferedInputStream is = null;
                // The 2048-byte buffer caps the size of each write and so sets how often progress
                // is reported.
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                ResponseBody body = null;
                try {
                    // A call cancelled before its response arrives writes nothing and is reported
                    // as an error.
                    if (call.isCanceled()) {
                        onFailRequestFileCallback(new IOException("request Canceled"), callback);
                        return;
                    }
                    long total = 0;
                    // Any status outside 200–299 skips the file entirely and reports "request
                    // Fail".
                    if (response.isSuccessful()) {
                        body = response.body();
                        // With a null body, is stays null, the loop is skipped, and an empty file
                        // is still created and reported as completed.
                        if (body != null) {
                            total = body.contentLength();
                            is = new BufferedInputStream(body.byteStream());
                        }
                        File dir = new File(destFileDir);
                        if (!dir.exists()) {
                            // The mkdirs result is not checked; if the directory is missing, the
                            // FileOutputStream below throws FileNotFoundException, which is
                            // reported through the catch.
                            dir.mkdirs();
                        }
                        File file = new File(dir, destFileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while (is != null && (len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            onProgressRequestFileCallback(sum, total, callback);
                        }
                        fos.flush();
                        onSuccessRequestFileCallback(file, callback);
                    } else {
                        onFailRequestFileCallback(new IOException("request Fail"), callback);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailRequestFileCallback(e, callback);
                } finally {
                    // When body was never taken, such as on a failed status or a cancel,
                    // response.body() is closed instead so the connection is released.
                    if (body != null) {
                        body.close();
                    } else {
                        close(response.body());
                    }
                    close(is);
                    close(fos);
                }
            }
        });
    }

    public void downloadAsynFile(String url, String destFileDir, String destFileName
            , OnRequestFileListener callback) {
        // Downloads always use GET, with no form params or json.
        Request request = builderRequest(HttpMethodType.GET, url, null, null);
        doDownloadEnqueue(request, destFileDir, destFileName, callback);
    }
}
