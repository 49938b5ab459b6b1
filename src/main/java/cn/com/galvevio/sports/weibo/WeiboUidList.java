/*
 * Holds two lookup tables loaded from JSON assets: team ids to team uids, and player ids to a
 * datafrom value. The constructor reads each asset, runs it through Html.fromHtml to drop markup
 * and decode entities, and parses the array into item lists. getInstance keeps the first instance
 * in a static field, so later calls reuse tables built from the first activity passed in. Lookups
 * scan the list linearly and return the first match or null.
 */
package cn.com.galvevio.sports.weibo;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;

import custom.android.util.Config;
import custom.android.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboUidList {
	
	public List<TeamIdUidItem> mList = null;
	
	public List<PlayerIdItem> mPlayerList = null;
	
	public static WeiboUidList weiboUidList;
	
	public WeiboUidList(Activity activity){
		init(getJsonFromAssert(activity));
		initPlayer(getPlayerJsonFromAssert(activity));
	}
	
	/**
	 * Only the first call uses its activity; later calls return the stored instance unchanged.
	 */
	public static WeiboUidList getInstance(Activity activity){
		if(weiboUidList == null){
			weiboUidList = new WeiboUidList(activity);
		}
	
		return weiboUidList;
	}

	/**
	 * Empty content leaves mList null. A JSON error keeps whatever items were added before it, or
	 * leaves mList null if the array itself did not parse.
	 */
	private void init(String content) {
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONArray jsonArray = new JSONArray(content);
				mList = new ArrayList<WeiboUidList.TeamIdUidItem>();
	            for (int i = 0; i < jsonArray.length(); i++) {
	            	// getJSONObject throws on an element that is not an object, which ends the
	            	// loop with earlier items kept.
	            	TeamIdUidItem item = new TeamIdUidItem(jsonArray.getJSONObject(i));
	                if (item != null) {
	                	mList.add(item);
	                }
	            }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void initPlayer(String content) {
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONArray jsonArray = new JSONArray(content);
				mPlayerList = new ArrayList<WeiboUidList.PlayerIdItem>();
	            for (int i = 0; i < jsonArray.length(); i++) {
	            	PlayerIdItem item = new PlayerIdItem(jsonArray.getJSONObject(i));
	                if (item != null) {
	                	mPlayerList.add(item);
	                }
	            }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getJsonFromAssert(Activity activity){
		String jsonAsset = "teamIdToWeibo.json";
		String data = FileUtil.getFromAsset(activity, jsonAsset);
		return Html.fromHtml(data).toString();
	}
	
	public String getPlayerJsonFromAssert(Activity activity){
		String jsonAsset = "PlayerIdToWeiboIdMapTable.json";
		String data = FileUtil.getFromAsset(activity, jsonAsset);
		return Html.fromHtml(data).toString();
	}
	
	public String getTeamUid(String team_id){
		Config.e(team_id);
		String uid = null;
		// An empty team_id breaks on the first pass and gives null. With duplicate ids, the first
		// entry wins.
		for (TeamIdUidItem item : mList) {
			if(TextUtils.isEmpty(team_id)){
				break;
			}
			if(team_id.equals(item.getTeam_id())){
				uid = item.getTeam_uid();
				break;
			}
		}
		
		return uid;
	}
	
	public String getPlayerUid(String player_id){
		Config.e(player_id);
		String uid = null;
		for (PlayerIdItem item : mPlayerList) {
			if(TextUtils.isEmpty(player_id)){
				break;
			}
			if(player_id.equals(item.getPlayer_id())){
				// The value returned as the uid is the item's datafrom field.
				uid = item.getDatafrom();
				break;
			}
		}
		
		return uid;
	}
	
	public List<TeamIdUidItem> getmList() {
		return mList;
	}

	public void setmList(List<TeamIdUidItem> mList) {
		this.mList = mList;
	}

	public class PlayerIdItem{
		public String player_id = null;
		public String datafrom = null;
		
		/**
		 * Absent keys stay null. optString turns a number into text, so "player_id":42 is stored
		 * as "42" and matches getPlayerUid("42").
		 */
		public PlayerIdItem(JSONObject jsonObject){
            if (jsonObject != null) {
                if (jsonObject.has("player_id")) {
                	player_id = jsonObject.optString("player_id");
                }
                if (jsonObject.has("datafrom")) {
                	datafrom = jsonObject.optString("datafrom");
                }
            }
		}
		
		public String getPlayer_id() {
			return player_id;
		}

		public void setPlayer_id(String player_id) {
			this.player_id = player_id;
		}

		public String getDatafrom() {
			return datafrom;
		}

		public void setDatafrom(String datafrom) {
			this.datafrom = datafrom;
		}
	}
	
    public class TeamIdUidItem{
    	public String team_uid = null;
    	public String team_id = null;
    	
        public TeamIdUidItem(JSONObject jsonObject) {
            if (jsonObject != null) {
                // Same rule as PlayerIdItem: missing keys stay null, and numeric values are kept
                // as their string form.
                if (jsonObject.has("team_uid")) {
                    team_uid = jsonObject.optString("team_uid");
                }
                if (jsonObject.has("team_id")) {
                	team_id = jsonObject.optString("team_id");
                }
            }
        }

		public String getTeam_uid() {
			return team_uid;
		}

		public void setTeam_uid(String team_uid) {
			this.team_uid = team_uid;
		}

		public String getTeam_id() {
			return team_id;
		}

		public void setTeam_id(String team_id) {
			this.team_id = team_id;
		}
        
    }
}
