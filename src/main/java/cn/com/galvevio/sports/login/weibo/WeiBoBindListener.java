/*
 * Callback pair reporting whether a bind finished or was cancelled.
 */
package cn.com.galvevio.sports.login.weibo;

public interface WeiBoBindListener {
	void onComplete();

	void onCancel();
}
