/*
 * Holds one followed team and moves it between three forms that share the same seven keys: a
 * database Cursor row, a server JSON object, and the ContentValues used for inserts and updates.
 * flag, team_id, team_name, team_logo, atten_time, match_type and league_type are persisted. The
 * two Bitmap fields live only in memory and never reach ContentValues.
 */
package cn.com.galvevio.sports.client;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 关注的球队内容
 */
public class AttentionsItem implements Serializable{

	private static final long serialVersionUID = -419208994871024901L;
	/**
	 * Defaults to 1, so an item built from an empty cursor, or from JSON without a "flag" value,
	 * reads as 1. AttentionsParser deletes a team only when this is 0.
	 */
	private int flag = 1;
	private String team_id;
	private String team_name;
	private String team_logo;
	private String match_type;
	private String league_type;
	private Long atten_time;
	private Bitmap child_icon;
	private Bitmap weibo_icon;
	
	public AttentionsItem() {
		super();
	}

	/**
	 * Reads the row the cursor is currently on, so the caller must first move the cursor onto a
	 * row. A null or empty cursor leaves every field at its default.
	 */
	public AttentionsItem(Cursor cur) {
		if(cur != null && cur.getCount() != 0){
			setFlag(cur.getInt(cur.getColumnIndex("flag")));
			setTeam_id(cur.getString(cur.getColumnIndex("team_id")));
			setTeam_name(cur.getString(cur.getColumnIndex("team_name")));
			setTeam_logo(cur.getString(cur.getColumnIndex("team_logo")));
			setAtten_time(cur.getLong(cur.getColumnIndex("atten_time")));
			setMatch_type(cur.getString(cur.getColumnIndex("match_type")));
			setLeague_type(cur.getString(cur.getColumnIndex("league_type")));
		}
	}

	public AttentionsItem(JSONObject jsObject) {
		if(jsObject != null){
			team_id = jsObject.optString("team_id");
			// optString returns an empty string for a missing key, and flag then keeps its default
			// of 1. A non-numeric string makes Integer.valueOf throw NumberFormatException.
			String strFlag = jsObject.optString("flag");
			if(!TextUtils.isEmpty(strFlag)){
				flag = Integer.valueOf(strFlag);
			}
			
			team_name = jsObject.optString("team_name");
			team_logo = jsObject.optString("team_logo");
			// optLong gives 0 when the key is missing or is not a number.
			atten_time = jsObject.optLong("atten_time");
			match_type = jsObject.optString("match_type");
			league_type = jsObject.optString("league_type");
		}
	}
	
	/**
	 * Keys match the column names read by the Cursor constructor, so a saved item reads back
	 * unchanged apart from the two bitmaps.
	 */
	public ContentValues getContentValues(){
		ContentValues values = new ContentValues();
		
		values.put("flag", getFlag());
		values.put("team_id", getTeam_id());
		values.put("team_name", getTeam_name());
		values.put("team_logo", getTeam_logo());
		values.put("atten_time", getAtten_time());
		values.put("match_type", getMatch_type());
		values.put("league_type", getLeague_type());
		
		return values;
	}

	public Bitmap getChild_icon() {
		return child_icon;
	}

	public void setChild_icon(Bitmap child_icon) {
		this.child_icon = child_icon;
	}

	public Bitmap getWeibo_icon() {
		return weibo_icon;
	}

	public void setWeibo_icon(Bitmap weibo_icon) {
		this.weibo_icon = weibo_icon;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getTeam_id() {
		return team_id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public String getTeam_name() {
		return team_name;
	}

	public void setTeam_name(String team_name) {
		this.team_name = team_name;
	}

	public String getTeam_logo() {
		return team_logo;
	}

	public void setTeam_logo(String team_logo) {
		this.team_logo = team_logo;
	}

	public String getMatch_type() {
		return match_type;
	}

	public void setMatch_type(String match_type) {
		this.match_type = match_type;
	}

	public String getLeague_type() {
		return league_type;
	}

	public void setLeague_type(String league_type) {
		this.league_type = league_type;
	}

	public Long getAtten_time() {
		return atten_time;
	}

	public void setAtten_time(Long atten_time) {
		this.atten_time = atten_time;
	}
	
	
}
