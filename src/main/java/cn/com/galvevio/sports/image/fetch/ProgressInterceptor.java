/*
 * An OkHttp interceptor that lets the request proceed and, when a listener is set, rebuilds the
 * response around a ProgressResponseBody so that reading the body reports progress.
 */
package cn.com.galvevio.sports.image.fetch;

import com.sina.wbsupergroup.expose.image.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Wraps each response body so that the listener hears how much of the image has arrived.
 */
public class ProgressInterceptor implements Interceptor {

    private final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Without a listener or a body, the original response is returned untouched.
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(request, response.body(), listener))
                .build();
    }
}
