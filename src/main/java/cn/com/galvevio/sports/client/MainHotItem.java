/*
 * Holds one followed match and moves it between three forms: a server json object, a MainHotTable
 * row, and a MatchItem. The json constructor fills every field except category and
 * full_cur_pre_tag, which callers set through the setters before saving the item with
 * getContentValues. The Cursor constructor reads back exactly the columns getContentValues writes,
 * so a stored item comes back with the same values. toMatchItem rebuilds a json object from part
 * of the fields and hands it to the MatchItem constructor.
 */
package cn.com.galvevio.sports.client;

import android.content.ContentValues;
import android.database.Cursor;

import cn.com.galvevio.sports.db.MainHotTable;
import cn.com.galvevio.sports.parser.MatchItem;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页

热点关注
 *
 */
public class MainHotItem implements Serializable{

	/**
	 * Fixed so a serialized item still deserializes as this class when members are added, as long
	 * as existing fields keep their names and types.
	 */
	private static final long serialVersionUID = -1616883120743260812L;
	
	/**
	 * Every key with a MainHotTable column is kept in a field; weitv_url, match_status and the
	 * penalties are read into constructor locals only.
	 */
	private String score1 = null;
	private String score2 = null;
	private String team1Id = null;
	private String team2Id = null;
	private String livecast_id = null;
	private String LeagueType = null;
	private String Season = null;
	private String Round = null;
	private String Discipline = null;
	private String data_from = null;
	private String Title = null;
	private String date = null;
	private String time = null;
	private String Team1 = null;
	private String Team2 = null;
	private String Flag1 = null;
	private String Flag2 = null;
	private String Flag1_small = null;
	private String Flag2_small = null;
	private String Dress1 = null;
	private String Dress2 = null;
	private String NewsUrl = null;
	private String VideoUrl = null;
	private String ImgUrl = null;
	private String LiveUrl = null;
	private String VideoLiveUrl = null;
	private String status_cn = null;
	private String if_rotate_video = null;
	private String VideoId = null;
	private String VideoIdIpad = null;
	private String if_more_info = null;
	private String LeagueType_cn = null;
	private String comment_id = null;
	private String odds_id = null;
	private String LiveStatusExtra = null;
	private String VideoBeginTime = null;
	private String Round_cn = null;
	private String LiveStatusExtra_cn = null;
	private String m3u8 = null;
	private String period = null;
	private String period_cn = null;
	private String android = null;
	/**
	 * Match status as an int; it is 0 when the json lacks the key or its value is not a number.
	 */
	private int status;
	/**
	 * Same default of 0 as status; these two are stored as integer columns, unlike every other
	 * field.
	 */
	private int video_live_status;
	// Set by the parsers, not read from the json.
	private String category = null;
	/**
	 * Stays null unless setFull_cur_pre_tag or the Cursor constructor sets it; getContentValues
	 * writes it either way.
	 */
	private String full_cur_pre_tag = null;
	/**
	 * Builds an item with every string null and both ints 0; only the setters below can then
	 * change it.
	 */
	public MainHotItem(){}
	/**
	 * A row of MainHotTable (the followed matches), as getContentValues writes it.
	 */
	public MainHotItem(Cursor c){
		category = c.getString(c.getColumnIndexOrThrow(MainHotTable.category));
		full_cur_pre_tag = c.getString(c.getColumnIndexOrThrow(MainHotTable.full_cur_pre_tag));
		livecast_id = c.getString(c.getColumnIndexOrThrow(MainHotTable.livecast_id));
		odds_id = c.getString(c.getColumnIndexOrThrow(MainHotTable.odds_id));
		// The android field lives in the android_2 column, the same key getContentValues writes it
		// under.
		android = c.getString(c.getColumnIndexOrThrow(MainHotTable.android_2));
		date = c.getString(c.getColumnIndexOrThrow(MainHotTable.date));
		time = c.getString(c.getColumnIndexOrThrow(MainHotTable.time));
		LeagueType = c.getString(c.getColumnIndexOrThrow(MainHotTable.LeagueType));
		Season = c.getString(c.getColumnIndexOrThrow(MainHotTable.Season));
		Round = c.getString(c.getColumnIndexOrThrow(MainHotTable.Round));
		team1Id = c.getString(c.getColumnIndexOrThrow(MainHotTable.Team1Id));
		team2Id = c.getString(c.getColumnIndexOrThrow(MainHotTable.Team2Id));
		Team1 = c.getString(c.getColumnIndexOrThrow(MainHotTable.Team1));
		Team2 = c.getString(c.getColumnIndexOrThrow(MainHotTable.Team2));
		Flag1 = c.getString(c.getColumnIndexOrThrow(MainHotTable.Flag1));
		Flag1_small = c.getString(c.getColumnIndexOrThrow(MainHotTable.Flag1_small));
		Flag2 = c.getString(c.getColumnIndexOrThrow(MainHotTable.Flag2));
		Flag2_small = c.getString(c.getColumnIndexOrThrow(MainHotTable.Flag2_small));
		score1 = c.getString(c.getColumnIndexOrThrow(MainHotTable.Score1));
		score2 = c.getString(c.getColumnIndexOrThrow(MainHotTable.Score2));
		NewsUrl = c.getString(c.getColumnIndexOrThrow(MainHotTable.NewsUrl));
		VideoUrl = c.getString(c.getColumnIndexOrThrow(MainHotTable.VideoUrl));
		LiveUrl = c.getString(c.getColumnIndexOrThrow(MainHotTable.LiveUrl));
		VideoLiveUrl = c.getString(c.getColumnIndexOrThrow(MainHotTable.VideoLiveUrl));
		status_cn = c.getString(c.getColumnIndexOrThrow(MainHotTable.status_cn));
		LeagueType_cn = c.getString(c.getColumnIndexOrThrow(MainHotTable.LeagueType_cn));
		LiveStatusExtra = c.getString(c.getColumnIndexOrThrow(MainHotTable.LiveStatusExtra));
		VideoBeginTime = c.getString(c.getColumnIndexOrThrow(MainHotTable.VideoBeginTime));
		Round_cn = c.getString(c.getColumnIndexOrThrow(MainHotTable.Round_cn));
		LiveStatusExtra_cn = c.getString(c.getColumnIndexOrThrow(MainHotTable.LiveStatusExtra_cn));
		m3u8 = c.getString(c.getColumnIndexOrThrow(MainHotTable.m3u8));
		period = c.getString(c.getColumnIndexOrThrow(MainHotTable.period));
		period_cn = c.getString(c.getColumnIndexOrThrow(MainHotTable.period_cn));
		Title = c.getString(c.getColumnIndexOrThrow(MainHotTable.Title));
		Discipline = c.getString(c.getColumnIndexOrThrow(MainHotTable.Discipline));
		data_from = c.getString(c.getColumnIndexOrThrow(MainHotTable.data_from));
		comment_id = c.getString(c.getColumnIndexOrThrow(MainHotTable.comment_id));
		VideoId = c.getString(c.getColumnIndexOrThrow(MainHotTable.VideoId));
		VideoIdIpad = c.getString(c.getColumnIndexOrThrow(MainHotTable.VideoIdIpad));
		Dress1 = c.getString(c.getColumnIndexOrThrow(MainHotTable.Dress1));
		Dress2 = c.getString(c.getColumnIndexOrThrow(MainHotTable.Dress2));
		ImgUrl = c.getString(c.getColumnIndexOrThrow(MainHotTable.ImgUrl));
		if_rotate_video = c.getString(c.getColumnIndexOrThrow(MainHotTable.if_rotate_video));
		if_more_info = c.getString(c.getColumnIndexOrThrow(MainHotTable.if_more_info));
		// Only these two columns are read as ints; every other field is read as a string.
		status = c.getInt(c.getColumnIndexOrThrow(MainHotTable.status));
		video_live_status = c.getInt(c.getColumnIndexOrThrow(MainHotTable.video_live_status));
	}

	/** This match as the current match bean, built from the keys its json constructor reads. */
	public MatchItem toMatchItem(){
		// Flag1_small, Flag2_small, Dress1, Dress2, ImgUrl, status_cn, period, period_cn and the
		// video ids are not passed on, so the MatchItem never sees them.
		JSONObject json = new JSONObject();
		try {
			// Under org.json rules, putting a null value removes the key, so a cursor-built item
			// with null columns gives MatchItem missing keys rather than null values.
			json.put("livecast_id", livecast_id);
			json.put("LeagueType", LeagueType);
			json.put("Season", Season);
			json.put("Round", Round);
			json.put("status", status);
			json.put("Team1Id", team1Id);
			json.put("Team2Id", team2Id);
			json.put("Score1", score1);
			json.put("Score2", score2);
			json.put("Discipline", Discipline);
			json.put("data_from", data_from);
			json.put("Title", Title);
			json.put("date", date);
			json.put("time", time);
			json.put("Team1", Team1);
			json.put("Team2", Team2);
			json.put("Flag1", Flag1);
			json.put("Flag2", Flag2);
			json.put("NewsUrl", NewsUrl);
			json.put("VideoUrl", VideoUrl);
			json.put("LiveUrl", LiveUrl);
			json.put("VideoLiveUrl", VideoLiveUrl);
			json.put("comment_id", comment_id);
			json.put("odds_id", odds_id);
			json.put("LeagueType_cn", LeagueType_cn);
			json.put("Round_cn", Round_cn);
			json.put("LiveStatusExtra", LiveStatusExtra);
			json.put("VideoBeginTime", VideoBeginTime);
			json.put("m3u8", m3u8);
			json.put("android", android);
		} catch (JSONException e) {
			// A failed put only prints its trace; the MatchItem is still built from the keys put
			// before the failure.
			e.printStackTrace();
		}
		return new MatchItem(json);
	}

	/**
	 * 首页

热点关注
	 * @param json
	 */
	public MainHotItem(JSONObject json){
		// A null json leaves every field null and both ints 0. Otherwise optString returns an
		// empty string for any missing key, so no string field read here stays null.
		if(json != null){
			livecast_id = json.optString("livecast_id");
			LeagueType = json.optString("LeagueType");
			Season = json.optString("Season");
			Round = json.optString("Round");
			status = json.optInt("status");
			team1Id = json.optString("Team1Id");
			team2Id = json.optString("Team2Id");
			score1 = json.optString("Score1");
			// Scores default to "0" when missing or empty: both {"Score1":""} and a json without
			// Score1 give score1 = "0", so the score is never blank in the saved row or in the
			// MatchItem.
			if(score1 == null || score1.equals("")){
				score1 = "0";
			}
			score2 = json.optString("Score2");
			// Same default for the second score.
			if(score2 == null || score2.equals("")){
				score2 = "0";
			}
			Discipline = json.optString("Discipline");
			data_from = json.optString("data_from");
			Title = json.optString("Title");
			date = json.optString("date");
			time = json.optString("time");
			Team1 = json.optString("Team1");
			Team2 = json.optString("Team2");
			Flag1 = json.optString("Flag1");
			Flag2 = json.optString("Flag2");
			Flag1_small = json.optString("Flag1_small");
			Flag2_small = json.optString("Flag2_small");
			Dress1 = json.optString("Dress1");
			Dress2 = json.optString("Dress2");
			NewsUrl = json.optString("NewsUrl");
			VideoUrl = json.optString("VideoUrl");
			ImgUrl = json.optString("ImgUrl");
			LiveUrl = json.optString("LiveUrl");
			VideoLiveUrl = json.optString("VideoLiveUrl");
			status_cn = json.optString("status_cn");
			if_rotate_video = json.optString("if_rotate_video");
			VideoId = json.optString("VideoId");
			VideoIdIpad = json.optString("VideoIdIpad");
			if_more_info = json.optString("if_more_info");
			LeagueType_cn = json.optString("LeagueType_cn");
			comment_id = json.optString("comment_id");
			odds_id = json.optString("odds_id");
			LiveStatusExtra = json.optString("LiveStatusExtra");
			VideoBeginTime = json.optString("VideoBeginTime");
			Round_cn = json.optString("Round_cn");
			LiveStatusExtra_cn = json.optString("LiveStatusExtra_cn");
			m3u8 = json.optString("m3u8");
			period = json.optString("period");
			period_cn = json.optString("period_cn");
			android = json.optString("android");
			// 0 when missing, like status.
			video_live_status = json.optInt("video_live_status");
			final String weitv_url = json.optString("weitv_url");
			final String match_status = json.optString("match_status");
			final String penalty1 = json.optString("penalty1");
			final String penalty2 = json.optString("penalty2");
		}
	}

	public String getTeam1Id() {
		return team1Id;
	}

	public String getTeam2Id() {
		return team2Id;
	}

	public String getLivecast_id() {
		return livecast_id;
	}

	public String getLeagueType() {
		return LeagueType;
	}

	/**
	 * 0 when the source json had no usable status.
	 */
	public int getStatus() {
		return status;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getTeam1() {
		return Team1;
	}

	public String getTeam2() {
		return Team2;
	}

	public String getDiscipline() {
		return Discipline;
	}

	public String getData_from() {
		return data_from;
	}

	public String getTitle() {
		return Title;
	}

	public String getOdds_id() {
		return odds_id;
	}

	public String getComment_id() {
		return comment_id;
	}

	public String getStatus_cn() {
		return status_cn;
	}

	/**
	 * Null for an item built from json until setCategory runs; the Cursor constructor restores it
	 * from the category column.
	 */
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Replaces the Flag1 value after parsing; the new value reaches both the Flag1 column and the
	 * json that toMatchItem builds.
	 */
	public void setFlag1(String Flag1) {
		this.Flag1 = Flag1;
	}

	public void setFull_cur_pre_tag(String full_cur_pre_tag) {
		this.full_cur_pre_tag = full_cur_pre_tag;
	}

	/**
	 * The new status text is saved by getContentValues, but toMatchItem does not pass status_cn
	 * on.
	 */
	public void setStatus_cn(String status_cn) {
		this.status_cn = status_cn;
	}

	/**
	 * This item as one MainHotTable row (attention_flag is left to the caller).
	 */
	public ContentValues getContentValues() {
		// Writes the same columns, in the same order, that the Cursor constructor reads, so both
		// must change together when a column is added or renamed.
		ContentValues values = new ContentValues();
		// category and full_cur_pre_tag go in as null unless they were set beforehand.
		values.put(MainHotTable.category, category);
		values.put(MainHotTable.full_cur_pre_tag, full_cur_pre_tag);
		values.put(MainHotTable.livecast_id, livecast_id);
		values.put(MainHotTable.odds_id, odds_id);
		values.put(MainHotTable.android_2, android);
		values.put(MainHotTable.date, date);
		values.put(MainHotTable.time, time);
		values.put(MainHotTable.LeagueType, LeagueType);
		values.put(MainHotTable.Season, Season);
		values.put(MainHotTable.Round, Round);
		values.put(MainHotTable.Team1Id, team1Id);
		values.put(MainHotTable.Team2Id, team2Id);
		values.put(MainHotTable.Team1, Team1);
		values.put(MainHotTable.Team2, Team2);
		values.put(MainHotTable.Flag1, Flag1);
		values.put(MainHotTable.Flag1_small, Flag1_small);
		values.put(MainHotTable.Flag2, Flag2);
		values.put(MainHotTable.Flag2_small, Flag2_small);
		values.put(MainHotTable.Score1, score1);
		values.put(MainHotTable.Score2, score2);
		values.put(MainHotTable.NewsUrl, NewsUrl);
		values.put(MainHotTable.VideoUrl, VideoUrl);
		values.put(MainHotTable.LiveUrl, LiveUrl);
		values.put(MainHotTable.VideoLiveUrl, VideoLiveUrl);
		values.put(MainHotTable.status_cn, status_cn);
		values.put(MainHotTable.LeagueType_cn, LeagueType_cn);
		values.put(MainHotTable.LiveStatusExtra, LiveStatusExtra);
		values.put(MainHotTable.VideoBeginTime, VideoBeginTime);
		values.put(MainHotTable.Round_cn, Round_cn);
		values.put(MainHotTable.LiveStatusExtra_cn, LiveStatusExtra_cn);
		values.put(MainHotTable.m3u8, m3u8);
		values.put(MainHotTable.period, period);
		values.put(MainHotTable.period_cn, period_cn);
		values.put(MainHotTable.Title, Title);
		values.put(MainHotTable.Discipline, Discipline);
		values.put(MainHotTable.data_from, data_from);
		values.put(MainHotTable.comment_id, comment_id);
		values.put(MainHotTable.VideoId, VideoId);
		values.put(MainHotTable.VideoIdIpad, VideoIdIpad);
		values.put(MainHotTable.Dress1, Dress1);
		values.put(MainHotTable.Dress2, Dress2);
		values.put(MainHotTable.ImgUrl, ImgUrl);
		values.put(MainHotTable.if_rotate_video, if_rotate_video);
		values.put(MainHotTable.if_more_info, if_more_info);
		// The two ints go in as Integer values and the rest as strings; a null string is stored as
		// SQL NULL.
		values.put(MainHotTable.status, status);
		values.put(MainHotTable.video_live_status, video_live_status);
		return values;
	}
}
