/*
 * Holds a comment attached to a live feed item; parse copies four string keys from JSON and
 * returns the same instance.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class InteractComment extends InteractParseSub{
	
	@JsonReaderField
	public String uid;
	
	@JsonReaderField
	public String nickname;
	
	@JsonReaderField
	public String content;
	
	@JsonReaderField
	public String time;


	@Override
	public InteractComment parse(JSONObject obj) {
		if (obj == null) {
			return this;
		}
		// optString gives an empty string for a missing key, so a parsed non-null object leaves no
		// field null.
		uid = obj.optString("uid");
		nickname = obj.optString("nickname");
		content = obj.optString("content");
		time = obj.optString("time");
		return this;
	}
}
