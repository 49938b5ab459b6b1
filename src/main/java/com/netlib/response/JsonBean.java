/*
 * A bean wraps a JSON object. Its constructor copies matching values into its public String fields
 * by reflection, and get reads any other value by name. fill and items are shared helpers, and
 * NetResponse uses fill too.
 */
package com.netlib.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A value object of a reply (a match, an order, a plan ...), read from its JSON object: get(key)
 * gives a value by name, and the public text fields are filled from the values of the same name.
 */
public class JsonBean implements Serializable {
	/**
	 * Transient, so only the filled fields survive serialization.
	 */
	protected transient JSONObject json;

	public JsonBean() {
		// Starting from an empty object, get returns "" for every key.
		this(new JSONObject());
	}

	public JsonBean(JSONObject json) {
		this.json = json != null ? json : new JSONObject();
		// This runs before a subclass's own field initializers, so a subclass text field with an
		// initializer ends up with that value instead of the JSON one.
		fill(this, this.json);
	}

	public String get(String key) {
		// Returns "" for a missing key and text for a number or boolean.
		return json.optString(key);
	}

	/** Sets each public non-static text field of the bean to the JSON value of its name, if there is one. */
	public static void fill(Object bean, JSONObject json) {
		// getFields lists only public fields, inherited ones included.
		for (Field field : bean.getClass().getFields()) {
			int mod = field.getModifiers();
			// A field whose key is absent keeps its current value.
			if (field.getType() == String.class && !Modifier.isStatic(mod) && !Modifier.isFinal(mod)
					&& json.has(field.getName())) {
				try {
					field.set(bean, json.optString(field.getName()));
				} catch (IllegalAccessException e) {
					// Public fields are always accessible, so this is wrapped as an unchecked
					// error.
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** The objects of a JSON array (none when it is missing). */
	public static List<JSONObject> items(JSONObject json, String key) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = json.optJSONArray(key);
		// A missing or non-array key gives an empty list. A non-object element is added as null.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optJSONObject(i));
		}
		return list;
	}
}
