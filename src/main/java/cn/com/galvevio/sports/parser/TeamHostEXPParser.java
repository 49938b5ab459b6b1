/*
 * Parses a host team's level and experience thresholds and derives its progress inside the current
 * level. parse checks the status first, and only at code 0 does it copy level, exp_num,
 * now_level_exp and next_level_exp from "data". Empty input gives code -1 and malformed JSON gives
 * -2. dispaline is never filled by parsing, only through its setter.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamHostEXPParser extends BaseParser {

	private int level;
	private int exp_num;
	private int now_level_exp;
	private int next_level_exp;
	private String dispaline;
	
	private void parserData(JSONObject obj) {
		if(obj==null) return;
		level = obj.optInt("level");
		exp_num = obj.optInt("exp_num");
		now_level_exp = obj.optInt("now_level_exp");
		next_level_exp = obj.optInt("next_level_exp");
	}

	public String getDispaline() {
		return dispaline;
	}

	public void setDispaline(String dispaline) {
		this.dispaline = dispaline;
	}

	public int getExp_num() {
		return exp_num;
	}

	/**
	 * Experience gained since reaching the current level. For example, 150 total with a level
	 * threshold of 100 gives 50.
	 */
	public int getInCurLevelExp() {
		return exp_num-now_level_exp;
	}
	
	public int getInCurLevelExpPercent() {
		// Equal thresholds would divide by zero, so 0 is returned instead. Otherwise integer
		// division truncates: 150 exp between 100 and 300 gives 50*100/200 = 25.
		if(next_level_exp - now_level_exp == 0){
			return 0;
		}else{
			return (exp_num - now_level_exp) * 100 / (next_level_exp - now_level_exp);
		}
	}

	public int getLevel() {
		return level;
	}

	public int getNext_level_exp() {
		return next_level_exp;
	}

	public int getNow_level_exp() {
		return now_level_exp;
	}

	@Override
	public void parse(String src) {
		if(TextUtils.isEmpty(src)){
			setCode(-1);
			return;
		}
		try {
			JSONObject j  = new JSONObject(src);
			parseStatus(j);
			if(getCode()==0)
			{
				parserData(j.optJSONObject("data"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			setCode(-2);
		}
	}
	
	@Override
	protected void parseStatus(JSONObject node){
		this.setMsg(node.optString("msg"));
		this.setCode(node.optInt("succ")-1);
	}

}
