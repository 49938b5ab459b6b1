/*
 * Holds player info lists i and r; getR converts r to floats for display.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InteractPlayerInfo extends InteractParseSub {

	@JsonReaderField
	public List<String> i;

	@JsonReaderField
	public List<String> r;

	/**
	 * Returns null when r is null or empty or any value fails to parse, and caps values above 1 at
	 * 1. Example: r = [a, b, c, d] gives [a, d, c, b].
	 */
	public List<Float> getR() {
		List<Float> list = new ArrayList<Float>();
		if (this.r == null || this.r.isEmpty())
			return null;
		try {
			for (int i = r.size() - 1; i >= 0; i--) { // 反向循环
				float item = Float.parseFloat(r.get(i));
				if(item > 1){
					item = 1;
				}
				if (i == 0) {// 第一项添加到数组的开头
					list.add(0, item);
				} else {
					list.add(item);
				}
			}

			return list;
		} catch (Exception e) {
			return null;
		}
	}



	@Override
	public InteractPlayerInfo parse(JSONObject obj) {
		if (obj == null){
			return this;
		}
		i=jsonArrayToList(obj.optJSONArray("i"));
		r=jsonArrayToList(obj.optJSONArray("r"));
		return this;
	}
}
