/*
 * Reads the title of one extra element; a null object leaves the title null, and a missing key
 * gives an empty string.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

/**
 * One element of a match's "extra" array (a participant line shown under the match).
 */
public class Extra implements java.io.Serializable {

	private String title;

	public void parse(JSONObject json) {
		if (json == null) {
			return;
		}
		title = json.optString("title");
	}

	public String getTitle() {
		return title;
	}
}
