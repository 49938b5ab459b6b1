/*
 * Parses the focus section: each element of the data array becomes a NewsDataItemBean stamped with
 * this bean's column and hongbaoToken, and pdps is copied as strings. The owner must set column
 * and hongbaoToken before it calls decodeJSON.
 */
package com.lorlator.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;
import com.lorlator.trends.bean.ColumnBean;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFocusBean extends BaseJSONParserBean {

	public ColumnBean column; // category 栏目属性
	public String hongbaoToken;

	@JsonReaderField
	public List<NewsDataItemBean> data;
	@JsonReaderField
	public List<String> pdps;

	@Override
	public void decodeJSON(String dataString) throws Exception {
		if (TextUtils.isEmpty(dataString)) {
			return;
		}
		JSONObject obj = new JSONObject(dataString);
		if (obj.has("data")) {
			JSONArray array = obj.optJSONArray("data");
			// A missing, non-array or empty array leaves data untouched, which is null on a new
			// bean, so the availability check treats it as no focus items.
			if (array != null && array.length() > 0) {
				this.data = new ArrayList<NewsDataItemBean>(array.length());
				for (int i = 0, len = array.length(); i < len; i++) {
					NewsDataItemBean bean = new NewsDataItemBean();
					bean.decodeJSON(array.optString(i));
					// These are assigned after the item's own decode, so these values win.
					bean.hongbaoToken = this.hongbaoToken;
					bean.column = this.column;
					this.data.add(bean);
				}
			}
		}

		if (obj.has("pdps")) {
			JSONArray array = obj.optJSONArray("pdps");
			if (array != null && array.length() > 0) {
				this.pdps = new ArrayList<String>(array.length());
				for (int i = 0, len = array.length(); i < len; i++) {
					this.pdps.add(array.optString(i));
				}
			}
		}
	}
}
