/*
 * Every public method ends in the three-argument getResId; the aliases differ only in name and in
 * whether a Context is passed.
 */
package com.cysabex.sdk.ui.main;

import android.content.Context;

import com.cysabex.sdk.app.AppGlobals;

/**
 * Looks up the SDK's resources by type and name ("layout", "aicaisdk_bet_center") in the host
 * app's resource table. The one-context forms use AppGlobals.appContext, which the first screen
 * sets; an unknown name gives 0.
 */
public class ResourceUtil {

	public static int getResId(Context context, String type, String name) {
		// A null context falls back to AppGlobals.appContext, so that field must already be set
		// before any call made without a context.
		Context ctx = context != null ? context : AppGlobals.appContext;
		// The package name comes from the context, so the lookup finds names compiled into the
		// host app, such as type "layout" with name "aicaisdk_basewebview".
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}

	public static int getResId(String type, String name) {
		return getResId(null, type, name);
	}

	public static int getResourceId(Context context, String type, String name) {
		return getResId(context, type, name);
	}

	public static int getResIdByContext(Context context, String type, String name) {
		return getResId(context, type, name);
	}

	public static int getResourceId(String type, String name) {
		return getResId(null, type, name);
	}

	public static int getId(String type, String name) {
		return getResId(null, type, name);
	}

	public static int getResource(String type, String name) {
		return getResId(null, type, name);
	}

	public static int findResId(String type, String name) {
		return getResId(null, type, name);
	}
}
