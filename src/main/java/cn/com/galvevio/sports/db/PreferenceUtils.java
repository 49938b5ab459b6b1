/*
 * Reads and writes single values in one SharedPreferences file, whose name is the string resource
 * R.string.global_pref, opened with mode 0 (Context.MODE_PRIVATE). Keys are passed either as raw
 * strings or as string resource ids that are first resolved through the Context's resources. The
 * getters fall back to "", 0, 0L or the caller's default when the preferences object is null or
 * the read throws, for example a ClassCastException when the key holds a value of another type.
 * The setters write each value with commit(), which stores it synchronously before returning.
 */
package cn.com.galvevio.sports.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.com.galvevio.sports.R;

public class PreferenceUtils {

	/**
	 * Resolves resourceId to a string and uses that string as the preferences file name.
	 */
	public static SharedPreferences getPreferences(Context context, int resourceId) {
		@SuppressWarnings("ResourceType")
		SharedPreferences pre = context.getSharedPreferences(context.getResources().getString(resourceId), 0);
		return pre;
	}

	public static String getStringFromRes(Context context, int res) {
		String key = context.getResources().getString(res);
		return getString2(context, key);
	}
	
	/**
	 * A missing key and a key that holds a non-string value both return "", so callers cannot tell
	 * these cases apart.
	 */
	public static String getString2(Context context, String res) {
		SharedPreferences pre = getPreferences(context, R.string.global_pref);
		if(pre==null){
			return "";
		}
		try {
			return pre.getString(res, "");
		} catch (Exception e) {
			return "";
		}
	}
	
	public static int getInt(Context context, String res) {
		SharedPreferences pre = getPreferences(context, R.string.global_pref);
		if(pre==null){
			return 0;
		}
		try {
			return pre.getInt(res, 0);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * commit() blocks the calling thread until the value is written; its boolean result is not
	 * checked.
	 */
	public static void putStringFromRes(Context contenxt, int res, String value) {
		SharedPreferences pre = getPreferences(contenxt, R.string.global_pref);
		Editor edit = pre.edit();
		String key = contenxt.getResources().getString(res);
		edit.putString(key, value);
		edit.commit();
	}
	
	public static void putInt(Context contenxt, String res, int value) {
		SharedPreferences pre = getPreferences(contenxt, R.string.global_pref);
		Editor edit = pre.edit();
		edit.putInt(res, value);
		edit.commit();
	}

	/**
	 * A null preferences object yields "", while a missing key or a value of another type yields
	 * defalt; for example, a key holding an int returns defalt.
	 */
	public static String getStringFromResWithDefault(Context context, int res,
													 String defalt) {
		String key = context.getResources().getString(res);
		SharedPreferences pre = getPreferences(context, R.string.global_pref);
		if(pre==null){
			return "";
		}
		try {
			return pre.getString(key, defalt);
		} catch (Exception e) {
			return defalt;
		}
	}

	public static void putBooleanFromRes(Context contenxt, int res,
			boolean value) {
		// A null context makes this a silent no-op, while the other setters would fail on a null
		// context.
		if(contenxt==null){
			return;
		}
		SharedPreferences pre = getPreferences(contenxt, R.string.global_pref);
		Editor edit = pre.edit();
		String key = contenxt.getResources().getString(res);
		edit.putBoolean(key, value);
		edit.commit();
	}


	public static void putString(Context contenxt, String res,
								 String value) {
		SharedPreferences pre = getPreferences(contenxt, R.string.global_pref);
		Editor edit = pre.edit();
		edit.putString(res, value);
		edit.commit();
	}
	
	public static long getLong(Context context, String res){
		SharedPreferences pre = getPreferences(context,R.string.global_pref);
		if(pre ==null){
			return 0l;
		}
		try {
			// Like getInt, a missing key and a stored value of another type both return 0.
			return pre.getLong(res, 0l);
		} catch ( Exception e ) {
			return 0l;
		}
	}

	public static boolean getBooleanFromRes(Context context, int res,
			boolean defalt) {
		// Both a null context and a failed read return the caller's default instead of throwing.
		if(context==null){
			return defalt;
		}
		String key = context.getResources().getString(res);
		SharedPreferences pre = getPreferences(context, R.string.global_pref);
		if(pre==null){
			return defalt;
		}
		try {
			return pre.getBoolean(key, defalt);
		} catch (Exception e) {
			return defalt;
		}
	}
	
	public static void putLong(Context context,String res,long value){
		SharedPreferences pre = getPreferences(context, R.string.global_pref);
		Editor edit = pre.edit();
		edit.putLong(res, value);
		edit.commit();
	}
}
