/*
 * Builds the query text of the real-name certification request by appending the Constants
 * parameter names and their values to the fixed "action=cert" prefix.
 */
package com.cysabex.sdk.data.request;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;

/**
 * Builds the queries of the member requests (sent to the service path, see NetRequest).
 */
public class RequestFactory {

	/**
	 * The real-name certification: name, ID-card number, phone, the SMS code and its flag ("1"
	 * when the code is to be checked, "0" when not).
	 */
	public static String buildCertRequest(String realName, String certNo, String phone, String code, String flag) {
		// Only realName goes through AppUtils2.encodeForUrl; certNo, phone, code and flag are
		// appended as given, in this fixed order. The result is the query alone, with no base URL.
		return new StringBuilder("action=cert")
				.append(Constants.PARAM_REAL_NAME).append(AppUtils2.encodeForUrl(realName))
				.append(Constants.PARAM_CERT_NO).append(certNo)
				.append(Constants.PARAM_PHONE).append(phone)
				.append("&code=").append(code)
				.append(Constants.PARAM_FLAG).append(flag).toString();
	}
}
