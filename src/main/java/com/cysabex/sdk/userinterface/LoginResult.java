/*
 * Result codes that AicaiTool.login stores in lastLoginResult and passes to OnLoginResultListener,
 * one per login outcome.
 */
package com.cysabex.sdk.userinterface;

public interface LoginResult {

	public static final int RESULT_OK = 0x111;
	
	public static final int RESULT_FAILED = 0x112;
	
	public static final int RESULT_UNBIND = 0x113;
	
	public static final int RESULT_UNKNOWN = 0x114;

	public static final int RESULT_NET_ERROR =  0x115;
	
}
