/*
 * Holds one category of forums read from a JSON object, namely its name, gid and
 * CommunityForumsWithFav entries, and counts while reading how many entries have a non-empty
 * favid.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.utils.CommunityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityCat{
	/**
	 * Filled only in the constructor, so a later setForums call leaves this count unchanged.
	 */
	private int SelectCount;//已收藏的版块数
	private String name;
	private String gid;
	private List<CommunityForumsWithFav> forums;
		
	public CommunityCat(JSONObject jsonObject){
		this.name = jsonObject.optString("name");
		this.gid = jsonObject.optString("gid");
		
		// forums stays null when the "forums" key is absent, so getForums callers must allow null.
		if(jsonObject.has("forums")){
			forums = new ArrayList<CommunityForumsWithFav>();
			JSONArray arr = jsonObject.optJSONArray("forums");
			for (int i = 0; i < arr.length(); i++) {
				CommunityForumsWithFav fav = new CommunityForumsWithFav(arr.optJSONObject(i));
				forums.add(fav);
				if(!TextUtils.isEmpty(fav.getFavid())){
					SelectCount++;
				}
			}
		}
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public List<CommunityForumsWithFav> getForums() {
		return forums;
	}
	public void setForums(List<CommunityForumsWithFav> forums) {
		this.forums = forums;
	}
	
	/**
	 * Delegates to CommunityUtil over the current forums list, which may be null.
	 */
	public boolean isHaveFav(){
		return CommunityUtil.ishaveFav_FavList(forums);
	}
    
	public int getSelectCount(){
		 return SelectCount;
	 }
}
