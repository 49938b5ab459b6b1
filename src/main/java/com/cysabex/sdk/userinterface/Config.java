/*
 * Shared constants: request codes, a login action string, and the Intent extra keys that AicaiTool
 * uses for the user object and page id.
 */
package com.cysabex.sdk.userinterface;

public interface Config {
	
	public static final int CODE_LOGIN = 1000;
	public static final int CODE_REG = 1005;
	
	public static final String ACTION_LOGIN = "COM.ACP.SDK.ACTION.LOGIN";
	
	public static final String CP_PARAM_USER = "cPObject";
	public static final String CP_PARAM_PAGEID = "pageId";
	public static final String CP_PARAM_MACTH = "cPMatchObject";
	
}
