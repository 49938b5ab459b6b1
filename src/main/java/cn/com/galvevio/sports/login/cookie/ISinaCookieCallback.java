/*
 * Callback contract for per-domain cookie requests: cookies delivered, request failed, or login
 * required first.
 */
package cn.com.galvevio.sports.login.cookie;

import android.content.Context;

/**
 * 接收 sina 系主站的 cookie 回调接口。
 *
 */
public interface ISinaCookieCallback {

	public void onCookieRecevied(Context context, String domain, String[] cookies);
	
	public void cookieReqException(Exception e);
	
	
	public void needLoginFirst();
}
