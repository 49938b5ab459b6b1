/*
 * Builds the content URIs for the push provider from an authority that depends on the host package
 * name and on the app's sinapush_appid meta-data.
 */
package com.sina.push.datacenter;

import android.content.Context;
import android.net.Uri;

import com.sina.push.utils.PushUtils;

public class PushUris {

	public static String getAuthority(Context context) {
		String authority;
		if("com.sina.weibog3".equals(context.getPackageName())) {
			authority = "com.sina.push.g3.pushprovider.";
		} else if("com.sina.weibolite".equals(context.getPackageName())) {
			authority = "com.sina.push.lite.pushprovider.";
		} else if("com.sina.weibomini".equals(context.getPackageName())) {
			authority = "com.sina.push.mini.pushprovider.";
		} else {
			authority = "com.sina.push.pushprovider.";
		}

		String appId = "";
		try {
			appId = authority + PushUtils.MetaDataReader.getMetaDataValue(context, "sinapush_appid");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return appId;
	}

	public static Uri getAppIdUri(Context context) {
		return Uri.parse("content://" + getAuthority(context) + "/push/appid");
	}

	public static Uri getGdidUri(Context context) {
		return Uri.parse("content://" + getAuthority(context) + "/push/gdid");
	}

	public static Uri getGxGdidUri(Context context) {
		return Uri.parse("content://" + getAuthority(context) + "/push/gx_gdid");
	}
}
