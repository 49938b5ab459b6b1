/*
 * Callback that WeiboLogin invokes, without arguments, once a sign-in succeeds.
 */
package cn.com.galvevio.sports.weibo;

public interface WeiboLoginListener {

	public void onComplete();
	
}
