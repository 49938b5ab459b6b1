/*
 * Holds a team's id, sl_id, name and name_cn.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class TeamInfoItem {
	
    private String id;
    private String sl_id;
    private String name;
    private String name_cn;
	/**
	 * Missing keys become empty strings. A null object leaves every field null. Returns itself so
	 * the call can be chained after construction.
	 */
	public TeamInfoItem parse(JSONObject obj) {
		if(obj != null){
			id = obj.optString("id");
			sl_id = obj.optString("sl_id");
			name = obj.optString("name");
			name_cn = obj.optString("name_cn");
		}
		return this;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return the sl_id
	 */
	public String getSl_id() {
		return sl_id;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the name_cn
	 */
	public String getName_cn() {
		return name_cn;
	}

}
