/*
 * Loads two bundled JSON tables into memory and answers lookups against them: team ids map to a
 * team uid, and player ids map to a datafrom value. getInstance creates one shared instance. Its
 * constructor reads each asset, turns it into plain text with Html.fromHtml, and parses that text
 * as a JSON array into a list of items. getTeamUid and getPlayerUid then scan those lists in order
 * and return the first matching value, or null.
 */
package cn.com.galvevio.sports.login.weibo;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.core.log.Logger;

import com.base.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboUidList {
	public List<TeamIdUidItem> mList=null;
	public List<PlayerIdItem> mPlayerList=null;
	public static WeiboUidList weiboUidList;
	/**
	 * Builds the instance on the first call only; later calls ignore pActivity and return the same
	 * object.
	 */
	public static WeiboUidList getInstance(Activity pActivity){
		if(weiboUidList==null){
			weiboUidList=new WeiboUidList(pActivity);
		}
		return weiboUidList;
	}
	public WeiboUidList(Activity pActivity) {
		String json=getJsonFromAssert(pActivity);
		init(json);
		String playerjson=getPlayerJsonFromAssert(pActivity);
		initPlayer(playerjson);
	}

	/**
	 * Empty text leaves mList null. mList is assigned before the loop, so a JSONException partway
	 * through leaves it holding only the items parsed before the bad entry.
	 */
	private void init(String pJson){
		if (TextUtils.isEmpty(pJson)) {
			return;
		}
		try {
			JSONArray jsonarry=new JSONArray(pJson);
			mList=new ArrayList<TeamIdUidItem>();
			for(int i=0;i<jsonarry.length();i++){
				TeamIdUidItem item=new TeamIdUidItem(jsonarry.getJSONObject(i));
				mList.add(item);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}
	private void initPlayer(String pJson){
		if (TextUtils.isEmpty(pJson)) {
			return;
		}
		try {
			JSONArray jsonarry=new JSONArray(pJson);
			mPlayerList=new ArrayList<PlayerIdItem>();
			for(int i=0;i<jsonarry.length();i++){
				PlayerIdItem item=new PlayerIdItem(jsonarry.getJSONObject(i));
				mPlayerList.add(item);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	public String getJsonFromAssert(Activity pActivity){
		String s=FileUtils.readAssetFile(pActivity,"teamIdToWeibo.json");
		// Html.fromHtml turns any HTML markup or entities in the asset into plain text before the
		// text is parsed as JSON.
		Spanned html=Html.fromHtml(s);
		return html.toString();
	}
	public String getPlayerJsonFromAssert(Activity pActivity){
		String s=FileUtils.readAssetFile(pActivity,"PlayerIdToWeiboIdMapTable.json");
		Spanned html=Html.fromHtml(s);
		return html.toString();
	}
	/**
	 * Compares data_from with each item's player_id and returns that item's datafrom. For example,
	 * "101" matching an item whose player_id is "101" returns that item's datafrom. Empty input
	 * returns null once the loop reaches its first item.
	 */
	public String getPlayerUid(String data_from){
		Logger.DebugLog(data_from);
		for(PlayerIdItem playerIdItem:mPlayerList){
			if (TextUtils.isEmpty(data_from)) {
				return null;
			}
			if (data_from.equals(playerIdItem.getPlayer_id())) {
				return playerIdItem.getDatafrom();
			}
		}
		return null;
	}


	/**
	 * Same linear scan as getPlayerUid, but compares team_id and returns team_uid; the first match
	 * wins if ids repeat.
	 */
	public String getTeamUid(String team_id){
		Logger.DebugLog(team_id);
		for(TeamIdUidItem item:mList){
			if (TextUtils.isEmpty(team_id)) {
				return null;
			}
			if (team_id.equals(item.getTeam_id())) {
				return item.getTeam_uid();
			}
		}
		return null;
	}

	public List<TeamIdUidItem> getmList() {
		return mList;
	}

	public void setmList(List<TeamIdUidItem> mList) {
		this.mList = mList;
	}

	/**
	 * 球队id对应的uid
	 * */

	public class TeamIdUidItem{
		public String team_uid=null;
		public String team_id=null;
		/**
		 * A missing key leaves its field null. optString coerces non-string values, so a numeric
		 * team_id of 123 is stored as "123" and still equals a lookup for "123".
		 */
		public TeamIdUidItem(JSONObject obj)  {
			if(obj==null){
				return;
			}
			if(obj.has("team_uid")){
				team_uid=obj.optString("team_uid");
			}
			if(obj.has("team_id")){
				team_id=obj.optString("team_id");
			}
		}

		public String getTeam_id() {
			return team_id;
		}

		public String getTeam_uid() {
			return team_uid;
		}

		public void setTeam_id(String team_id) {
			this.team_id = team_id;
		}

		public void setTeam_uid(String team_uid) {
			this.team_uid = team_uid;
		}
	}

	/**
	 * 球员id对应的datafrom
	 * */

	public class PlayerIdItem{
		public String player_id=null;
		public String datafrom=null;
		/**
		 * Same parsing rules as TeamIdUidItem: absent keys stay null and numbers become their
		 * string form.
		 */
		public PlayerIdItem(JSONObject obj)  {
			if(obj==null){
				return;
			}
			if(obj.has("player_id")){
				player_id=obj.optString("player_id");
			}
			if(obj.has("datafrom")){
				datafrom=obj.optString("datafrom");
			}
		}

		public String getDatafrom() {
			return datafrom;
		}

		public String getPlayer_id() {
			return player_id;
		}

		public void setDatafrom(String datafrom) {
			this.datafrom = datafrom;
		}

		public void setPlayer_id(String player_id) {
			this.player_id = player_id;
		}
	}



}
