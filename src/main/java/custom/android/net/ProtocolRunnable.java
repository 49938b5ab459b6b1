/*
 * Executes one prepared HttpUriRequest on the shared client from HttpClientManager and passes the
 * response, or null after an IOException, to a Callback on the same thread.
 */
package custom.android.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;

/**
 * Runs one request on the shared HttpClient and hands the HttpResponse to the callback (null when
 * the request failed); a ProtocolParser callback reads the body and delivers it on its thread.
 */
public class ProtocolRunnable implements Runnable {

    private final HttpUriRequest request;
    private final Callback callback;

    public ProtocolRunnable(HttpUriRequest request, Callback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpResponse response = null;
        try {
            response = HttpClientManager.getHttpClient().execute(request);
        } catch (IOException e) {
            // The failure is not rethrown; the callback still runs and must treat a null result as
            // a failed request.
            e.printStackTrace();
        }
        if (callback != null) {
            callback.handleMessage(response);
        }
    }
}
