/*
 * Callback through which AicaiTool.login reports a LoginResult code.
 */
package com.cysabex.sdk.userinterface;

public interface OnLoginResultListener {

	public void onLoginResult(int result);
	
}
