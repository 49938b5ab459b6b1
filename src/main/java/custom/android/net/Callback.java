/*
 * One-method callback through which network runnables deliver their outcome.
 */
package custom.android.net;

/**
 * Receives the result of a network runnable: the response, bytes or bitmap it produced (null
 * when it failed).
 */
public interface Callback {
    void handleMessage(Object result);
}
