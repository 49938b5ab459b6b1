/*
 * Parses a team experience page response into a list of TeamExpItem and a page total, and sets the
 * parser code that TeamExpDetailFragment.refreshData checks.
 */
package com.lorlator.teamplayer.old.team;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamExpParser extends BaseParser {
	private List<TeamExpItem> list = new ArrayList<TeamExpItem>();
	private int pageTotal;

	private void parseData(JSONObject in) {
		if (in == null)
			return;
		parseList(in.optJSONArray("list"));
		parsePage(in.optJSONObject("page"));
	}

	private void parseList(JSONArray arr) {
		if (arr == null || arr.length() == 0)
			return;
		// A non-object entry still adds an item, with empty fields, because TeamExpItem.parse
		// returns early on null; the list keeps one item per array slot.
		for (int i = 0, length = arr.length(); i < length; i++) {
			JSONObject obj = arr.optJSONObject(i);
			TeamExpItem item = new TeamExpItem();
			item.parse(obj);
			list.add(item);
		}
	}

	private void parsePage(JSONObject in) {
		if (in == null)
			return;
		// The page object's end value is taken as the page total; it stays 0 when absent.
		pageTotal = in.optInt("end");
	}

	public List<TeamExpItem> getList() {
		return list;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	@Override
	public void parse(String s) {
		// Empty input and malformed JSON both end with code -3 and parse no list.
		if(TextUtils.isEmpty(s)){
			setCode(-3);
			return;
		}
		
		try {
            JSONObject in = new JSONObject(s);
            parseStatus(in);
            // The data block is read only when the status gave code 0.
            if (getCode() == 0) {
			    parseData(in.optJSONObject("data"));
		    }
        } catch (JSONException e) {
            setCode(-3);
            e.printStackTrace();
        }
	}

	@Override
	protected void parseStatus(JSONObject in) {
		setMsg(in.optString("msg"));
		// A succ of 1 maps to code 0 (success); a missing succ reads as 0 and gives -1.
		setCode(in.optInt("succ") - 1);
	}
}
