/* Stand-in for the app's forked Volley HTTP library: the server refused the credentials (401/403). */
package com.android.volley;

public class AuthFailureError extends VolleyError {
    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
