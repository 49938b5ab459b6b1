/*
 * Resolves animations, dimensions, drawables, layouts, text and raw streams by trying two resource
 * sources in an order set by the id. Ids below 0x01000000 are treated as flagged offsets: they are
 * rebased into the app package range and looked up first in the PluginContext resources. Other ids
 * go to the caller's resources first. A NotFoundException from the first source triggers the
 * second lookup, and that lookup's own exception propagates. The plugin Resources object, the
 * attribute map and the styleable map are static caches filled by whichever call needs them first.
 */
package com.sina.sinavideo.coreplayer;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

public class ResourcesLoader {
	private static HashMap<String, Field> styleableMap;
	private static SparseIntArray attrMap;
	/**
	 * Resources of the first context passed to any getter, cached for all later calls whatever
	 * context they pass.
	 */
	private static Resources minicoreResources;

	/**
	 * Adds the app package prefix to flagged ids, so 0x00020001 becomes 0x7F020001; ids at or
	 * above 0x01000000 are returned unchanged.
	 */
	public static int realId(int resId) {
		if (resId < 0x01000000) {
			resId = resId + 0x7F000000;
		}
		return resId;
	}

	/**
	 * Inverse of realId for ids in the app range, so 0x7F020001 becomes 0x00020001; smaller ids
	 * pass through.
	 */
	public static int flagId(int resId) {
		if (resId >= 0x7F000000) {
			resId = resId - 0x7F000000;
		}
		return resId;
	}

	public static boolean isFlagId(int id) {
		if (id < 0x01000000) {
			return true;
		}
		return false;
	}

	public static Animation getAnimation(Context context, int id) {
		Animation animation = null;
		if (isFlagId(id)) {// flagged ids are tried in the plugin context first
			int realId = realId(id);
			try {
				animation = AnimationUtils.loadAnimation(PluginContext
						.getPluginContext(context), realId);
			} catch (Resources.NotFoundException e) {
				// Retries with the same rebased id in the caller's context; a second miss throws.
				animation = AnimationUtils.loadAnimation(context, realId);
			}
		} else {
			try {
				animation = AnimationUtils.loadAnimation(context, id);
			} catch (Resources.NotFoundException e) {
				animation = AnimationUtils.loadAnimation(PluginContext
						.getPluginContext(context), id);
			}
		}
		return animation;
	}

	/**
	 * Builds a map once, from each R.attr field value to the value of the same-named entry in
	 * PluginContext.getAttrIdMap, then answers lookups from it; an unknown id yields 0, the
	 * SparseIntArray default.
	 */
	public static int getAttr(Context context, int arrayId) {
		if (attrMap == null) {
			// Ensures the shared PluginContext exists before the maps are read; the returned
			// instance is not needed here.
			PluginContext.getPluginContext(context);
			HashMap<String, Integer> attrIdMap = PluginContext
					.getAttrIdMap();
			attrMap = new SparseIntArray();
			try {
				Class<?> attrClass = R.attr.class;
				Field[] fields = attrClass.getDeclaredFields();
				int i = fields.length;
				for (int j = 0; j < i; j++) {
					Field field = fields[j];
					String param = field.getName();
					int index = field.getInt(null);
					Integer pluginInteger = attrIdMap.get(param);
					if (pluginInteger != null) {
						attrMap.put(index, pluginInteger.intValue());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return attrMap.get(arrayId);
	}

	public static int getDimen(Context context, int id) {
		int dimen = -1;
		if (minicoreResources == null) {
			minicoreResources = (PluginContext.getPluginContext(context)
					.getResources());
		}
		// If both sources miss, the NotFoundException escapes, so a missing id does not return the
		// initial -1.
		if (isFlagId(id)) {
			int realId = realId(id);
			try {
				dimen = minicoreResources.getDimensionPixelOffset(realId);
			} catch (Resources.NotFoundException e) {
				dimen = context.getResources()
						.getDimensionPixelOffset(realId);
			}
		} else {
			try {
				dimen = context.getResources()
						.getDimensionPixelOffset(id);
			} catch (Resources.NotFoundException e) {
				dimen = minicoreResources.getDimensionPixelOffset(id);
			}
		}

		return dimen;
	}

	public static Drawable getDrawable(Context context, int id) {
		Drawable drawable = null;
		if (minicoreResources == null) {
			minicoreResources = (PluginContext.getPluginContext(context)
					.getResources());
		}
		if (isFlagId(id)) {
			int realId = realId(id);
			try {
				drawable = minicoreResources.getDrawable(realId);
			} catch (Resources.NotFoundException e) {
				drawable = context.getResources().getDrawable(realId);
			}
		} else {
			try {
				drawable = context.getResources().getDrawable(id);
			} catch (Resources.NotFoundException e) {
				drawable = minicoreResources.getDrawable(id);
			}
		}
		return drawable;
	}

	public static XmlResourceParser getLayout(Context context, int id) {
		XmlResourceParser layout = null;
		if (minicoreResources == null) {
			minicoreResources = PluginContext.getPluginContext(context)
					.getResources();
		}
		if (isFlagId(id)) {
			int realId = realId(id);
			try {
				layout = minicoreResources.getLayout(realId);
			} catch (Resources.NotFoundException e) {
				layout = context.getResources().getLayout(realId);
			}
		} else {
			try {
				layout = context.getResources().getLayout(id);
			} catch (Resources.NotFoundException e) {
				layout = minicoreResources.getLayout(id);
			}
		}
		return layout;
	}

	/**
	 * Looks up the styleable field by name and reads it as an int index. An unknown name gives a
	 * null field whose NullPointerException is caught, so -1 comes back, as it also does for an
	 * array entry.
	 */
	public static int getStyleable(Context context, String param) {
		int styleable = -1;
		if (styleableMap == null) {
			styleableMap = PluginContext.getStyleableIdMap();
		}
		Field field = styleableMap.get(param);
		try {
			styleable = field.getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return styleable;
	}

	/**
	 * Reads the named styleable as an int array; an unknown name, or a field holding a single int,
	 * leaves the result null.
	 */
	public static int[] getStyleables(Context context, String param) {
		int[] styleables = null;
		if (styleableMap == null) {
			styleableMap = PluginContext.getStyleableIdMap();
		}
		Field field = styleableMap.get(param);
		try {
			styleables = (int[]) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return styleables;
	}

	public static CharSequence getText(Context context, int id) {
		CharSequence text = null;
		if (minicoreResources == null) {
			minicoreResources = PluginContext.getPluginContext(context)
					.getResources();
		}
		if (isFlagId(id)) {
			int realId = realId(id);
			try {
				text = minicoreResources.getText(realId);
			} catch (Resources.NotFoundException e) {
				text = context.getResources().getText(realId);
			}
		} else {
			try {
				text = context.getResources().getText(id);
			} catch (Resources.NotFoundException e) {
				text = minicoreResources.getText(id);
			}
		}
		return text;
	}

	/**
	 * The stream is opened on whichever source succeeded and must be closed by the caller.
	 */
	public static InputStream openRawResource(Context context, int id) {
		InputStream stream = null;
		if (minicoreResources == null) {
			minicoreResources = PluginContext.getPluginContext(context)
					.getResources();
		}
		if (isFlagId(id)) {
			int realId = realId(id);
			try {
				stream = minicoreResources.openRawResource(realId);
			} catch (Resources.NotFoundException e) {
				stream = context.getResources().openRawResource(realId);
			}
		} else {
			try {
				stream = context.getResources().openRawResource(id);
			} catch (Resources.NotFoundException e) {
				stream = minicoreResources.openRawResource(id);
			}
		}
		return stream;
	}

}
