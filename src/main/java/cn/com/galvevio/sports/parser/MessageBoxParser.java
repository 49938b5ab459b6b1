/*
 * Builds the message-box list: parse runs the BaseParser step, then on code 0 hands the "data"
 * array to parseData. parseData copies each entry into a MessageItem, calls processData to decide
 * which items show a time, and writes the outcome back with setCode.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.base.util.DateUtil;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageBoxParser extends BaseParser {
	public class MessageItem {
		public String newsId = "";
		public String url = "";
		public String title = "";
		public String content = "";
		public String sportsType = "";
		public String matchId = "";
		public String dateTime = "";

		public String displayTime = "";
	}

	/**
	 * Created once in the constructor and only appended to, so parsing twice on one instance keeps
	 * the earlier messages.
	 */
	private List<MessageItem> mList;

	public MessageBoxParser() {
		mList = new ArrayList<MessageBoxParser.MessageItem>();
	}

	private void parseData(JSONArray jsonArray) {
		try {
			// An empty array is reported as code -3; a null array throws on length() and lands in
			// the catch block as code -1.
			if (jsonArray.length() == 0) {
				setCode(-3);
				return;
			}
			int count = jsonArray.length();
			for (int i = 0; i < count; i++) {
				// The cast throws when an element is not a JSON object, giving code -1, while
				// items added before it stay in mList.
				JSONObject itemObj = (JSONObject) jsonArray.get(i);
				if (null != itemObj) {
					MessageItem item = new MessageItem();
					String task = itemObj.optString("task");
					item.newsId = itemObj.optString("newsid");
					item.url = itemObj.optString("url");
					item.title = itemObj.optString("title");
					item.content = itemObj.optString("content");
					String utime = itemObj.optString("utime");
					String status = itemObj.optString("status");
					String platform = itemObj.optString("platform");
					String type = itemObj.optString("type");
					item.sportsType = itemObj.optString("sportstype");
					item.matchId = itemObj.optString("matchid");
					item.dateTime = itemObj.optString("datetime");
					String dataId = itemObj.optString("id");
					mList.add(item);
				}
			}
			processData();
			setCode(0);
		} catch (Exception e) {
			setCode(-1);
			e.printStackTrace();
		}
	}

	public List<MessageItem> getList() {
		return mList;
	}

	@Override
	public void parse(String arg0) {
		super.parse(arg0);
		if (getCode() != 0)
			return;
		JSONArray jsonArray = getObj().optJSONArray("data");
		parseData(jsonArray);
	}

	/**
	 * Walks the list in order and clears displayTime for each item whose parsed value equals that
	 * of the last item that kept its time; items with an empty dateTime all share the value 1.
	 * Example: with three items where the first two share a value, the first and third keep
	 * dateTime and the second gets an empty string.
	 */
	public void processData() {
		long lastTime = 0l;
		long currTime = 0l;
		for (MessageItem item : mList) {
			currTime = 1l;
			// 当日时间相等则隐藏时间
			if (!TextUtils.isEmpty(item.dateTime)) {
				currTime = DateUtil.getDateYMDParse(item.dateTime);
			}
			if (lastTime == currTime) {
				item.displayTime = "";
			} else {
				lastTime = currTime;
				item.displayTime = item.dateTime;
			}
		}
	}
}
