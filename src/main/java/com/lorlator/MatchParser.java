/*
 * Parses a match-list JSON response into one ordered list of matches plus a few paging fields.
 * parse lets the base class read the code, then on code 0 reads the top-level fields and passes
 * the data object to parseData. parseData may descend into a nested match object, and concatenates
 * the finished, ongoing and future arrays in that order.
 */
package com.lorlator;

import android.text.TextUtils;

import com.lorlator.bean.MatchItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchParser extends BaseMatchParser{
	public static final String ONGOING = "cur";
	public static final String FINISH = "full";
	public static final String FUTURE = "pre";
	private String fullDateBegin = null;
	private String preDateBegin = null;

	private int total = 0;
	private String begin = null;
	private String end = null;
	private String direct = null;

	private List<MatchItem> list = new ArrayList<>(0);

	String date = null;
	/**
	 * Last date seen by setList; it carries over between arrays and calls, so headline flags
	 * compare with the previous dated item even across the finished, ongoing and future split.
	 */
	private String globalDate = "";

	private List<MatchItem> setList(JSONArray array) {
		if (array == null) return null;
		List<MatchItem> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			if(array.optJSONObject(i)!=null){
				MatchItem item = new MatchItem(array.optJSONObject(i));
				String date = array.optJSONObject(i).optString("date");
				if(!TextUtils.isEmpty(date)) {
					date = date.replace("-","");
					// An item whose date differs from the previous dated item gets hasHeadLine
					// false; a repeated date gets true. Items without a date keep whatever
					// MatchItem set.
					if (!globalDate.equals(date)) {
						globalDate = date;
						item.setHasHeadLine(false);
					} else {
						item.setHasHeadLine(true);
					}
				}
				list.add(item);
			}
		}
		return list;
	}
	public String getBegin() {
		return begin;
	}

	public String getDirect() {
		return direct;
	}

	public String getEnd() {
		return end;
	}

	@Override
	public List<MatchItem> getList() {
		return list;
	}

	public int getTotal() {
		return total;
	}

	@Override
	public void parse(String json) {
		super.parse(json);
		if (0 == getCode()) {
			JSONObject target = getObj();
			fullDateBegin = target.optString("full_date_begin");
			preDateBegin = target.optString("pre_date_begin");
			total = target.optInt("total");
			begin = target.optString("begin");
			end = target.optString("end");
			direct = target.optString("direct");
			parseData(target.optJSONObject("data"));
		} else if (1005 == getCode()) {
			setCode(-3);
		} else {
			setCode(-1);
		}
	}

	public void parseData(JSONObject data) {
		if (data == null) {
			setCode(-3);
		} else if (data.has("match")) {
			parseData(data.optJSONObject("match"));
		} else {
			list = new ArrayList<>();
			if (data.has(FINISH)) {
				List<MatchItem> full = setList(data.optJSONArray(FINISH));
				if (full != null) list.addAll(full);
			}
			if (data.has(ONGOING)) {
				List<MatchItem> cur = setList(data.optJSONArray(ONGOING));
				if (cur != null) list.addAll(cur);
			}
			if (data.has(FUTURE)) {
				List<MatchItem> pre = setList(data.optJSONArray(FUTURE));
				if (pre != null) list.addAll(pre);
			}

			// An empty result is also marked -3.
			if(list.isEmpty()){
				setCode(-3);
			}
		}
	}
}
