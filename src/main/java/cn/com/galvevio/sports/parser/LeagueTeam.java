/*
 * Models a league or team entry that moves between server JSON, an Android database row and
 * ContentValues. parseLeague and parseTeam fill it from JSON and set category to "league" or
 * "team". The Cursor constructor rebuilds it from a stored row, and toContentValues writes the
 * same columns back, so a row round-trips through these two.
 */
package cn.com.galvevio.sports.parser;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class LeagueTeam {
    
	
	private String id;
	private String logo;
	private String name;
    private String type;
    private String leagueId;
    private String proId;
    private String category;
    
    public LeagueTeam() {
    	
    }
	
    /**
     * obj must be non-null. Neither leagueId nor proId is set here, and leagueId comes only from
     * setLeagueId or a stored row.
     */
    public void parseLeague(JSONObject obj) {
        id = obj.optString("id");
        name = obj.optString("name");
        logo = obj.optString("logo");
        type = obj.optString("type");
        category = "league";
        
    }
	 
    /**
     * obj must be non-null. type is not set here, so it keeps its earlier value unless setType
     * supplies one.
     */
    public void parseTeam(JSONObject obj) {
        id = obj.optString("id");
        name = obj.optString("name");
        logo = obj.optString("logo");
        proId = obj.optString("proid");
        category = "team";
    }   
    
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}


	/**
	 * @return the leagueId
	 */
	public String getLeagueId() {
		return leagueId;
	}


	/**
	 * @return the logo
	 */
	public String getLogo() {
		return logo;
	}


	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the proId
	 */
	public String getProId() {
		return proId;
	}
	
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

    public String toString() {
        return "id:" + getId() + "-name:" + getName() + "-logo:" + getLogo() + "-type:" + getType() + "-parentId:" + getLeagueId() + "-parentId:" + getProId() + "-category:" + getCategory();
    }
    
    public LeagueTeam(Cursor cursor) {
        id = readString(cursor, "id");
        name = readString(cursor, "name");
        logo = readString(cursor, "logo");
        type = readString(cursor, "type");
        leagueId = readString(cursor, "leagueid");
        proId = readString(cursor, "proid");
        category = readString(cursor, "category");
    }
    /**
     * The column is looked up by name on each call, so the column order of the query does not
     * matter.
     */
    private String readString(Cursor cursor, String name) {
        return cursor.getString(cursor.getColumnIndex(name));
    }
    
    /**
     * The keys match the column names the Cursor constructor reads, including the lower-case
     * "leagueid" and "proid".
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", getId());
        values.put("name", getName());
        values.put("logo", getLogo());
        values.put("type", getType());
        values.put("leagueid", getLeagueId());
        values.put("proid", getProId());
        values.put("category", getCategory());
        return values;
    }
    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }
    public String getCategory() {
        return category;
    }
    public void setType(String type) {
        this.type = type;
    }
}
