/*
 * Models a guessing question in a live feed item; parse reads its strings, the option list o, the
 * award p and status s, and builds the winner list w through parseGuessWinners.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InteractGuess extends InteractParseSub {
	@JsonReaderField
	public String i;

	@JsonReaderField
	public String si;

	@JsonReaderField
	public String q;

	@JsonReaderField
	public List<String> o;

	@JsonReaderField
	public String r;

	/**
	 * 用户的答案，没有的话为null(不从接口解析)
	 */
	public String myAnswer;

	@JsonReaderField
	public InteractGuessAward p;

	@JsonReaderField
	public InteractGuessStatus s;

	@JsonReaderField
	public List<InteractGuessWinner> w;

	@Override
	public InteractGuess parse(JSONObject obj) {
		if (obj == null) {
			return this;
		}

		i = obj.optString("i");
		si = obj.optString("si");
		q = obj.optString("q");
		o = jsonArrayToList(obj.optJSONArray("o"));
		r = obj.optString("r");
		// p and s are created even when their keys are missing, so callers get empty objects
		// rather than null.
		p = new InteractGuessAward().parse(obj.optJSONObject("p"));
		s = new InteractGuessStatus().parse(obj.optJSONObject("s"));
		w = parseGuessWinners(obj.optJSONArray("w"));
		return this;
	}

	/**
	 * Returns null, not an empty list, when w is absent; each slot becomes a winner, and a slot
	 * that is not an object yields an empty winner instead of being skipped.
	 */
	private List<InteractGuessWinner> parseGuessWinners(JSONArray array) {
		if (array == null) {
			return null;
		}
		List<InteractGuessWinner> list = new ArrayList<InteractGuessWinner>();
		for (int i = 0; i < array.length(); i++) {
			list.add(new InteractGuessWinner().parse(array.optJSONObject(i)));
		}
		return list;
	}
}
