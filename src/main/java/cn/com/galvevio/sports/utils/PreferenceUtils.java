/*
 * Static helpers that read and write boolean and string values in the app's default
 * SharedPreferences. The unsuffixed boolean methods only delegate to their "2" variants, so both
 * names act on the same keys.
 */
package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

	public static boolean getBoolean2(Context context, String key, boolean defValue) {
		SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return localSharedPreferences.getBoolean(key, defValue);
	}

	public static void putBoolean2(Context context, String key, boolean value) {
		// commit writes to disk synchronously on the calling thread, whereas putString uses apply,
		// which queues the disk write; with either, a following read in this process already sees
		// the new value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getBoolean2(context, key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		putBoolean2(context, key, value);
	}

	public static String getString(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}
}
