/*
 * Holds one push message, built either from a JSON object or from separate values, and maps its
 * numeric type string to a PushType constant by ordinal.
 */
package cn.com.galvevio.sports.client;

import org.json.JSONObject;

public class PushItem {
	private String id = null;
	private String datetime = null;
	private String content = null;
	private String type = null;
	private String hash = null;
	private String match_id = null;
	private String otherdata = null;
	/** Channel the message came through ("other" for the vendor channels). */
	public String channel = null;
	/** Report status of the message, e.g. "2" when a vendor channel handed it in. */
	private String status = null;

	public PushItem(JSONObject jsonObj) {
		if (jsonObj != null) {
			// optString returns "" for missing keys, so with a JSON source these fields are never
			// null.
			id = jsonObj.optString("id");
			datetime = jsonObj.optString("datetime");
			content = jsonObj.optString("content");
			// content falls back to msg when it is absent or empty, so either key name works; if
			// both are missing it ends as "".
			if (content == null || content.equals("")) {
				content = jsonObj.optString("msg");
			}
			type = jsonObj.optString("type");
			hash = jsonObj.optString("hash");
			match_id = jsonObj.optString("match_id");
			otherdata = jsonObj.optString("otherdata");
		}
	}

	/**
	 * datetime and otherdata stay null here, as do channel and status until set.
	 */
	public PushItem(String id, String msg, String matchId, String hash, String type) {
		this.id = id;
		this.content = msg;
		this.match_id = matchId;
		this.type = type;
		this.hash = hash;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the same id as getId.
	 */
	public String getPushId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMatchId() {
		return match_id;
	}
	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public PushType getPushType() {
		// Same mapping as in MpsRecData: "1" gives ETypeMatch, "2" ETypeNews, and anything out of
		// range or unparsable gives ETypeUnknown.
		int pushType = -1;
		try {
			pushType = Integer.valueOf(type);
		} catch (Exception e) {
		}

		return (pushType >= 0 && pushType < PushType.values().length) ? PushType.values()[pushType] : PushType.ETypeUnknown;
	}
	
	/**
	 * Ordinals are the type codes, so reordering the constants changes how types are read.
	 */
	public enum PushType {
		ETypeUnknown,
		ETypeMatch, // 赛程 
		ETypeNews, 	// 新闻
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getOtherdata() {
		return otherdata;
	}

	public void setOtherdata(String otherdata) {
		this.otherdata = otherdata;
	}

}
