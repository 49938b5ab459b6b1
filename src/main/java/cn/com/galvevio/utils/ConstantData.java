/*
 * Holds the app's fixed identifiers, the push action names built by appending APP_ID, and a client
 * user-agent string that stays empty until GetCLIENT_UA fills it.
 */
package cn.com.galvevio.utils;

import android.os.Build;

import cn.com.galvevio.sports.app.SportsApp;

/**
 * 软件常量 *
 */
public class ConstantData {

	public static final String APP_PACKAGE_NAME = "cn.com.galvevio.sports";

	public static final String APP_ID = "1021";
	public static final String FROM_ID = "";

	public static final String PRODUCT_NAME = "SinaSports";
	public static final String LANG = "zh_CN";
	public static final String CHANNEL_WM = "sina_sports";
	public static String CLIENT_UA = "";
	public static String CLIENT_ID = "";

	/**
	 * Joins device maker and model, product name, app version and OS version with double
	 * underscores, and stores the result in the static CLIENT_UA as well as returning it.
	 */
	public String GetCLIENT_UA() {
		CLIENT_UA = String.format("%s__%s__%s__%s", Build.MANUFACTURER + " " + Build.MODEL,
				ConstantData.PRODUCT_NAME, SportsApp.getVersionName(), SportsApp.getOSVer());
		return CLIENT_UA;
	}

	public static final String ACTION_SERVER = "sina.push.action.service." + APP_ID;
	public static final String ACTION_MSG_RECV = "sina.push.action.msgreceive." + APP_ID;
}
