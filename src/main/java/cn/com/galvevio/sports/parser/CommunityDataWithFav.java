/*
 * Builds the data block of the all-forums response: an optional CommunityUser, the formhash and a
 * list of CommunityCat categories. getAllFavs walks each category's forums to gather the forums
 * that have a non-empty favid.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityDataWithFav{
	private CommunityUser user;
	private String formhash;
	private List<CommunityCat> catlist;
	
	/**
	 * user and catlist stay null when their keys are missing, and formhash becomes an empty string
	 * through optString.
	 */
	public CommunityDataWithFav(JSONObject jsonObject){
		if(jsonObject.has("user")){
			user = new CommunityUser(jsonObject.optJSONObject("user"));
		}
		
		formhash = jsonObject.optString("formhash");
		
		if(jsonObject.has("catlist")){
			catlist = new ArrayList<CommunityCat>();
			JSONArray cats = jsonObject.optJSONArray("catlist");
			for (int i = 0; i < cats.length(); i++) {
				catlist.add(new CommunityCat(cats.optJSONObject(i)));
			}
		}
		
	}
	
	public CommunityUser getUser() {
		return user;
	}
	public void setUser(CommunityUser user) {
		this.user = user;
	}
	public String getFormhash() {
		return formhash;
	}
	public void setFormhash(String formhash) {
		this.formhash = formhash;
	}
	
	/**
	 * Returns null, not an empty list, when no forum has a favid, because the list is created on
	 * the first match. Example: forums with favid "", "7" and "3" yield the two forums with "7"
	 * and "3", in category order.
	 */
	public List<CommunityForumsWithFav> getAllFavs(){
		List<CommunityForumsWithFav> favs = null;
		for(int i = 0; i < getCatlist().size(); i++){
			if(getCatlist().get(i).getForums() != null){
				for(int j = 0; j < getCatlist().get(i).getForums().size(); j++){
					if(getCatlist().get(i).getForums().get(j) != null && !TextUtils.isEmpty(getCatlist().get(i).getForums().get(j).getFavid())){
						if(favs == null){
							favs = new ArrayList<CommunityForumsWithFav>();
						}
						favs.add(getCatlist().get(i).getForums().get(j));
					}
				}
			}
		}
		
		return favs;
	}

	public List<CommunityCat> getCatlist() {
		return catlist;
	}
	public void setCatlist(List<CommunityCat> catlist) {
		this.catlist = catlist;
	}

}
