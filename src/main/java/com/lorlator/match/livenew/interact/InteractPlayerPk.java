/*
 * Parses a player comparison into four InteractPlayerPkItem sections i, m, s and l. getS rescales
 * the s section's p1 and p2 lists once, in place, with hasTransformS stopping a second pass.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import java.util.List;

import org.json.JSONObject;

public class InteractPlayerPk extends InteractParseSub {

	@JsonReaderField
	public InteractPlayerPkItem i;

	@JsonReaderField
	public InteractPlayerPkItem m;

	@JsonReaderField
	public InteractPlayerPkItem s;

	@JsonReaderField
	public InteractPlayerPkItem l;

	// 第2项乘以100
	private List<String> getTransformT(List<String> t) {
		// Example: ["x", "y", "0.5"] keeps indices 0 and 1 and turns index 2 into 50 formatted by
		// df; a non-numeric or missing index 2 is left unchanged, and a null list is returned as
		// is.
		if (t == null) return t;
		for (int i = 0; i < t.size(); i++) {
			if (i == 2) {
				try {
					double p = Double.parseDouble(t.get(i)) * 100.0;
					t.set(i, "" + df.format(p));
				} catch (Exception e) {
				}
			}
		}
		return t;
	}


	public InteractPlayerPkItem getS() {
		if (s != null) {
			if (!hasTransformS) {
				hasTransformS = true;
				s.p1=getTransformT(s.p1);
				s.p2=getTransformT(s.p2);
				return s;
			}
		}
		return s;
	}

	@Override
	public InteractPlayerPk parse(JSONObject obj) {
		if (obj == null) {
			return this;
		}

		i = new InteractPlayerPkItem().parse(obj.optJSONObject("i"));
		m = new InteractPlayerPkItem().parse(obj.optJSONObject("m"));
		s = new InteractPlayerPkItem().parse(obj.optJSONObject("s"));
		l = new InteractPlayerPkItem().parse(obj.optJSONObject("l"));

		return this;
	}
}
