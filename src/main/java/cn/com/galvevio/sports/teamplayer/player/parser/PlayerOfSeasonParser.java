/*
 * Turns a season response into a season number and a list of items, each carrying its matches.
 * parse lets the base class read the raw string and, only when the returned code is 0, hands the
 * data object to parseData, which builds one SeasonItem per entry; each item builds one MatchInfo
 * per match. Items are appended to the same public list, so a second parse on one instance adds to
 * the earlier results.
 */
package cn.com.galvevio.sports.teamplayer.player.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerOfSeasonParser extends BaseParser{
	public int season;
	public List<SeasonItem> items = new ArrayList<>();

	private void parseData(JSONObject obj){
		if (null == obj){
			return;
		}
		season = obj.optInt("season");
		JSONArray array = obj.optJSONArray("items");
		for (int i = 0; i < array.length(); i++){
			SeasonItem item = new SeasonItem();
			item.parseItem(array.optJSONObject(i));
			items.add(item);
		}
	}

	@Override
	public void parse(String data) {
		super.parse(data);
		if (getCode() == 0){//code 0 正确返回
			JSONObject obj = getObj();
			parseData(obj.optJSONObject("data"));
		}
	}

	public static class SeasonItem{
		public String itemName;
		public List<MatchInfo> matches;

		public SeasonItem parseItem(JSONObject obj){
			itemName = obj.optString("item");
			matches = new ArrayList<>();
			// Match entries are read from the key spelled matchs.
			JSONArray array = obj.optJSONArray("matchs");
			for (int i = 0; i < array.length(); i++){
				MatchInfo info = new MatchInfo();
				info.parseMatch(array.optJSONObject(i));
				matches.add(info);
			}
			return this;
		}

		public static class MatchInfo{
			public String score;
			public String mid;
			public String homeName;
			public String homeScore;
			public String awayName;
			public String awayScore;

			/**
			 * A null entry yields a MatchInfo whose fields stay null; a missing key gives an empty
			 * string through optString.
			 */
			private MatchInfo parseMatch(JSONObject obj){
				if (null == obj){
					return this;
				}
				obj.optString("rank");
				score = obj.optString("score");
				mid = obj.optString("mid");
				obj.optString("home_tid");
				homeName = obj.optString("home_name");
				homeScore = obj.optString("home_score");
				obj.optString("away_tid");
				awayName = obj.optString("away_name");
				awayScore = obj.optString("away_score");
				return this;
			}
		}
	}
}
