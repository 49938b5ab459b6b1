/*
 * Turns a JSON response into a list of star-link items. `parse` lets the base parser read the
 * response, which sets the code and the root object. Only when the code is 0 does it read the
 * "data" array. Each array element becomes one item. An absent or empty array changes the code to
 * -3 and sets a message rather than filling the list. Items are appended to one list that is never
 * cleared, so parsing twice on the same instance accumulates both results.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorldCupStarLinkParser extends BasicParser {


	/**
	 * This is a non-static inner class, so every item keeps a reference to the parser that created
	 * it and can only be built through a parser instance.
	 */
	public class WorldCupStarLinkItem{
		private String var_count;
		private String pic;
		private String player_name_cn;
		private int percent;
		private String country_cn;
		private String answer;
		private String aid;
		private boolean isLink;
		
		public WorldCupStarLinkItem(JSONObject obj){
			parseItem(obj);
		}
		private void parseItem(JSONObject obj) {
			// A null element leaves every string null, `percent` at 0 and `isLink` false. Keys
			// missing from a real object come back from `optString` as empty strings and from
			// `optInt` as 0.
			if(obj!= null){
				this.answer = obj.optString("answer");
				this.var_count = obj.optString("var_count");
				this.percent = obj.optInt("percent");
				this.player_name_cn = obj.optString("player_name_cn");
				this.country_cn = obj.optString("country_cn");
				this.pic = obj.optString("pic");
				this.aid = obj.optString("aid");
				// `isLink` always starts false after parsing; only `setLink` changes it.
				this.isLink = false;
			}
		}
		public String getAnswer() {
			return answer;
		}
		
		public String getVar_count() {
			return var_count;
		}
		public void setVarCount(String var_count){
			this.var_count = var_count;
		}
		public int getPercent() {
			return percent;
		}
		public String getPlayer_name_cn() {
			return player_name_cn;
		}
		public String getCountry_cn() {
			return country_cn;
		}
		public String getPic() {
			return pic;
		}
		
		public String getAid() {
			return aid;
		}
		
		public void setAid(String aid) {
			this.aid = aid;
		}
		
		public boolean isLink() {
			return isLink;
		}
		
		public void setLink(boolean isLink) {
			this.isLink = isLink;
		}
	}

	List<WorldCupStarLinkItem> list = new ArrayList<WorldCupStarLinkItem>();
	
	@Override
	public void parse(String content) {
		super.parse(content);
		if(getCode() == 0){
			parseData(getObj().optJSONArray("data"));
		}
	}

	private void parseData(final JSONArray array) {
		if(array==null || array.length() == 0){
			this.setCode(-3);
			this.setMsg("暂时没有相关内容");
		}else{
			for (int i = 0; i < array.length(); i++) {
				WorldCupStarLinkItem item = new WorldCupStarLinkItem(array.optJSONObject(i));
				// This check never fails, because the constructor always returns an object. A
				// non-object element yields an item whose fields stay unset, since `optJSONObject`
				// gives null.
				if(item != null){
					list.add(item);
				}
			}
		}
	}
	public List<WorldCupStarLinkItem> getList() {
		return list;
	}
}
