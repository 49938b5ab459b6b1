/*
 * Holds two players' stat lists p1 and p2 read from JSON arrays; a null object leaves both null,
 * and parse returns this for chaining.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import java.util.List;

import org.json.JSONObject;

public class InteractPlayerPkItem extends InteractParseSub{

	@JsonReaderField
	public List<String> p1;

	@JsonReaderField
	public List<String> p2;

	@Override
	public InteractPlayerPkItem parse(JSONObject obj) {
		if(obj==null){
			return this;
		}
		p1=jsonArrayToList(obj.optJSONArray("p1"));
		p2=jsonArrayToList(obj.optJSONArray("p2"));
		return this;
	}
}
