/*
 * Reuses the base JSON parse, then keeps only the entries of the "ad" array that
 * MobileADItem.parse accepts.
 */
package com.sydevo.sports.ad_sdk.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * mobile接口广告解析: "ad"数组中的每一项解析为MobileADItem
 */
public class MobileADParser extends ADParser {
	private final List<MobileADItem> adList = new ArrayList<MobileADItem>();

	@Override
	protected void parse(String json) {
		super.parse(json);
		// Cleared before the check so a missing or empty "ad" array leaves the list empty with
		// code Error.
		adList.clear();
		JSONArray array = getObj() == null ? null : getObj().optJSONArray("ad");
		if (array == null || array.length() == 0) {
			setCode(Error);
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			MobileADItem item = MobileADItem.parse(array.optJSONObject(i));
			if (item != null) {
				adList.add(item);
			}
		}
	}

	public List<MobileADItem> getADList() {
		return adList;
	}
}
