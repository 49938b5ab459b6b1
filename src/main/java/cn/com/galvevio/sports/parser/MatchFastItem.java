/*
 * Holds a match's live status, built from a JSON object. Fields come from its "match_status"
 * object, its "extra" array (each entry parsed by Extra.parse) and its "bg_url" value. Keys that
 * are absent leave the matching fields at null, or 0 for status. The source object is kept only
 * for toString and getMJson. Because it is transient, it does not survive Java serialization.
 */
package cn.com.galvevio.sports.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchFastItem implements Serializable {

	private static final long serialVersionUID = -1616883120743260812L;
	/**
	 * Kept so toString can return the exact JSON this item was built from.
	 */
	private transient JSONObject mJson;

	/**
	 * Stays 0 when "match_status" is absent. It also stays 0 when that object has no numeric
	 * "status", since optInt falls back to 0.
	 */
	private int status = 0;

	public MatchFastItem() {
		super();
	}

	public MatchFastItem(JSONObject json) {
		super();
		if (json != null) {
			mJson = json;

			// Once "match_status" exists, each field is read with optString, which returns "" for
			// a missing key. So a field is null only when the whole object was absent.
			if (json.has("match_status")) {
				JSONObject id = json.optJSONObject("match_status");
				status = id.optInt("status");
				Team1Id = id.optString("Team1Id");
				Team2Id = id.optString("Team2Id");
				Score1 = id.optString("Score1");
				Score2 = id.optString("Score2");
				date = id.optString("date");
				time = id.optString("time");
				Team1 = id.optString("Team1");
				Team2 = id.optString("Team2");
				status_cn = id.optString("status_cn");
				period = id.optString("period");
				period_cn = id.optString("period_cn");
			}

			if (json.has("extra")) {
				JSONArray extra = json.optJSONArray("extra");
				// The list is sized to the array length. Each entry gets its own Extra, which
				// fills itself from the matching JSON object.
				extras = new ArrayList<Extra>(extra.length());
				for (int i = 0; i < extra.length(); i++) {
					 Extra extra1=new Extra();
					 extra1.parse(extra.optJSONObject(i));
					extras.add(extra1);
				}
			}

			if (json.has("bg_url")) {
				bg_url = json.optString("bg_url");
			}

		}
	}

	public List<Extra> getExtras() {
		return extras;
	}

	public void setExtras(List<Extra> extras) {
		this.extras = extras;
	}

	public String getBg_url() {
		return bg_url;
	}

	public void setBg_url(String bg_url) {
		this.bg_url = bg_url;
	}

	/**
	 * A static accessor that only returns the serialVersionUID constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private String Team1Id = null;// A队id
	private String Team2Id = null;// B队id
	private String Score1 = null;// A队比分
	private String Score2 = null;// B队比分
	private String date = null;// 开赛日期
	private String time = null;// 开赛时间
	private String Team1 = null;// A队名称
	private String Team2 = null;// B队名称
	private String status_cn = null;// 状态-中文
	private String period = null;// 球赛阶段
	private String period_cn = null;// 球赛阶段-中文
	private List<Extra> extras = null;
	private String bg_url = null;

	/**
	 * Returns the same field as getStatus.
	 */
	public int getIntStatus() {
		return status;
	}

	public String getTeam1Id() {
		return Team1Id;
	}

	public String getTeam2Id() {
		return Team2Id;
	}

	public String getScore1() {
		return Score1;
	}

	public String getScore2() {
		return Score2;
	}

	
	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setStatus_cn(String status_cn) {
		this.status_cn = status_cn;
	}

	public void setPeriod_cn(String period_cn) {
		this.period_cn = period_cn;
	}

	public void setScore1(String score1) {
		Score1 = score1;
	}

	public void setScore2(String score2) {
		Score2 = score2;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTeam1() {
		return Team1;
	}

	public String getTeam2() {
		return Team2;
	}

	public String getStatus_cn() {
		return status_cn;
	}

	public String getPeriod() {
		return period;
	}

	public String getPeriod_cn() {
		return period_cn;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	@Override
	public String toString() {
		// Null when the item was built without JSON or was deserialized.
		return mJson == null ? null : mJson.toString();
	}

	public JSONObject getMJson() {
		return mJson;
	}

}
