/*
 * Callback pair that a caller of AccountUtils.login implements: one for success, one for
 * cancellation.
 */
package cn.com.galvevio.sports.login.weibo;

/**
 * Callback of {@link cn.com.galvevio.sports.login.AccountUtils#login}: onComplete once the user is
 * logged in (at once when already logged in), onCancel when the login page is left without login.
 */
public interface LoginListener {

    void onComplete();

    void onCancel();
}
