/*
 * Holds player statistics as four string lists i, m, s and l parsed from JSON arrays. getM and
 * getS format their list once, in place, through transFormList, using hasTransformM and
 * hasTransformS to avoid formatting twice.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import java.util.List;

import org.json.JSONObject;

public class InteractPlayerDataStatistics extends InteractParseSub{
	
	@JsonReaderField
	public List<String> i;
	
	@JsonReaderField
	public List<String> m;
	
	@JsonReaderField
	public List<String> s;

	@JsonReaderField
	public List<String> l;
	

	// 第7、8、9项加上百分号，per为true时先乘以100并去掉第6项
	private List<String> transFormList(List<String> m, boolean per) {
		// Only indices 7 to 9 change; a value that is not a number stays as it was.
		for (int i = 0; i < m.size(); i++) {
			if (i==7 || i==8 || i==9){
				try {
					String s=m.get(i);
					if(per) {
						// Example: "0.45" becomes 45 formatted by df, followed by "%".
						double p = Double.parseDouble(s) * 100.0;
						m.set(i, df.format(p) + "%");
					}else{
						m.set(i,s+"%");
					}
				}catch (Exception e){}
			}
		}
		if(per) {
			// Removal happens after formatting, so the three percent entries shift down to indices
			// 6 to 8.
			if (m.size() > 7) {
				m.remove(6);
			}
		}
		return m;
	}

	
	public List<String> getM() {
		if (m != null) {
			if (!m.isEmpty()) {
				if (!hasTransformM) {
					hasTransformM = true;
					return transFormList(m, false);
				}
			}
		}
		return m;
	}

	public List<String> getS() {
		if (s != null) {
			if (!s.isEmpty()) {
				if (!hasTransformS) {
					hasTransformS = true;
					return transFormList(s, true);
				}
			}
		}
		return s;
	}
	
	@Override
	public InteractPlayerDataStatistics parse(JSONObject obj) {
		if (obj == null) {
			return this;
		}
		i=jsonArrayToList(obj.optJSONArray("i"));
		m=jsonArrayToList(obj.optJSONArray("m"));
		s=jsonArrayToList(obj.optJSONArray("s"));
		l=jsonArrayToList(obj.optJSONArray("l"));
		return this;
	}

}
