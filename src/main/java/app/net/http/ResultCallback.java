/*
 * A single-method callback; ImageLoadTask passes it a byte array or null.
 */
package app.net.http;

public interface ResultCallback {

    void onResult(Object result);

}
