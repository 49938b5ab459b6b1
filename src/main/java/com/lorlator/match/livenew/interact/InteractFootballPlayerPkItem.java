/*
 * Holds one football player's twelve stat values as strings and turns them into display rows.
 * getDataList and getTitleList walk the same fixed order from getKeys and skip empty values, so
 * their entries stay paired by position.
 */
package com.lorlator.match.livenew.interact;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InteractFootballPlayerPkItem extends InteractParseSub {

	@JsonReaderField
	public String co;// 出场次数

	@JsonReaderField
	public String go;// 进球

	@JsonReaderField
	public String ga;// 助攻

	@JsonReaderField
	public String ts;// 射门

	@JsonReaderField
	public String os;// 射正

	@JsonReaderField
	public String ps;// 传球

	@JsonReaderField
	public String fo;// 犯规

	@JsonReaderField
	public String ta;// 抢断

	@JsonReaderField
	public String cl;// 解围

	@JsonReaderField
	public String ye;// 黄牌
	@JsonReaderField
	public String re;// 红牌

	@JsonReaderField
	public String sa;// 扑救


	List<String> dataList;

	/**
	 * Labels index-aligned with the value order in getKeys and parse; changing one order without
	 * the others mismatches labels and values.
	 */
	private String[] titles = { "出场次数", "进球", "助攻", "射门", "射正", "传球", "犯规", "抢断", "解围", "黄牌", "红牌", "扑救" };

	private String[] mKeys;

	private boolean init = false;

	private String[] getKeys() {
		if (!init) {
			mKeys = new String[] { co, go, ga, ts, os, ps, fo, ta, cl, ye, re, sa };
		}
		return mKeys;
	}

	/**
	 * Builds a fresh list per call. Example: with go "2", ye "1" and the rest empty, it returns
	 * ["2", "1"] and getTitleList returns the goal and yellow-card labels.
	 */
	public List<String> getDataList() {
		dataList = new ArrayList<>();
		for (int i = 0; i < getKeys().length; i++) {
			if (!TextUtils.isEmpty(getKeys()[i])) {
				dataList.add(getKeys()[i]);
			}
		}
		return dataList;
	}

	List<String> titleList;

	public List<String> getTitleList() {
		titleList = new ArrayList<>();
		for (int i = 0; i < getKeys().length; i++) {
			if (!TextUtils.isEmpty(getKeys()[i])) {
				titleList.add(titles[i]);
			}
		}
		return titleList;
	}

	@Override
	public InteractFootballPlayerPkItem parse(JSONObject obj) {
		if (obj == null) {
			return this;
		}
		co = obj.optString("co");
		go = obj.optString("go");
		ga = obj.optString("ga");
		ts = obj.optString("ts");
		os = obj.optString("os");
		ps = obj.optString("ps");
		fo = obj.optString("fo");
		ta = obj.optString("ta");
		cl = obj.optString("cl");
		ye = obj.optString("ye");
		re = obj.optString("re");
		sa = obj.optString("sa");
		// Refreshes the cached array so getKeys reflects the newly parsed values.
		mKeys = new String[] { co, go, ga, ts, os, ps, fo, ta, cl, ye, re, sa };
		return this;
	}
}
