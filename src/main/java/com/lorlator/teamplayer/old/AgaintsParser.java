/*
 * Turns a parsed response into four lists of MatchItem. parse passes the base parser's object to
 * setJSONObject only when getCode() is 0. setJSONObject reads the "L" and "R" objects under "data"
 * into three lists, one per round key, and reads the "F" object's "round_1" into mMatchList. Each
 * walk goes through parseMatch, and the results stay in fields that are read back through the
 * getters.
 */
package com.lorlator.teamplayer.old;

import android.text.TextUtils;

import com.lorlator.bean.MatchItem;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgaintsParser extends BaseParser {
	private List<MatchItem> mMatchList16 = new ArrayList<MatchItem>();
	private List<MatchItem> mMatchList8 = new ArrayList<MatchItem>();
	private List<MatchItem> mMatchList4 = new ArrayList<MatchItem>();
	private List<MatchItem> mMatchList = new ArrayList<MatchItem>();
	/**
	 * Index 0, 1 and 2 select the key for mMatchList16, mMatchList8 and mMatchList4; "F" uses only
	 * index 0.
	 */
	private final String matchType[] = { "round_1", "round_2", "round_3" };

	@Override
	public void parse(String strJSON) {
		super.parse(strJSON);
		if (getCode() == 0) {
			setJSONObject(getObj());
		}
	}

	/**
	 * Returns a new list that is empty when json is null, type is empty, or the key is missing or
	 * has no names. Names are sorted as strings so items come out in a fixed order, so "10" sorts
	 * before "2". Each name maps to an array of arrays of match objects, and null or empty entries
	 * are skipped.
	 */
	private List<MatchItem> parseMatch(JSONObject json, String type) {
		List<MatchItem> matchItems = new ArrayList<MatchItem>();
		if (json == null || TextUtils.isEmpty(type)) {
			return matchItems;
		}
		JSONObject trendListObject = json.optJSONObject(type);
		if (trendListObject == null) {
			return matchItems;
		}
		JSONArray names = trendListObject.names();
		if (names == null) {
			return matchItems;
		} else {
			String nameStr[] = new String[names.length()];
			for (int i = 0; i < nameStr.length; i++) {
				nameStr[i] = names.optString(i);
			}
			Arrays.sort(nameStr);
			for (int i = 0; i < nameStr.length; i++) {
				JSONArray itemArray1 = trendListObject.optJSONArray(nameStr[i]);
				if (itemArray1 == null || itemArray1.length() <= 0) {
					continue;
				}
				for (int j = 0; j < itemArray1.length(); j++) {
					JSONArray itemArray2 = itemArray1.optJSONArray(j);
					if (itemArray2 == null || itemArray2.length() <= 0) {
						continue;
					}
					for (int k = 0; k < itemArray2.length(); k++) {
						JSONObject matchJson = itemArray2.optJSONObject(k);
						if (matchJson != null) {
							MatchItem item = new MatchItem(matchJson);
							matchItems.add(item);
						}
					}
				}
			}
			return matchItems;
		}
	}

	/**
	 * Appends to the lists rather than replacing them, so a second call adds the same matches
	 * again. Within each round list, "L" items come before "R" items, and a missing source adds
	 * nothing.
	 */
	public void setJSONObject(JSONObject jo) {

		if (jo == null)
			return;

		JSONObject dataJson = jo.optJSONObject("data");
		if (dataJson != null) {

			JSONObject jsonL = dataJson.optJSONObject("L");
			mMatchList16.addAll(parseMatch(jsonL, matchType[0]));
			mMatchList8.addAll(parseMatch(jsonL, matchType[1]));
			mMatchList4.addAll(parseMatch(jsonL, matchType[2]));

			JSONObject jsonR = dataJson.optJSONObject("R");
			mMatchList16.addAll(parseMatch(jsonR, matchType[0]));
			mMatchList8.addAll(parseMatch(jsonR, matchType[1]));
			mMatchList4.addAll(parseMatch(jsonR, matchType[2]));

			JSONObject jsonF = dataJson.optJSONObject("F");
			mMatchList.addAll(parseMatch(jsonF, matchType[0]));
		}
	}

	public List<MatchItem> getmMatchList() {
		return mMatchList;
	}

	public void setmMatchList(List<MatchItem> mMatchList) {
		this.mMatchList = mMatchList;
	}

	public List<MatchItem> getmMatchList16() {
		return mMatchList16;
	}

	public void setmMatchList16(List<MatchItem> mMatchList16) {
		this.mMatchList16 = mMatchList16;
	}

	public List<MatchItem> getmMatchList4() {
		return mMatchList4;
	}

	public void setmMatchList4(List<MatchItem> mMatchList4) {
		this.mMatchList4 = mMatchList4;
	}

	public List<MatchItem> getmMatchList8() {
		return mMatchList8;
	}

	public void setmMatchList8(List<MatchItem> mMatchList8) {
		this.mMatchList8 = mMatchList8;
	}

}
