/*
 * Parses a football player comparison: key i becomes an InteractPlayerPkItem, while m and s each
 * become an InteractFootballPlayerPkSub with two player stat items.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class InteractFootballPlayerPk extends InteractParseSub {

	@JsonReaderField
	public InteractPlayerPkItem i;

	@JsonReaderField
	public InteractFootballPlayerPkSub m;

	@JsonReaderField
	public InteractFootballPlayerPkSub s;

	@Override
	public InteractFootballPlayerPk parse(JSONObject obj) {
		if (obj == null) {
			return this;
		}
		// Each child is created even when its key is absent, so i, m and s are non-null after a
		// non-null parse.
		i = new InteractPlayerPkItem().parse(obj.optJSONObject("i"));
		m = new InteractFootballPlayerPkSub().parse(obj.optJSONObject("m"));
		s = new InteractFootballPlayerPkSub().parse(obj.optJSONObject("s"));
		return this;
	}

}
