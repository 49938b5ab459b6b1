/*
 * Passes each call straight to the matching AppUtils2 method, so callers using these names get the
 * same behaviour. formatIssue goes to formatTerm.
 */
package com.cysabex.sdk.tool;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The screen helpers of the record screens, in the forms these screens call them (see AppUtils2).
 */
public class UiHelper {

	public static String formatIssue(String issue) {
		return AppUtils2.formatTerm(issue);
	}

	public static void openActivity(Context context, Class<?> cls, String key, ArrayList<String> list) {
		AppUtils2.openActivity(context, cls, key, list);
	}

	public static void showToast(Context context, String msg) {
		AppUtils2.showToast(context, msg);
	}

	public static void toLogin(Activity activity) {
		AppUtils2.toLogin(activity);
	}
}
