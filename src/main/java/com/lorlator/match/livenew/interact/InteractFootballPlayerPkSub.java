/*
 * Groups two football players' stat items under keys p1 and p2; parse creates both items, which
 * stay empty when the matching key is missing.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class InteractFootballPlayerPkSub extends InteractParseSub{
	
	@JsonReaderField
	public InteractFootballPlayerPkItem p1;
	
	@JsonReaderField
	public InteractFootballPlayerPkItem p2;

	@Override
	public InteractFootballPlayerPkSub parse(JSONObject obj) {
		if (obj == null) {
			return this;
		}
		p1 = new InteractFootballPlayerPkItem().parse(obj.optJSONObject("p1"));
		p2 = new InteractFootballPlayerPkItem().parse(obj.optJSONObject("p2"));
		return this;
	}


}
