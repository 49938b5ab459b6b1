/*
 * Turns the keyed map under "data" into a list of RewardPlayerBean, one per object value. errno 1
 * gives code 0 and any other errno -2; empty input or bad JSON gives -1, and a missing data object
 * gives -3.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardPlayerParser extends BaseParser {
	/**
	 * Null until data is an object; each such parse then replaces it with a new list ordered by
	 * the JSONObject key iterator.
	 */
	public List<RewardPlayerBean> mDataList;
	@Override
	public void parse(String json) {
		Config.d("json:" + json);
		if (TextUtils.isEmpty(json)) {
			setCode(-1);
		} else {
			try {
				JSONObject obj = new JSONObject(json);
				int code = obj.optInt("errno");

				if (1 == code) {
					setCode(0);
				} else {
					setCode(-2);
				}

				parseData(obj.optJSONObject("data"));
			} catch (JSONException e) {
				setCode(-1);
				Config.e(e.getMessage());
			}
		}
	}

	private void parseData(JSONObject jsonObject) {
		if (jsonObject == null) {
			setCode(-3);
		} else {
			mDataList = new ArrayList<RewardPlayerBean>();

			// Values that are not objects are skipped in parseItem, so a map holding two players
			// and one string yields two beans.
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();

				parseItem(jsonObject.optJSONObject(key));
			}
		}
	}

	private void parseItem(JSONObject jsonObject) {
		if (jsonObject != null) {
			RewardPlayerBean playerbean = new RewardPlayerBean();
			playerbean.parserPlayer(jsonObject);
			// Relies on parseData having created mDataList just before the loop.
			mDataList.add(playerbean);
		}
	}
}
