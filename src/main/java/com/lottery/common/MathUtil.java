/*
 * Static helpers: money math goes through a BigDecimal built from the float's decimal string, so
 * rounding applies to the printed value, and settings are strings in one private preferences file.
 */
package com.lottery.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;

/**
 * Money arithmetic and the small saved settings of the lottery screens (the preferences file
 * "lottery").
 */
public class MathUtil {
	private static final String PREFS = "lottery";

	public static boolean isNotEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}

	public static boolean hasValue(String s) {
		return isNotEmpty(s);
	}

	/** An amount times a multiple, to the cent. */
	public static float multiply(float value, int times) {
		// Worked: 1.15 × 3 is exactly 3.45 and stays so; 0.125 × 1 rounds half up to 0.13. The
		// float returned is only the nearest binary value.
		return new BigDecimal(Float.toString(value)).multiply(new BigDecimal(times))
				.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/** The prize of a bet at a multiple. */
	public static float calcBonus(float bonus, int multiple) {
		return multiply(bonus, multiple);
	}

	/** Rounded to a whole number. */
	public static float round(float value) {
		// Math.round of a float gives an int, widened back; halves round toward positive infinity,
		// so -2.5 becomes -2.
		return Math.round(value);
	}

	/** Rounded to the cent. */
	public static float roundMoney(float value) {
		return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	public static String getPreference(Context context, String key) {
		return loadValue(context, key);
	}

	public static void savePreference(Context context, String key, String value) {
		saveValues(context, new String[] { key }, new String[] { value });
	}

	public static String loadValue(Context context, String key) {
		// A missing key reads as an empty string.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveValues(Context context, String[] keys, String[] values) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		// Keys and values pair by index; a values array shorter than keys throws
		// ArrayIndexOutOfBoundsException before anything is written.
		for (int i = 0; i < keys.length; i++) {
			editor.putString(keys[i], values[i]);
		}
		// commit writes on the calling thread and stores every pair together.
		editor.commit();
	}
}
