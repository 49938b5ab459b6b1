/*
 * Wraps the application context in one shared instance and offers reflection helpers that turn the
 * generated R.attr and R.styleable classes into name-keyed maps, which ResourcesLoader reads to
 * resolve attributes and styleables.
 */
package com.sina.sinavideo.coreplayer;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 
 * Context 包装类 主要用于加载MiniCoree强制取MiniCoree的资源
 * 
 */
public class PluginContext extends ContextWrapper {

	private static PluginContext sInstance;

	PluginContext(Context base) {
		super(base.getApplicationContext());
	}

	/**
	 * Lazily creates the single instance, so only the first caller's context is wrapped and later
	 * arguments are ignored.
	 */
	public static PluginContext getPluginContext(Context base) {
		if (sInstance == null) {
			sInstance = new PluginContext(base);
		}
		return sInstance;
	}

	public static HashMap<String, Integer> getAttrIdMap() {
		HashMap<String, Integer> idMap = new HashMap<String, Integer>();
		try {
			Class<?> attrClass = R.attr.class;
			Field[] fields = attrClass.getDeclaredFields();
			int i = fields.length;
			for (int j = 0; j < i; j++) {
				Field field = fields[j];
				String param = field.getName();
				// The fields are static, so get takes null; non-Integer values are skipped, and a
				// reflection failure returns the map built so far.
				Object obj = field.get(null);
				if (obj instanceof Integer) {
					int value = ((Integer) obj).intValue();
					idMap.put(param, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return idMap;
	}

	public static HashMap<String, Field> getStyleableIdMap() {
		HashMap<String, Field> idMap = new HashMap<String, Field>();
		try {
			Class<?> styleableClass = R.styleable.class;
			// Stores the Field itself because a styleable entry may hold an int index or an int
			// array, which ResourcesLoader reads later.
			for (Field field : styleableClass.getDeclaredFields()) {
				String param = field.getName();
				idMap.put(param, field);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return idMap;
	}

	public Context getAppContext() {
		return getBaseContext();
	}
}
