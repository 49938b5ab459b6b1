/*
 * Carries football player info as three string lists read from the JSON arrays under keys i, m and
 * s; parse returns the same instance.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import java.util.List;

import org.json.JSONObject;

public class InteractFootballPlayerInfo extends InteractParseSub{
	
	@JsonReaderField
	public List<String> i;

	@JsonReaderField
	public List<String> m;

	@JsonReaderField
	public List<String> s;
	
	
	@Override
	public InteractFootballPlayerInfo parse(JSONObject obj) {
		// A null object leaves all three lists null.
		if (obj == null) {
			return this;
		}
		i = jsonArrayToList(obj.optJSONArray("i"));
		m = jsonArrayToList(obj.optJSONArray("m"));
		s = jsonArrayToList(obj.optJSONArray("s"));
		return this;
	}
}
