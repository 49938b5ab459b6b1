package cn.com.galvevio.sports.login.weibo;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博授权回调接口
 */
public interface WeiboUtilListener {
	/**
	 * 当用户取消授权动作时被调用
	 */
	void onCancel();

	/**
	 * 当授权动作正常完成时被调用
	 * 
	 * @param values
	 *            返回的授权相关信息
	 */
	void onComplete(Bundle values);

	/**
	 * 当授权动作发生异常时被调用
	 * 
	 * @param e
	 *            返回的异常信息
	 */
	void onWeiboException(WeiboException e);
}
