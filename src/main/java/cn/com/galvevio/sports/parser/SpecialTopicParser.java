/*
 * Builds a flat list of DisplayItems for a special topic page from the data object, and adds each
 * title bar to a navigation list that the caller owns. Items are appended in this order: the
 * banner image, then the header and navigation row, then each module named in "order", looked up
 * by that name in the same object. columnPos places the header: 2 puts it before the modules, 1
 * puts it after the single image, and 0 adds only the navigation row.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.base.log.Config;
import com.lorlator.http.BaseParser;
import com.lorlator.TitleItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialTopicParser extends BaseParser {

	private List<DisplayItem> mData;

	private String comment = null;
	private String url = null;
	private String title = null;
	private String id;
	private String summary = null;
	private int columnPos = 0;
	/**
	 * firstTitlePos is the index of the navigation row item; hotNewsLastPos is the list size right
	 * after the last hotNews items.
	 */
	private int firstTitlePos;
	private int hotNewsLastPos;

	private void parserData(JSONObject obj) {
		if (obj == null) {
			return;
		}
		// mData is rebuilt on each parse, but navigations is the caller's list and keeps its
		// earlier entries.
		mData = new ArrayList<DisplayItem>();

		parserBannerPic(obj);

		if (obj.has("url")) {
			url = obj.optString("url");
		}
		if (obj.has("id")) {
			id = obj.optString("id");
		}
		if (obj.has("title")) {
			title = obj.optString("title");
		}

		if (obj.has("intro")) {
			summary = obj.optString("intro");
		}

		if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(summary)) {
			columnPos = 2;
		}

		if (obj.has("comment_id")) {
			if (!TextUtils.isEmpty(obj.optString("comment_id"))) {
				comment = obj.optString("comment_id");
			}
		}

		if (obj.has("order")) {
			JSONArray arr = obj.optJSONArray("order");
			for (int i = 0; i < arr.length(); i++) {
				// Only the first order entry is checked; for example, ["singleImg_1", "topNews_2"]
				// gives mode 1 even when a title is present.
				if (i == 0 && arr.optString(i).contains("singleImg")) {
					columnPos = 1;
				}
			}
			if (columnPos == 0) {
				mData.add(new DisplayItem(3, navigations));
				firstTitlePos = mData.size() - 1;
			}else  if (columnPos == 2) {
				mData.add(new DisplayItem(2, new KeyValuePair(
								title, summary)));
				mData.add(new DisplayItem(3, navigations));
				firstTitlePos = mData.size() - 1;
			}
			if (arr.length() > 0) {
				for (int i = 0; i < arr.length(); i++) {
					// Each order entry names a sibling object in the same data object; a missing
					// key gives null and is skipped.
					JSONObject tempObj = obj.optJSONObject(arr.optString(i));
					parserModuleType(tempObj);

				}
			}
		}

	}

	private void parserModuleType(JSONObject obj) {
		if (obj == null) {
			return;
		}

		if (obj.has("module")) {
			String type = obj.optString("module");
			if (!TextUtils.isEmpty(type)) {
				if (type.equals("singleImg")) {
					parserSinglePic(obj.optJSONObject("data"));
				}else if((type.equals("topNews")) || (type.equals("hotNews"))){
					parserTopicNews(obj, type);
				}
			}
		}
	}

	private void parserSinglePic(JSONObject obj) {
		if (obj == null) {
			return;
		}
		if (obj.has("image")) {
			mData.add(new DisplayItem(1,
					obj.optString("image")));
		}
		// In mode 1 the header and navigation row go right after the image, and firstTitlePos
		// points at the row.
		if (columnPos == 1) {
			mData.add(new DisplayItem(2,
					new KeyValuePair(title, summary)));
			mData.add(new DisplayItem(3,
					navigations));
			firstTitlePos = mData.size() - 1;
		}
	}

	private void parserTitleBar(JSONObject obj){
		if (obj == null) {
			return;
		}
		if (obj.has("title")) {
			String titleStr = obj.optString("title");         // 存入分组,存入到二项联动数组
			if (!TextUtils.isEmpty(titleStr)) {
				ColumnItem columnItem = new ColumnItem();
				// The column records the index its title item is about to take, since that item is
				// appended next.
				columnItem.setPosition(mData.size());
				columnItem.setTitle(titleStr);
				navigations.add(columnItem);
				mData.add(new DisplayItem(0, new TitleItem(
								titleStr)));
			}
		}
	}

	private void parserTopicNews(JSONObject obj,String type) {
		if (obj == null) {
			return;
		}
		if (obj.optJSONArray("data") == null) {
			return;
		}
		JSONArray arr = obj.optJSONArray("data");
		if (arr.length() > 0) {
			// A title bar is added only for modules with at least one news entry.
			parserTitleBar(obj);
			for (int i = 0; i < arr.length(); i++) {
				DisplayNews item = new DisplayNews();
				item.parserTopicNews(arr.optJSONObject(i));
				mData.add(new DisplayItem(4, item));
			}
			if((type.equals("hotNews"))){
				// For example, with 5 items already present, the title bar and 3 news entries give
				// 9.
				hotNewsLastPos = mData.size();
			}
		}
		// 数据满 10 条时追加加载更多项
		if(obj.has("cid") && (!TextUtils.isEmpty(obj.optString("cid")))){
			// The extra item carries code 0 and the module cid as its message; a module with 12
			// entries gets it, and one with 9 does not.
			if(arr.length() >= 10){
				ParseStatus status = new ParseStatus();
				status.setCode(0);
				status.setMsg(obj.optString("cid"));
				mData.add(new DisplayItem(8, status));
			}
		}
	}

	private void parserBannerPic(JSONObject obj) {
		if (obj.has("banner_image")) {
			if(!TextUtils.isEmpty(obj.optString("banner_image"))) { // 如果 banner_image
				// 为空，则不应该加入到mData
				mData.add(new DisplayItem(1,
						obj.optString("banner_image")));
			}
		}
	}

	public List<DisplayItem> getListData() {
		return mData;
	}

	@Override
	public void parse(String data) {
		super.parse(data);
		Config.e(data);

		// When data is missing, parserData returns early and the list keeps its previous value,
		// which is null on first use.
		parserData(getObj().optJSONObject("data"));
	}

	public String getComment() {
		return comment;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getFirstTitlePosPos() {
		return firstTitlePos;
	}

	public void setFirstTitlePos(int firstTitlePos) {
		this.firstTitlePos = firstTitlePos;
	}

	private List<ColumnItem> navigations;

	public SpecialTopicParser(List<ColumnItem> mNavigations) {
		this.navigations = mNavigations;

	}

	public int getHotNewsLastPos() {
		return hotNewsLastPos;
	}

	public void setHotNewsLastPos(int hotNewsLastPos) {
		this.hotNewsLastPos = hotNewsLastPos;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
