/* Stand-in for the app's forked Volley HTTP library: runs a request on the stack, with its retries. */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class BasicNetwork<T> {
    private final HurlStack stack;

    public BasicNetwork(HurlStack stack) {
        this.stack = stack;
    }

    /**
     * Returns a 2xx answer. Timeouts, 401/403 and, when the request asks, 5xx are tried again as
     * the request's retry policy allows; other statuses fail with the answer attached, and a failed connection with
     * NoConnectionError.
     */
    public NetworkResponse<T> performRequest(Request<T> request) throws VolleyError {
        while (true) {
            NetworkResponse<T> response;
            try {
                response = stack.executeRequest(request);
            } catch (SocketTimeoutException e) {
                request.getRetryPolicy().retry(new TimeoutError());
                continue;
            } catch (IOException e) {
                throw new NoConnectionError(e);
            }
            // Only 2xx succeeds; upstream Volley answers a 304 from the request's cache entry,
            // while here a 304 ends as an error.
            if (response.statusCode >= 200 && response.statusCode < 300) {
                return response;
            }
            if (response.statusCode == 401 || response.statusCode == 403) {
                request.getRetryPolicy().retry(new AuthFailureError(response));
                continue;
            }
            if (response.statusCode >= 500 && request.shouldRetryServerErrors()) {
                request.getRetryPolicy().retry(new VolleyError(response));
                continue;
            }
            // Upstream Volley throws ClientError for 4xx and ServerError for 5xx; this stub throws
            // a plain VolleyError.
            throw new VolleyError(response);
        }
    }
}
