/*
 * Shared helpers of the score beans that flatten JSON into HashMaps of text. rows reads an array
 * of objects, sides reads an object of objects, and both build each map with row. None of them
 * returns null, so the beans' getters need no null check.
 */
package com.cysabex.sdk.data.score.bf;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Reads the row lists of the score replies: each object of a JSON array as a map of its values
 * (text), and a JSON object as one such map.
 */
class ScoreRows {

	static Vector<HashMap<String, String>> rows(JSONObject json, String key) {
		Vector<HashMap<String, String>> rows = new Vector<HashMap<String, String>>();
		JSONArray array = json.optJSONArray(key);
		// One map per element, even when the element is not an object, since row turns null into
		// an empty map. Example: [{"a":1}, 5] gives [{a="1"}, {}].
		for (int i = 0; array != null && i < array.length(); i++) {
			rows.add(row(array.optJSONObject(i)));
		}
		return rows;
	}

	/** The maps of the named sides ("host", "away") of an object. */
	static HashMap<String, HashMap<String, String>> sides(JSONObject json, String key) {
		HashMap<String, HashMap<String, String>> sides = new HashMap<String, HashMap<String, String>>();
		JSONObject object = json.optJSONObject(key);
		if (object != null) {
			Iterator<String> names = object.keys();
			while (names.hasNext()) {
				String name = names.next();
				// A side whose value is not an object maps to an empty row.
				sides.put(name, row(object.optJSONObject(name)));
			}
		}
		return sides;
	}

	static HashMap<String, String> row(JSONObject json) {
		HashMap<String, String> row = new HashMap<String, String>();
		if (json != null) {
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String name = keys.next();
				// optString turns each value into text; for example, 3 becomes "3".
				row.put(name, json.optString(name));
			}
		}
		return row;
	}
}
