/* Stand-in for the app's forked Volley HTTP library: the connection or the read timed out. */
package com.android.volley;

public class TimeoutError extends VolleyError {
}
