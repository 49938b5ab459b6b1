/*
 * Holds one squad player. parser fills its fields from JSON keys such as jersey_num, player_name
 * and position_cn, which go into fields with different names.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class FIFATeamPlayerItem {

	private String num;
	private String name;
	private String name_cn;
	private String position;
	private String pic;
	private String id;
	
	/**
	 * Returns this so calls can be chained. A null object leaves every field null, while missing
	 * keys become empty strings.
	 */
	public FIFATeamPlayerItem parser(JSONObject item){
		if(null != item){
			id = item.optString("id");
			num = item.optString("jersey_num");
			name = item.optString("player_name");
			name_cn = item.optString("player_name_cn");
			position = item.optString("position_cn");
			pic = item.optString("pic");
		}
		return this;
	}
	public String getNum() {
		return num;
	}
	public String getName() {
		return name;
	}
	public String getName_cn() {
		return name_cn;
	}
	public String getPosition() {
		return position;
	}
	public String getPic() {
		return pic;
	}
	public String getId() {
		return id;
	}
	
}
