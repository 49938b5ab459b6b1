/*
 * Runs the reply through BaseMatchParser, then maps its code. On success it stores the two date
 * cursors and splits data into three lists that are combined into list. parse(MatchParser) takes a
 * later page only to move the cursors; that page's lists are not merged here.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.match.list.BaseMatchParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a match list whose data holds "full" (finished), "cur" (going on) and "pre" (to come)
 * arrays; getList keeps them in that order. full_date_begin and pre_date_begin are the cursors of
 * the pages before and after.
 */
public class MatchParser extends BaseMatchParser {

	/**
	 * Start as empty strings, not null, so the getters give "" before any successful parse.
	 */
	private String fullDateBegin = "";
	private String preDateBegin = "";

	/**
	 * Start as empty lists, so the getters never return null, even after an error code.
	 */
	private List<MatchItem> list = new ArrayList<MatchItem>(0);
	private List<MatchItem> full_list = new ArrayList<MatchItem>(0);
	private List<MatchItem> pre_list = new ArrayList<MatchItem>(0);

	/**
	 * Code 0 reads the payload, 1005 (no matches) gives EMPTY, and any other code gives ERROR.
	 */
	@Override
	public void parse(String json) {
		super.parse(json);
		if (SUCCESS == getCode()) {
			JSONObject target = getObj();
			// optString gives "" when a cursor is missing, and parse(MatchParser) treats "" as no
			// cursor.
			fullDateBegin = target.optString("full_date_begin");
			preDateBegin = target.optString("pre_date_begin");
			parseData(target.optJSONObject("data"));
		} else if (1005 == getCode()) {
			setCode(EMPTY);
		} else {
			setCode(ERROR);
		}
	}

	/**
	 * Takes over the page cursors of a later page, so the next page before or after is asked from
	 * where the lists now end.
	 */
	public void parse(MatchParser page) {
		if (!TextUtils.isEmpty(page.fullDateBegin)) {
			fullDateBegin = page.fullDateBegin;
		}
		if (!TextUtils.isEmpty(page.preDateBegin)) {
			preDateBegin = page.preDateBegin;
		}
	}

	/**
	 * Missing data, or data without any match, gives EMPTY. A nested "match" object is read in its
	 * place.
	 */
	public void parseData(JSONObject data) {
		if (data == null) {
			setCode(EMPTY);
			return;
		}
		// For example, {"match":{"full":[...]}} is read as if its inner object were data. A
		// "match" key that holds no object recurses with null and ends as EMPTY.
		if (data.has("match")) {
			parseData(data.optJSONObject("match"));
			return;
		}
		full_list = setList(data.optJSONArray("full"));
		List<MatchItem> cur_list = setList(data.optJSONArray("cur"));
		pre_list = setList(data.optJSONArray("pre"));
		// Sized for all three lists, then filled in the order full, cur, pre. For example, 2
		// finished, 1 live and 3 upcoming matches give 6 items, with the live match at index 2.
		list = new ArrayList<MatchItem>(full_list.size() + cur_list.size() + pre_list.size());
		list.addAll(full_list);
		list.addAll(cur_list);
		list.addAll(pre_list);
		if (list.isEmpty()) {
			setCode(EMPTY);
		}
	}

	private List<MatchItem> setList(JSONArray array) {
		List<MatchItem> items = new ArrayList<MatchItem>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				if (obj != null) {
					items.add(new MatchItem(obj));
				}
			}
		}
		return items;
	}

	public List<MatchItem> getList() {
		return list;
	}

	public List<MatchItem> getFull_list() {
		return full_list;
	}

	public List<MatchItem> getPre_list() {
		return pre_list;
	}

	public String getFullDateBegin() {
		return fullDateBegin;
	}

	public String getPreDateBegin() {
		return preDateBegin;
	}
}
