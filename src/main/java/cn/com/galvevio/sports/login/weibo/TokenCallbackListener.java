/*
 * Single-method callback; implementations must handle a null token.
 */
package cn.com.galvevio.sports.login.weibo;

/**
 * Answer of WeiboHelper.obtainAccessToken: a valid access token, or null when none can be had.
 */
public interface TokenCallbackListener {

    void callback(String accessToken);
}
