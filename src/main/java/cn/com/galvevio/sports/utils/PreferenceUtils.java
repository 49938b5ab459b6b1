package cn.com.galvevio.sports.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

	public static boolean getBoolean2(Context context, String key, boolean defValue) {
		// Reads from the default shared preferences, not from AppConfigStore, so keys in one store
		// are not visible in the other.
		SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return localSharedPreferences.getBoolean(key, defValue);
	}

	public static void putBoolean2(Context context, String key, boolean value) {
		// commit writes synchronously on the calling thread, and its result is ignored.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}
}
