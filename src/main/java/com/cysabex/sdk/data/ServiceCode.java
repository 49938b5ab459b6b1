/*
 * Builds a service URL from BASE_URL, SERVICE_PATH and a code query parameter, then passes it
 * through AppUtils2.processUrl; getCode returns the same URL.
 */
package com.cysabex.sdk.data;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;

/**
 * The service requests of the server, by code ("24" the 2-choose-1 head info, "27" the text of the
 * certification button): their URL is the service path with the code.
 */
public class ServiceCode {

	public static String getUrl(String code) {
		// E.g. code "24" gives BASE_URL + SERVICE_PATH + "?code=24" before processUrl.
		return AppUtils2.processUrl(Constants.BASE_URL + Constants.SERVICE_PATH + "?code=" + code);
	}

	public static String getCode(String code) {
		return getUrl(code);
	}
}
