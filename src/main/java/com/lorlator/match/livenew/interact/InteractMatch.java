/*
 * Holds a match snapshot for a live feed item: phase, start time, elapsed time and two pairs of
 * scores, score1/score2 and lscore/rscore, all copied as strings by parse.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class InteractMatch extends InteractParseSub{

	// 比赛状态
	@JsonReaderField
	public String phase;

	// 开始时间
	@JsonReaderField
	public String start_time;

	// 比赛进行时间
	@JsonReaderField
	public String time;

	@JsonReaderField
	public String score1;

	@JsonReaderField
	public String score2;

	/**
	 * 左队比分
	 */
	@JsonReaderField
	public String lscore;

	/**
	 * 右队比分
	 */
	@JsonReaderField
	public String rscore;

	@Override
	public InteractMatch parse(JSONObject obj) {
		if (obj == null) {
			return this;
		}
		// optString turns each missing key into an empty string, so a match parsed from a non-null
		// object has no null fields.
		start_time = obj.optString("start_time");
		phase = obj.optString("phase");
		time = obj.optString("time");
		score1 = obj.optString("score1");
		score2 = obj.optString("score2");
		lscore = obj.optString("lscore");
		rscore = obj.optString("rscore");
		return this;
	}
}
