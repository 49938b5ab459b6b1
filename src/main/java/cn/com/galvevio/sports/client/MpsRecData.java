/*
 * Unpacks a push notification JSON into flat fields: display values from the nested mps object,
 * app-id from the top level, handle_by_app from extra, and the message details from extra._data.
 * getPushType turns the numeric type string into the PushType constant at that ordinal.
 */
package cn.com.galvevio.sports.client;

import org.json.JSONObject;

public class MpsRecData {
	private String sound = null;
	private String title = null;
	private String content = null;
	private int display;
	private String act_button = null;

	private String app_id = null;
	private int handle_by_app;
	private String id = null;
	private String type = null;
	private String match_id = null;
	private String msg = null;
	private String push_time = null;
	private String hash = null;
	

	public MpsRecData(JSONObject jsonObj) {

		// optString gives "" and optInt gives 0 for a missing key, so a field stays null only when
		// its enclosing object, or jsonObj itself, is absent.
		if (jsonObj != null) {
			JSONObject mps = jsonObj.optJSONObject("mps");
			if (mps != null) {
				sound = mps.optString("sound");
				title = mps.optString("title");
				content = mps.optString("content");
				display = mps.optInt("display");
				act_button = mps.optString("act-button");
			}
			app_id = jsonObj.optString("app-id");
			JSONObject extra = jsonObj.optJSONObject("extra");
			if (extra != null) {
				handle_by_app = extra.optInt("handle_by_app");
				
				JSONObject _data = extra.optJSONObject("_data");
				if (_data != null) {
					id = _data.optString("id");
					type = _data.optString("type");
					match_id = _data.optString("match_id");
					msg = _data.optString("msg");
					push_time = _data.optString("push_time");
					hash = _data.optString("hash");
				}
			}

		}
	}

	/**
	 * getPushType picks constants by ordinal, so their order defines the codes 0, 1 and 2.
	 */
	public enum PushType {
		ETypeUnknown,
		ETypeMatch, // 赛程 
		ETypeNews, 	// 新闻
	}
	
	public String getSound() {
		return sound;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	private int getDisplay() {
		return display;
	}

	public String getAct_button() {
		return act_button;
	}

	public String getApp_id() {
		return app_id;
	}

	public int getHandle_by_app() {
		return handle_by_app;
	}

	public String getId() {
		return id;
	}

	public PushType getPushType() {
		// Type "1" gives ETypeMatch and "2" ETypeNews; "0" maps to ETypeUnknown by ordinal, and
		// "5", a non-number or null fail the range check or the parse and also give ETypeUnknown.
		int pushType = -1;
		try {
			pushType = Integer.valueOf(type);
		} catch (Exception e) {

		}

		return (pushType>=0 && pushType < PushType.values().length) ? PushType.values()[pushType] : PushType.ETypeUnknown;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return type;
	}
	
	public String getMatch_id() {
		return match_id;
	}

	public String getMsg() {
		return msg;
	}

	public String getPush_time() {
		return push_time;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

}
