/*
 * Request builder that sends every url through DevUtil.devURL. Right before building or executing,
 * it adds the common headers, the cookie list from LorlaTor, and the from, env, sdkv and dpc
 * parameters.
 */
package com.lorlator.http;

import com.obneren.ARequest;
import com.obneren.ARequestBuilder;
import com.lorlator.LorlaTor;
import com.lorlator.util.DevUtil;

import java.net.HttpCookie;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class SDKRequestBuilder<T> extends ARequestBuilder<T> {

	private Map<String, String> getCommonHeader(){
		Map<String, String> headers = new LinkedHashMap<String, String>();
		headers.put("Referer", "http://saga.sports.galvevio.com.cn");
        headers.put("x-from", LorlaTor.getFrom());
        headers.put("x-sdkv", LorlaTor.getSDKVersion());
        headers.put("x-env", LorlaTor.getAppVersion());
        return headers;
	}
	
	private List<HttpCookie> getCommonCookie(){
		return LorlaTor.getCookieList(".galvevio.com.cn");
	}
	
    @Override
    public ARequest<T> create() {
    		// The common info is added before the parent builds the request, so it ends up in it;
    		// execute does the same.
    		addCommonInfo();
		return super.create();
    	
    }
    
    @Override
    public ARequest<T> execute() {
    		addCommonInfo();
    		return super.execute();
    }
    
    
	/**
	 * Unlike ProtocolTask, cookies are passed through cookies() as a list rather than as a Cookie
	 * header.
	 */
	private void addCommonInfo() {
		//添加默认header
		headers(getCommonHeader());
		//添加默认cookie
		cookies(getCommonCookie());
		//添加默认参数
        param("from", LorlaTor.getFrom());
        param("env", LorlaTor.getAppVersion());
        param("sdkv", LorlaTor.getSDKVersion());
        param("dpc", "1");
	}
	
	@Override
	public ARequestBuilder<T> url(String url) {
		url = DevUtil.devURL(url);
		return super.url(url);
	}
    
    
}
