/*
 * Holds one call's fixed inputs: the target, an optional body, the parser and the handler with its
 * result code. NetConnect reads getUrl and postData to fetch, then uses parser, handler and what
 * to deliver the result.
 */
package com.netlib.request;

import android.content.Context;
import android.os.Handler;

import com.cysabex.sdk.tool.Constants;
import com.netlib.response.NetParser;

/**
 * One request to the lottery server: its URL (or, for the bet calls, its query alone, sent to
 * Constants.BASE_URL + SERVICE_PATH), an optional POST body, the parser of the reply, and the
 * handler that gets the result as a message whose what is the given code.
 */
public class NetRequest {
	public final Context context;
	public final String url;
	public final String postData;
	public final NetParser parser;
	public final Handler handler;
	public final int what;

	public NetRequest(Context context, String url, NetParser parser, Handler handler, int what) {
		// With no body, NetHttpClient issues a GET.
		this(context, url, null, parser, handler, what);
	}

	public NetRequest(Context context, String url, String postData, NetParser parser, Handler handler, int what) {
		this.context = context;
		this.url = url;
		this.postData = postData;
		this.parser = parser;
		this.handler = handler;
		this.what = what;
	}

	public String getUrl() {
		// An absolute URL is used unchanged.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		// One leading '?' or '&' is dropped, so "?a=1", "&a=1" and "a=1" all give BASE_URL +
		// SERVICE_PATH + "?a=1".
		String query = url.startsWith("?") || url.startsWith("&") ? url.substring(1) : url;
		return Constants.BASE_URL + Constants.SERVICE_PATH + "?" + query;
	}
}
