/*
 * Callback that receives the outcome of a load, which may be null.
 */
package app.net.loader;

public interface ResultCallback {
    void onResult(Object result);
}
