/*
 * Holds a link card attached to a live feed item: id, url, title, description and image, each
 * copied as a string by parse, which returns the same instance.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class InteractLink extends InteractParseSub {

	@JsonReaderField
	public String id;

	@JsonReaderField
	public String url;

	@JsonReaderField
	public String title;

	@JsonReaderField
	public String desc;

	@JsonReaderField
	public String image;

	@Override
	public InteractLink parse(JSONObject obj) {
		if (obj == null) {
			return this;
		}

		id = obj.optString("id");
		url = obj.optString("url");
		title = obj.optString("title");
		desc = obj.optString("desc");
		image = obj.optString("image");
		return this;
	}
}
