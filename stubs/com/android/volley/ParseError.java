/* Stand-in for the app's forked Volley HTTP library: a response that could not be parsed. */
package com.android.volley;

public class ParseError extends VolleyError {
    public ParseError(NetworkResponse response) {
        super(response);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
