/*
 * Routes protocol callbacks through onProgressUpdateCom. A result code of -25 first triggers a
 * cookie request, and the same parser is delivered only when cookieIsOk fires. Every other code is
 * delivered at once. When the cookie request ends in goodBye, subclasses receive nothing for that
 * result.
 */
package cn.com.galvevio.sports.inter;

import android.content.Context;

import cn.com.galvevio.sports.login.cookie.SinaCookiesUtil;
import cn.com.galvevio.sports.parser.BaseParser;

import custom.android.util.Config;

/**
 * 社区
 */
public abstract class OnProtocolTaskListenerCommunity implements OnProtocolTaskListener {
	Context context;
	public OnProtocolTaskListenerCommunity(Context context){
		this.context = context;
	}

	@Override
	public void onProgressUpdate(final BaseParser parser) {

		if(-25 == parser.getCode()){
			Config.e("COMMUNITY_COOKIE_INVALID:社区cookie失效");
			SinaCookiesUtil.reqCookies(context,new SinaCookiesUtil.CookieCallback() {
				public void cookieIsOk() {
					onProgressUpdateCom(parser);
				}
				public void goodBye() {
					
				}
			});

		}else{
			onProgressUpdateCom(parser);
		}
	}
	
	abstract public void onProgressUpdateCom(BaseParser parser);
}
