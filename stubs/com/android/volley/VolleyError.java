/* Stand-in for the app's forked Volley HTTP library: the base of every request failure. */
package com.android.volley;

public class VolleyError extends Exception {
    /** The server's answer, when there was one. */
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        // The message becomes "HTTP " plus the status code, where upstream Volley leaves it null
        // for this constructor.
        super(response == null ? null : "HTTP " + response.statusCode);
        networkResponse = response;
    }
}
