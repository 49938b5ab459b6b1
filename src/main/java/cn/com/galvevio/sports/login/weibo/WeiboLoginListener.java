/*
 * Callback for the two outcomes of a Weibo login: completion or cancellation.
 */
package cn.com.galvevio.sports.login.weibo;

public interface WeiboLoginListener {
    void onComplete();

    void onCancel();
}
