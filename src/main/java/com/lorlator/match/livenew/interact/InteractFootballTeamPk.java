/*
 * Parses a football team comparison into three InteractTeamPkItem sections i, m and s. getM
 * reorders the m section's t1 and t2 lists once, guarded by hasTransformM, so later calls return
 * the already moved lists.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import java.util.List;

import org.json.JSONObject;

/**
 * 足球团队pk
 *
 */
public class InteractFootballTeamPk extends InteractParseSub {

	@JsonReaderField
	public InteractTeamPkItem i;

	@JsonReaderField
	public InteractTeamPkItem m;

	@JsonReaderField
	public InteractTeamPkItem s;

	
	public InteractTeamPkItem getM() {
		if (m != null) {
			if (!hasTransformM) {
				hasTransformM = true;
				transForm(m.t1);
				transForm(m.t2);
			}
		}
		return m;
	}

	/**
	 * Moves the element at index 6 to index 1 in place when the list has at least seven entries,
	 * e.g. [a,b,c,d,e,f,g] becomes [a,g,b,c,d,e,f].
	 */
	private List<String> transForm(List<String>  t){
		if(t!=null && !t.isEmpty() && t.size()>6){
			  String item=t.get(6);
			  t.remove(6);
			  t.add(1,item) ;
		}
		return t;
	}
	
	
	@Override
	public InteractFootballTeamPk parse(JSONObject obj) {
		if (obj == null) {
			return this;
		}

		i = new InteractTeamPkItem().parse(obj.optJSONObject("i"));
		m = new InteractTeamPkItem().parse(obj.optJSONObject("m"));
		s = new InteractTeamPkItem().parse(obj.optJSONObject("s"));
		return this;
	}
}
