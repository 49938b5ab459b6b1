/* Stand-in for the app's forked Volley HTTP library: no connection could be made. */
package com.android.volley;

public class NoConnectionError extends VolleyError {
    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
