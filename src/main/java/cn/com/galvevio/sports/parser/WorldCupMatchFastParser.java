/*
 * Turns the "data" object of a successful response into one MatchFastItem;
 * parse(WorldCupMatchFastParser) copies only code and message from another parser and leaves the
 * item untouched.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

/**
 * 世界杯球赛 - 快速球赛(data)
 */
public class WorldCupMatchFastParser extends BasicParser {
	private MatchFastItem matchFastItem = null; 
	
	@Override
	public void parse(String json) {
		super.parse(json);
		if (getCode() == 0) {

			setData(getObj().optJSONObject("data"));
		}
	}
	
	public void parse(WorldCupMatchFastParser src) {
		setCode(src.getCode());
		setMsg(src.getMsg());
	}
	
	private void setData(JSONObject jsonObj) {
		matchFastItem = new MatchFastItem(jsonObj);
	}
	
	public MatchFastItem getData() {
		return matchFastItem;
	}
}
