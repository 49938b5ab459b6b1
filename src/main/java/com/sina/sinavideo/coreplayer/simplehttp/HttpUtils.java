/*
 * Performs a GET on HttpManager's pool: get returns at once, and the callback runs on a pool
 * thread. Each attempt calls request, which opens a new HttpURLConnection, applies the shared
 * config's timeout and the params' headers, and reads the whole body as UTF-8. A non-2xx status
 * becomes an IOException, so it is retried exactly like a network failure.
 */
package com.sina.sinavideo.coreplayer.simplehttp;

import com.sina.sinavideo.coreplayer.simplehttp.http.HttpManager;
import com.sina.sinavideo.coreplayer.simplehttp.http.common.DefaultCallback;
import com.sina.sinavideo.coreplayer.simplehttp.http.common.params.RequestParams;
import com.sina.sinavideo.coreplayer.simplehttp.http.config.HttpConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Runs a GET on the http helper's threads, trying again up to the configured retry count, and
 * hands the body or the last error to the callback.
 */
public class HttpUtils {

    public static void get(final RequestParams params, final DefaultCallback callback) {
        HttpManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The config is read once per call, so an HttpManager.init after this point does
                // not change this request's retries or timeout.
                HttpConfig config = HttpManager.getInstance().getConfig();
                Throwable error = null;
                // retryCount counts extra tries. With the default of 0 the loop runs once; with 2
                // it runs up to three times, stopping at the first body that is read.
                for (int attempt = 0; attempt <= config.getRetryCount(); attempt++) {
                    String body;
                    try {
                        body = request(params, config);
                    } catch (IOException e) {
                        // Only the last failure is kept, and it is the one later passed to
                        // onError.
                        error = e;
                        continue;
                    }
                    if (callback != null) {
                        try {
                            callback.onSuccess(body);
                        } catch (Throwable t) {
                            // An exception thrown by onSuccess comes here with isOnCallback set to
                            // true. It is not retried, because the request itself succeeded.
                            callback.onError(t, true);
                        }
                    }
                    return;
                }
                if (callback != null) {
                    // Reached only after every attempt has failed; isOnCallback false marks a
                    // failure of the request, not of the callback.
                    callback.onError(error, false);
                }
            }
        });
    }

    private static String request(RequestParams params, HttpConfig config) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(params.getUri()).openConnection();
        try {
            conn.setConnectTimeout(config.getTimeoutMs());
            conn.setReadTimeout(config.getTimeoutMs());
            for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                // Headers with a null value are skipped rather than sent.
                if (header.getValue() != null) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = conn.getResponseCode();
            // For example, a 304 or a 404 both throw here and count as a failed attempt.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            // Decodes the bytes as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on every thrown path, so the connection is released either way.
            conn.disconnect();
        }
    }
}
