/*
 * SportRequest subclass whose constructors each set the same common headers after the parent
 * constructor runs. Every request therefore carries Referer, x-from, x-sdkv and x-env, plus a
 * Cookie header when one is available.
 */
package com.lorlator.http;

import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.LorlaTor;
import com.lorlator.SportRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public class SDKSportRequest<B extends BaseParser> extends SportRequest<B>{

	private Map<String, String> addCommonHeader() {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("Referer", "http://saga.sports.galvevio.com.cn");
        headers.put("x-from", LorlaTor.getFrom());
        headers.put("x-sdkv", LorlaTor.getSDKVersion());
        headers.put("x-env", LorlaTor.getAppVersion());
        // Only the SUB cookie is forwarded. When it is null or empty, no Cookie header is set;
        // otherwise a value abc gives "SUB=abc;" followed by an sso_domain entry.
        String cookieValue = LorlaTor.getCookieValue(".galvevio.com.cn", "SUB");
        if(!TextUtils.isEmpty(cookieValue)) {
        	headers.put("Cookie", "SUB="+cookieValue+";sso_domain=.galvevio.com.cn");
        }
        
        return headers;
    }
	
	public SDKSportRequest(String url, B baseParser, OnProtocolTaskListener<B> listener) {
		super(url, baseParser, listener);
		//添加默认header
		setHeader(addCommonHeader());
	}
	
	public SDKSportRequest(String url, String tag, B baseParser, OnProtocolTaskListener<B> listener) {
		super(url, tag, baseParser, listener);
		//添加默认header
		setHeader(addCommonHeader());
	}
	
	public SDKSportRequest(int method, String url, String tag, B baseParser, RequestFuture<B> successListener, RequestFuture<B> errorListener) {
		super(method, url, tag, baseParser, successListener, errorListener);
		//添加默认header
		setHeader(addCommonHeader());
	}
}
