package cn.com.galvevio.sports.feed.subscribeAuthor;

/**
 * Result of a follow toggle made by SubscribeHelper; callers override the calls they need.
 */
public abstract class SubscribeAuthorCallback {

    /** The toggle went through; message is the text shown for it. */
    public void onSuccess(String message) {
    }

    /** The request failed or the server refused it. */
    public void onFailure() {
    }

    /** The new status after a successful toggle: "1" followed, "0" not. */
    public void onStatusChanged(String status) {
    }

    /** The user left the login page without logging in; nothing was sent. */
    public void onCancel() {
    }
}
