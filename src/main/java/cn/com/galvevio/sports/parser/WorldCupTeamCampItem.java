/*
 * Holds one team-camp entry read from a JSON object. `parse` fills the fields and returns this
 * same instance, so it can be chained right after the constructor. Keys absent from the object
 * become empty strings through `optString`. A null object leaves every field null.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class WorldCupTeamCampItem {

	private String logo_big;
	private String id;
	private String name_cn;
	private String num;
	private String liverPic;
	private String liver;
	
	public WorldCupTeamCampItem parse(JSONObject obj){
		if(obj!= null){
			this.setLogo_big(obj.optString("logo_big"));
			this.setId(obj.optString("id"));
			this.setName_cn(obj.optString("name_cn"));
			this.setNum(obj.optString("num"));
			this.setLiver(obj.optString("liver"));
			// The JSON key is the all-lowercase "liverpic", while the field and setter use
			// liverPic.
			this.setLiverPic(obj.optString("liverpic"));
		}
		return this;
	}

	public void setLogo_big(String logo_big) {
		this.logo_big = logo_big;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName_cn(String name_cn) {
		this.name_cn = name_cn;
	}

	public void setNum(String num) {
		this.num = num;
	}
	
	public String getLogo_big() {
		return logo_big;
	}

	public String getId() {
		return id;
	}

	public String getName_cn() {
		return name_cn;
	}

	public String getNum() {
		return num;
	}

	public String getLiver() {
		return liver;
	}
	
	public void setLiver(String liver) {
		this.liver = liver;
	}
	
	public String getLiverPic() {
		return liverPic;
	}
	public void setLiverPic(String liverPic) {
		this.liverPic = liverPic;
	}
}
