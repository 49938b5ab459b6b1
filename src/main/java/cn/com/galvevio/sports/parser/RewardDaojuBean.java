/*
 * Holds one item's display fields read from a JSON object, and puts one randomly chosen phrase
 * from its "words" array into msg.
 */
package cn.com.galvevio.sports.parser;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardDaojuBean {
	public String name = "";
	public String icon = "";
	public String url = "";
	public String msg = "";
	public int score;
	public int intro;
	public int id;
	public int user_score;
	public int type;
	public int price;
	public int status;

	/**
	 * parserDaoju never sets these; they start as false and 0.
	 */
	public boolean isVisible;
	public int tag;

	public RewardDaojuBean() {

	}

	public void parserDaoju(JSONObject obj) {
		if (obj != null) {
			id = obj.optInt("id");
			price = obj.optInt("price");
			user_score = obj.optInt("user_score");
			status = obj.optInt("status");
			name = obj.optString("name");
			type = obj.optInt("type");
			score = obj.optInt("score");
			intro = obj.optInt("intro");
			icon = obj.optString("icon");
			url = obj.optString("url");
			// With three words, nextInt(3) returns 0, 1 or 2, so any phrase can be picked; an
			// absent or empty array leaves msg as it was, initially "".
			JSONArray jsonArray = obj.optJSONArray("words");
			if (jsonArray != null && jsonArray.length() > 0) {
				int randomNum = getRandomNum(jsonArray.length());
				msg = jsonArray.optString(randomNum);
			}

		}
	}

	/**
	 * maxNum must be positive or nextInt throws; the length check in parserDaoju ensures this.
	 */
	private int getRandomNum(int maxNum) {
		Random random = new Random();
		return random.nextInt(maxNum);
	}
}
