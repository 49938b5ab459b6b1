/*
 * Fills a LivePlayerEvent from the response's "data" object using a key list chosen by source
 * name, then tags it with that source and type.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class PlayerParser extends BaseParser {
	private LivePlayerEvent item;
	private String type;
	private String datafrom;
	
	public PlayerParser(String from, String type) {
		datafrom = from;
		this.type = type;
	}
	
	/**
	 * Each list holds ten keys in the same slot order; cba reuses "pos" and leaves the ninth slot
	 * empty.
	 */
	public String[] getColumnKey() {
		if ("nba".equals(datafrom)) {
			return new String[] { "id", "team_name_cn", "team_logo",
					"fullname_cn", "pic_url", "position_cn", "number", "position",
					"first_name", "team_id" };
		} else if ("cba".equals(datafrom)) {
			return new String[] { "id", "teamname", "team_logo",
					"name", "logo", "pos", "num", "pos", "", "teamid"};
		} else if("opta".equals(datafrom)) {
		    return new String[] { "id", "team_name_cn", "team_logo",
					"player_name_cn", "pic", "position_cn", "jersey_num", "position",
					"player_name", "sl_team_id" };
		}
		// Any other source yields null, which parse passes straight to parseByKeys.
		return null;
	}
	
	public LivePlayerEvent getItem() {
		return item;
	}

	@Override
	public void parse(String source) {
		super.parse(source);
		if (getCode() == 0) {
			JSONObject obj = getObj();
			// Each code-zero parse replaces the item; without "data" it stays empty and untagged.
			item = new LivePlayerEvent();
			if (obj.has("data")) {
				JSONObject objData = obj.optJSONObject("data");
				item.parseByKeys(objData, getColumnKey());
				item.setSport(datafrom);
				item.setType(type);
			}
		}
	}

	public void setType(String type) {
		this.type = type;
	}
}
