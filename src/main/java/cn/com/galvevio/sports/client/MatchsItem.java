/*
 * Holds one entry of the matchs table, built either from a Cursor row or from a JSON object, and
 * turned back into ContentValues for insertion. The cursor constructor and getContentValues cover
 * the same nine columns named in MatchsTable. The JSON constructor also reads show_team, which is
 * never stored, and isOpenMore, isAttentioned and icon are set only through their setters, so all
 * four are lost on a round trip through the table.
 */
package cn.com.galvevio.sports.client;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;

import org.json.JSONObject;

import cn.com.galvevio.sports.db.MatchsTable;

public class MatchsItem {
	/**
	 * Values kept in the category column; MatchsTable.isEmpty looks for rows whose category is
	 * "parent".
	 */
	public static final String CATEGORY_TOP = "top";
	public static final String CATEGORY_PARENT = "parent";
	public static final String CATEGORY_MATCH = "match";
	public static final String CATEGORY_OPEN = "open";
	public static final String CATEGORY_LOCAL = "local";
	public static final String CATEGORY_MORE = "more";

	private String id = null;
	private String name = null;
	private String logo = null;
	private String parentId = null;
	private String type = null;
	private String category = null;
	private String adimage = null;
	private String adtitle = null;
	/**
	 * Stored in the "position" column, which MatchsTable uses to sort rows in ascending order.
	 */
	private int index = 0;
	private boolean isOpenMore = false;
	private boolean isAttentioned = false;
	private int show_team;
	private Bitmap icon;

	/**
	 * Each column is found by name, so the cursor must already sit on a row that holds all nine
	 * MatchsTable columns.
	 */
	public MatchsItem(Cursor cur){
		setId(cur.getString(cur.getColumnIndex(MatchsTable.ID)));
		setName(cur.getString(cur.getColumnIndex(MatchsTable.NAME)));
		setLogo(cur.getString(cur.getColumnIndex(MatchsTable.LOGO)));
		setParentId(cur.getString(cur.getColumnIndex(MatchsTable.PARENTID)));
		setType(cur.getString(cur.getColumnIndex(MatchsTable.TYPE)));
		setCategory(cur.getString(cur.getColumnIndex(MatchsTable.CATEGORY)));
		setAdimage(cur.getString(cur.getColumnIndex(MatchsTable.ADIMAGE)));
		setAdtitle(cur.getString(cur.getColumnIndex(MatchsTable.ADTITLE)));
		setIndex(cur.getInt(cur.getColumnIndex(MatchsTable.INDEX)));
	}
	public MatchsItem() {
		
	}
	/**
	 * 
	 * @param jsObject jsObject
	 * @param parentid 没有时传 null
	 * @param category category
	 * @param type  type，为空时取 jsObject 中的 type
	 * @param index index
	 */
	public MatchsItem(JSONObject jsObject, String parentid, String category, String type,int index) {
		// The argument is stored first so a non-empty type wins; with an empty one the JSON "type"
		// replaces it, e.g. type "" and JSON type "league" gives "league". With a null jsObject
		// only type is set and every other field keeps its default.
		this.type = type ;
		if(jsObject != null) {
			// optString gives "" for a missing key and optInt gives 0, so absent JSON fields
			// become empty strings or zero rather than null.
			setId(jsObject.optString("id"));
			setName(jsObject.optString("name"));
			if(TextUtils.isEmpty(type)) {
				setType(jsObject.optString("type"));
			}
			show_team = jsObject.optInt("show_team");
			adimage = jsObject.optString("adimage");
			adtitle = jsObject.optString("adtitle");
			logo = jsObject.optString("logo");
			// parentid, category and index come from the arguments, not the JSON, and are applied
			// only when jsObject is non-null.
			parentId = parentid;
			this.category = category;
			this.index = index;
		}
	}

	/**
	 * Fills the same nine columns the cursor constructor reads, so an item written here and read
	 * back keeps those fields.
	 */
	public ContentValues getContentValues(){
		ContentValues values = new ContentValues();
		values.put(MatchsTable.ID, getId());
		values.put(MatchsTable.NAME, getName());
		values.put(MatchsTable.LOGO, getLogo());
		values.put(MatchsTable.PARENTID, getParentId());
		values.put(MatchsTable.TYPE, getType());
		values.put(MatchsTable.CATEGORY, getCategory());
		values.put(MatchsTable.ADIMAGE, getAdimage());
		values.put(MatchsTable.ADTITLE, getAdtitle());
		values.put(MatchsTable.INDEX, getIndex());
		return values;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public int getShow_team() {
		return show_team;
	}

	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getAdimage() {
		return adimage;
	}
	public void setAdimage(String adimage) {
		this.adimage = adimage;
	}
	public String getAdtitle() {
		return adtitle;
	}
	public void setAdtitle(String adtitle) {
		this.adtitle = adtitle;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public boolean isOpenMore() {
		return isOpenMore;
	}
	public void setOpenMore(boolean isOpenMore) {
		this.isOpenMore = isOpenMore;
	}
	public boolean isAttentioned() {
		return isAttentioned;
	}
	public void setAttentioned(boolean isAttentioned) {
		this.isAttentioned = isAttentioned;
	}
	public Bitmap getIcon() {
		return icon;
	}
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("id:").append(getId());
		builder.append("-name:").append(getName());
		builder.append("-logo:").append(getLogo());
		builder.append("-parentId:").append(getParentId());
		builder.append("-type:").append(getType());
		builder.append("-category:").append(getCategory());
		builder.append("-index:").append(getIndex());
		return builder.toString();
	}
}
