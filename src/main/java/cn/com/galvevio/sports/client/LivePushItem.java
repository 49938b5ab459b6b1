/*
 * Holds one pushed live message read from a JSON object. It keeps the raw JSON text alongside id,
 * content and datetime. The nested "otherdata" object supplies vid and decides isMulti.
 */
package cn.com.galvevio.sports.client;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePushItem {
	private long id;
	private String content;
	private String datetime;
	private String json;
	private long vid;
	private boolean isMulti;

	public LivePushItem(JSONObject jsonObj) {
		if (jsonObj != null) {
			// id falls back to 0 when missing.
			id = jsonObj.optLong("id", 0L);
			content = jsonObj.optString("content");
			datetime = jsonObj.optString("datetime");
			json = jsonObj.toString();
			JSONObject liveObj = jsonObj.optJSONObject("otherdata");
			if (liveObj != null) {
				try {
					// A missing or non-numeric id sets vid to -1. isMulti ends true only when
					// otherdata is absent; when otherdata is present it stays false whatever vid
					// is, for example -1 or 0.
					vid = liveObj.getLong("id");
				} catch (JSONException e) {
					vid = -1;
				}
				if (vid > 0) {
					isMulti = false;
				}
			} else {
				if (liveObj == null) {
					isMulti = true;
				}
			}
		}
	}

	public LivePushItem() {}
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getJson() {
		return json;
	}
	public void setJson(String json){
		this.json = json;
	}

	public long getVid() {
		return vid;
	}

	public void setVid(long vid) {
		this.vid = vid;
		
	}

	public boolean isMulti() {
		return isMulti;
	}
	public void setMulti(boolean isMulti) {
		this.isMulti = isMulti;
		
	}
}
