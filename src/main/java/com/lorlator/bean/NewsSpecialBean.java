package com.lorlator.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;
import com.lorlator.trends.bean.ColumnBean;
import com.lorlator.trends.bean.NewsDataItemBean;

import cn.com.galvevio.sports.feed.holder.TagConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsSpecialBean extends BaseJSONParserBean {

	public ColumnBean column; // category 栏目属性
	public String hongbaoToken;

	@JsonReaderField
	public List<NewsDataItemBean> data;

	/** After doClassify: the pinned items (content_tag "zhiding") and the others, each in order. */
	public List<NewsDataItemBean> mZhiDing = new ArrayList<NewsDataItemBean>();
	public List<NewsDataItemBean> mNotZhiDing = new ArrayList<NewsDataItemBean>();

	@Override
	public void decodeJSON(String dataString) throws Exception {
		if (TextUtils.isEmpty(dataString)) {
			return;
		}
		JSONObject obj = new JSONObject(dataString);
		if (obj.has("data")) {
			JSONArray array = obj.optJSONArray("data");
			// An empty or absent array leaves data null. Each item gets the token and column after
			// its own decode.
			if (array != null && array.length() > 0) {
				this.data = new ArrayList<NewsDataItemBean>(array.length());
				for (int i = 0, len = array.length(); i < len; i++) {
					NewsDataItemBean bean = new NewsDataItemBean();
					bean.decodeJSON(array.optString(i));
					bean.hongbaoToken = this.hongbaoToken;
					bean.column = this.column;
					this.data.add(bean);
				}
			}
		}
	}
	
	/**
	 * Sorts data in place by the items' natural order and splits it into pinned and other items. It
	 * does nothing when data is null or empty.
	 */
	public void doClassify() {
		if (this.data == null || this.data.isEmpty()) {
			return;
		}
		
		Collections.sort(this.data);
		mZhiDing.clear();
		mNotZhiDing.clear();
		for (NewsDataItemBean bean : this.data) {
			(TagConstant.TAG_ZHI_DING.equals(bean.content_tag) ? mZhiDing : mNotZhiDing).add(bean);
		}
	}
}
