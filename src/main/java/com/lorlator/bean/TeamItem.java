/*
 * Represents a team filled from several sources: database rows in two column layouts, and four
 * JSON shapes (host list, rank list, detail and search). getContentValues writes the attention
 * columns back together with the current user id, under the same names getAttentionCursor reads,
 * so a saved row reads back into the same fields. Fields outside that set, such as rank,
 * sign_count, dataFrom and name_py, live only in memory.
 */
package com.lorlator.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.base.bean.BaseBean;
import com.lorlator.LorlaTor;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class TeamItem extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String id, name, logo, league_type, discipline, dataFrom, rank,
			sign_count;
	/**
	 * host starts at -1; getTeamRankItem only ever sets it to 1, and parseDetail overwrites it
	 * with optInt, which gives 0 when the key is absent.
	 */
	private int flag, host = -1;
	private long atten_time;

	public long getAtten_time() {
		return atten_time;
	}

	/**
	 * The cursor must be on a row whose projection has every column named here; these are the same
	 * names getContentValues writes, minus uid.
	 */
	public void getAttentionCursor(Cursor cursor) {
		setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
		setId(cursor.getString(cursor.getColumnIndex("team_id")));
		setName(cursor.getString(cursor
				.getColumnIndex("team_name")));
		setLogo(cursor.getString(cursor
				.getColumnIndex("team_logo")));
		setAtten_time(cursor.getLong(cursor
				.getColumnIndex("atten_time")));
		setDiscipline(cursor.getString(cursor
				.getColumnIndex("match_type")));
		setLeague_type(cursor.getString(cursor
				.getColumnIndex("league_type")));
		setHost(cursor.getInt(cursor
				.getColumnIndex("host")));
	}

	private String name_py;

	/**
	 * Reads a row of the bundled team search table: the Chinese name is the name, the latin
	 * team_name is name_py and team_type the discipline.
	 */
	public void getSearchCursor(Cursor cursor) {
		setId(cursor.getString(cursor.getColumnIndex("team_id")));
		setName(cursor.getString(cursor.getColumnIndex("team_name_cn")));
		setName_py(cursor.getString(cursor.getColumnIndex("team_name")));
		setLogo(cursor.getString(cursor.getColumnIndex("team_logo")));
		setDiscipline(cursor.getString(cursor.getColumnIndex("team_type")));
		setLeague_type(cursor.getString(cursor.getColumnIndex("league_type")));
	}

	public ContentValues getContentValues() {
		ContentValues contentValues = new ContentValues();
		// uid is read at call time rather than stored on the item, so the row belongs to whatever
		// LorlaTor.getUID() returns at that moment.
		contentValues.put("uid", LorlaTor.getUID());
		contentValues.put("flag", getFlag());
		contentValues.put("team_id", getId());
		contentValues.put("team_name", getName());
		contentValues.put("team_logo", getLogo());
		contentValues.put("atten_time", getAtten_time());
		contentValues.put("match_type",
				getDiscipline());
		contentValues.put("league_type",
				getLeague_type());
		contentValues.put("host", getHost());
		return contentValues;
	}

	public String getDataFrom() {
		return dataFrom;
	}

	public String getDiscipline() {
		return discipline;
	}

	public int getFlag() {
		return flag;
	}

	public int getHost() {
		return host;
	}

	/**
	 * Maps the same fields as getTeamRankItem, except that rank comes from level and sign_count
	 * from score, and host is left as it was; discipline comes from the caller, not the JSON.
	 */
	public void getHostItem(JSONObject json, String discipline) {
		if (json == null) {
			return;
		}
		setId(json.optString("teamid"));
		setName(json.optString("tname_cn"));
		setLogo(json.optString("logo"));
		setRank(json.optString("level"));
		setSign_count(json.optString("score"));
		setDiscipline(discipline);
	}

	public String getId() {
		return id;
	}

	public String getLeague_type() {
		return league_type;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getName_py() {
		return name_py;
	}

	public String getRank() {
		return rank;
	}

	public String getSign_count() {
		return sign_count;
	}

	public void getTeamRankItem(JSONObject json, String discipline) {
		if (json == null) {
			return;
		}
		setId(json.optString("teamid"));
		setLogo(json.optString("logo"));
		setName(json.optString("tname_cn"));
		setRank(json.optString("rank"));
		setSign_count(json.optString("count"));
		// optBoolean is false when home_team is absent, so host keeps its earlier value, which is
		// -1 on a new item.
		if (json.optBoolean("home_team")) {
			setHost(1);
		}
		setDiscipline(discipline);
	}

	public void parseDetail(JSONObject json) {
		if (json == null) {
			return;
		}
		// Unlike the setter-based parsers, this overwrites every field it reads, using empty
		// strings for missing keys; flag, atten_time, dataFrom and name_py are left untouched.
		id = json.optString("id");
		name = json.optString("name");
		logo = json.optString("logo");
		league_type = json.optString("league_type");
		discipline = json.optString("discipline");
		rank = json.optString("rank");
		sign_count = json.optString("sign_count");
		host = json.optInt("host");
	}

	public void parseSearch(JSONObject json) {
		if (json == null) {
			return;
		}
		// Search results use different key names (sl_id, name_cn, logo_big, and capitalised
		// LeagueType and Discipline); host and rank are not read.
		id = json.optString("sl_id");
		name = json.optString("name_cn");
		league_type = json.optString("LeagueType");
		logo = json.optString("logo_big");
		discipline = json.optString("Discipline");
		dataFrom = json.optString("data_from");
	}

	public void setAtten_time(long atten_time) {
		this.atten_time = atten_time;
	}

	public void setDataFrom(String dataFrom) {
		this.dataFrom = dataFrom;
	}

	public void setDiscipline(String discipline) {
		this.discipline = discipline;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setHost(int host) {
		this.host = host;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLeague_type(String league_type) {
		this.league_type = league_type;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName_py(String name_py) {
		this.name_py = name_py;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setSign_count(String sign_count) {
		this.sign_count = sign_count;
	}

	@Override
	public String toString() {
		// Lists every field except name_py.
		return "{" + "'flag':" + flag + "'," + "'id':" + id + "'," + "'name':"
				+ name + "'," + "'logo':" + logo + "'," + "'league_type':"
				+ league_type + "'," + "'discipline':" + discipline + "',"
				+ "'dataFrom':" + dataFrom + "'," + "'rank':" + rank + "',"
				+ "'sign_count':" + sign_count + "'," + "'host':" + host + "',"
				+ "'atten_time':" + atten_time + "'" + "}";
	}
}
