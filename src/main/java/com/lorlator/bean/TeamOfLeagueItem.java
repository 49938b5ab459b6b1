/*
 * Holds a team of a league, moved between a JSON response, a database cursor and ContentValues.
 * The cursor constructor and getContentValues use the same six column names, so a stored item
 * reads back unchanged. parseTeam fills only four fields, leaving league and discipline for the
 * caller to set before saving.
 */
package com.lorlator.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class TeamOfLeagueItem {

	private String id;
	private String name;
	private String logo;
	private String proid;
	private String league;
	private String discipline;

	public TeamOfLeagueItem() {
	}

	public TeamOfLeagueItem(Cursor cursor) {
		this.id = getString(cursor, "id");
		this.name = getString(cursor, "name");
		this.logo = getString(cursor, "logo");
		this.proid = getString(cursor, "proid");
		this.league = getString(cursor, "league");
		this.discipline = getString(cursor, "discipline");
	}

	/**
	 * Precondition: key must be in the cursor's projection and the cursor must be on a row; the
	 * value is read as text.
	 */
	private String getString(Cursor cursor, String key) {
		return cursor.getString(cursor.getColumnIndex(key));
	}

	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("id", getId());
		values.put("name", getName());
		values.put("logo", getLogo());
		values.put("proid", getProid());
		values.put("league", getLeague());
		values.put("discipline", getDiscipline());
		return values;
	}

	/** discipline **/
	public String getDiscipline() {
		return discipline;
	}

	/** id **/
	public String getId() {
		return id;
	}

	/** league **/
	public String getLeague() {
		return league;
	}

	/** logo **/
	public String getLogo() {
		return logo;
	}

	/** name **/
	public String getName() {
		return name;
	}

	/** proid **/
	public String getProid() {
		return proid;
	}

	/**
	 * json must be non-null; missing keys become empty strings, and league and discipline keep
	 * their earlier values, which are null on a new item.
	 */
	public void parseTeam(JSONObject json) {
		id = json.optString("id");
		name = json.optString("name");
		logo = json.optString("logo");
		proid = json.optString("proid");
	}

	/** discipline **/
	public void setDiscipline(String discipline) {
		this.discipline = discipline;
	}

	/** id **/
	public void setId(String id) {
		this.id = id;
	}

	/** league **/
	public void setLeague(String league) {
		this.league = league;
	}

	/** logo **/
	public void setLogo(String logo) {
		this.logo = logo;
	}

	/** name **/
	public void setName(String name) {
		this.name = name;
	}

	/** proid **/
	public void setProid(String proid) {
		this.proid = proid;
	}

	@Override
	public String toString() {
		// Joins the six fields as name:value pairs separated by hyphens; null fields appear as
		// null.
		return "id:" + getId() + "-" + "name:" + getName() + "-" + "logo:"
				+ getLogo() + "-" + "proid:" + getProid() + "-" + "league:"
				+ getLeague() + "-" + "discipline:" + getDiscipline();
	}
}
