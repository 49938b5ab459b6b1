/*
 * Parses the server's followed-teams JSON, which is shaped as result with status and data, and
 * mirrors it into TeamAttentionsTable and MainHotTable under the "attention" category. parserList
 * replaces both tables with the full team and match lists. parserUpdata applies one team change,
 * then deletes or upserts each match according to the action flag given to the constructor.
 * parserMyMatchUpdate only builds the match list and does not touch the database. While building
 * matchList, setMatchList also records the date, time and status of the boundary matches and the
 * size of the "full" block for callers to read back.
 */
package cn.com.galvevio.sports.client;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.db.MainHotTable;
import cn.com.galvevio.sports.db.TeamAttentionsTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注内容解析
 */
public class AttentionsParser extends BaseResult{
	
	private List<AttentionsItem> teamList = null;
	private List<MainHotItem> matchList = null;
	/**
	 * Compared in UpdateMatchList: "0" deletes each received match, "1" inserts or updates it, and
	 * the default empty string does neither.
	 */
	private String action = "";//0删除，1更新
	
	private int fullListSize;
	private String preDate = null;
	private String preTime = null;
	private String preStatus = null;
	private String fullDate = null;
	private String fullTime = null;
	private String fullStatus = null;
	/**
	 * Stays the empty string unless parserMyMatchUpdate sets it. initMatchList places full/cur/pre
	 * boundary tags only when this is null.
	 */
	private String direct = "";
	
	public AttentionsParser(){
		
	}
	
	public AttentionsParser(String actionFlag){
		action = actionFlag;
	}
	
	/**
	 * Empty input sets code -1. Malformed JSON only prints the stack trace and leaves the code as
	 * it was.
	 */
	public void parserList(String json) {
		if(TextUtils.isEmpty(json)){
			setCode(-1);
		}else{
			try {
				JSONObject jsonObj = new JSONObject(json);
				
				if (jsonObj != null) {
					
					jsonObj = jsonObj.optJSONObject("result");
					if (jsonObj != null) {
						setResultStatus(jsonObj.optJSONObject("status"));
						setList(jsonObj.optJSONObject("data"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void parserUpdata(String json) {
		if(TextUtils.isEmpty(json)){
			setCode(-1);
		}else{
			try {
				JSONObject jsonObj = new JSONObject(json);
				
				if (jsonObj != null) {
					jsonObj = jsonObj.optJSONObject("result");
					if (jsonObj != null) {
						// Status is applied before UpdateData runs, because UpdateMatchList checks
						// getCode() against SinaHttpResponse.Success for every match.
						setResultStatus(jsonObj.optJSONObject("status"));
						UpdateData(jsonObj.optJSONObject("data"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void parserMyMatchUpdate(String json, String direct) {
		if(TextUtils.isEmpty(json)){
			setCode(-1);
		}else{
			// Stored before parsing because initMatchList reads it for every match it tags.
			this.direct = direct;
			try {
				JSONObject jsonObj = new JSONObject(json);
				
				if (jsonObj != null) {
					jsonObj = jsonObj.optJSONObject("result");
					if (jsonObj != null) {
						setResultStatus(jsonObj.optJSONObject("status"));
						setMyMatchList(jsonObj.optJSONObject("data"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void setMyMatchList(JSONObject jsonObject) {
		if (jsonObject != null) {

			setMatchList(jsonObject.optJSONObject("match"));

		}
	}
	
	/**
	 * Each table is cleared and refilled only when its list is non-empty, so an empty or missing
	 * "team" array or "match" object keeps the rows already stored. Any exception during these
	 * writes is swallowed.
	 */
	private void setList(JSONObject jsonObject) {
		if(jsonObject != null){
			try {
			setTeamList(jsonObject.optJSONArray("team"));
			setMatchList(jsonObject.optJSONObject("match"));
			
			if(teamList != null && teamList.size() > 0){
				deleteDB();
				saveToDB(teamList);
			}
			
			if(matchList != null && matchList.size() > 0){
				deleteMainHotTabDB("attention");
				saveToMainHotDB("attention", matchList);
			}
			
			}catch(Exception e) {
				
			}
		}
	}
	
	private void UpdateData(JSONObject jsonObject){
		if(jsonObject != null){
			UpdateTeam(jsonObject.optJSONObject("team"));
			UpdateMatchList(jsonObject.optJSONObject("match"));
		}
	}
	
	private void UpdateTeam(JSONObject jsonObject){
		if(jsonObject != null){
			AttentionsItem item = new AttentionsItem(jsonObject);
			
			// A flag of 0 removes the team by id. Any other value, including the default 1,
			// inserts or updates it.
			if(item.getFlag() == 0){
				deleteDB(item.getTeam_id());
			}else{
				UpdateTeamToDB(item);
			}
		}
	}
	
	private void UpdateMatchList(JSONObject jsonObj){
		if(jsonObj != null){
			// Handles the three blocks in the order full, cur, pre. Each match is written on its
			// own, so a missing block is simply skipped.
			UpdateMatchList(jsonObj.optJSONArray("full"));
			UpdateMatchList(jsonObj.optJSONArray("cur"));
			UpdateMatchList(jsonObj.optJSONArray("pre"));
		}
	}
	
	private void UpdateMatchList(JSONArray jsonArray){
		if(jsonArray != null){
			JSONObject jsonObj = null;
			for ( int i = 0 ; i < jsonArray.length(); i++)
			{
				jsonObj = jsonArray.optJSONObject(i);
				MainHotItem item = new MainHotItem(jsonObj);
				item.setCategory("attention");
				// Both branches need a successful status. With any action string other than "0" or
				// "1", the match is parsed but nothing is written.
				if(getCode() == SinaHttpResponse.Success && action.equals("0")){
					DeteleHotItemToDB(item);
				}
				if(getCode() == SinaHttpResponse.Success && action.equals("1")){
					UpdateHotItemToDB(item);
				}
				
			}
		}
	}
	
	private void setTeamList(JSONArray jsonArray) {
		
		if (jsonArray != null) {
			
			teamList = new ArrayList<AttentionsItem>();		
		
			JSONObject jsonObj = null;
			for ( int i = 0 ; i < jsonArray.length(); i++)
			{
				jsonObj = jsonArray.optJSONObject(i);
				AttentionsItem item = new AttentionsItem(jsonObj);
				teamList.add(item);
			}
		}
	}
		
	private void setMatchList(JSONObject jsonObject) {
		
		if (jsonObject != null) {
			
			matchList = new ArrayList<MainHotItem>();
			
			List<MainHotItem> list = null;
			list = initMatchList(jsonObject.optJSONArray("full"),"full");
			if (list != null && list.size() > 0) {
				matchList.addAll(list);
				// Index 0 is always the date header that initMatchList inserts. When its title is
				// null, the date, status and time are taken from index 1, the first match of the
				// block.
				if(list.get(0).getTitle() != null){
					fullDate = list.get(0).getDate();
					fullStatus = String.valueOf(list.get(0).getStatus());
					fullTime = list.get(0).getTime();
				}else{
					fullDate = list.get(1).getDate();
					fullStatus = String.valueOf(list.get(1).getStatus());
					fullTime = list.get(1).getTime();
				}
				// Counts the inserted date headers as well as the matches, so three matches on two
				// dates give 5.
				fullListSize = list.size();
			}
			
			list = initMatchList(jsonObject.optJSONArray("cur"),"cur");
			if (list != null && list.size() > 0) {
				matchList.addAll(list);
			}
			
			list = initMatchList(jsonObject.optJSONArray("pre"),"pre");
			if (list != null && list.size() > 0) {
				// The pre values come from the last entry, the opposite end from where the full
				// values are taken.
				preDate = list.get(list.size()-1).getDate();
				preStatus = String.valueOf(list.get(list.size()-1).getStatus());
				preTime = list.get(list.size()-1).getTime();
				matchList.addAll(list);
			}
		}
	}
	
	private List<MainHotItem> initMatchList(JSONArray jsonArray ,String tag){
		if(jsonArray == null){
			return null;
		}else{
			MainHotItem item = null;
			List<MainHotItem> list = new ArrayList<MainHotItem>();
			
			JSONObject jsonObj = null;
			String zhou = null;
			for ( int i = 0 ; i < jsonArray.length(); i++)
			{
				jsonObj = jsonArray.optJSONObject(i);
				item = new MainHotItem(jsonObj);
				item.setCategory("attention");
				// zhou starts null, so the first match always gets a header. Later matches get one
				// only when their date differs from the previous match's. For example, dates A, A,
				// B yield header A, match, match, header B, match.
				if (!item.getDate().equals(zhou)) {
					zhou = item.getDate();
					MainHotItem zhouItem = new MainHotItem();
					if (item.getStatus() == 2) {
						zhouItem.setStatus_cn(item.getStatus_cn());
					}
					zhouItem.setFlag1(zhou);
					list.add(zhouItem);
				}
				
				// With direct null, the last match of "full" and the first match of "cur" or "pre"
				// are tagged with their block name, and every other match has its tag cleared.
				// With any non-null direct, no match is tagged.
				if((i == jsonArray.length()-1 && tag.equals("full")) && direct == null){
					item.setFull_cur_pre_tag(tag);
				}else if(i == 0 && !tag.equals("full") && direct == null){
					item.setFull_cur_pre_tag(tag);
				}else{
					item.setFull_cur_pre_tag(null);
				}
				
				if(item != null){
					list.add(item);
				}
			}
			
			return list;
		}
	}
	
	private void UpdateHotItemToDB(MainHotItem item){
		if(item == null || TextUtils.isEmpty(item.getCategory())){
			return;
		}
		
		// An upsert keyed by category and livecast id, so receiving the same match twice leaves a
		// single row.
		if(MainHotTable.isExist(item.getCategory(), item.getLivecast_id())){
			MainHotTable.Update(item.getCategory(), item.getLivecast_id(), item.getContentValues());
		}else{
			MainHotTable.insert(item.getContentValues());
		}
	}
	private void DeteleHotItemToDB(MainHotItem item){
		
		// Deletes by livecast id within the fixed "attention" category, whatever category the item
		// carries.
		MainHotTable.delete("attention", item.getLivecast_id());
	}
	
	private void UpdateTeamToDB(AttentionsItem item){
		if(item == null || TextUtils.isEmpty(item.getTeam_id())){
			return;
		}

		AttentionsItem temp = new AttentionsItem();
		Cursor cur = TeamAttentionsTable.getCursor(item.getTeam_id());
		// If several rows share the id, the last one read wins. If there are none, temp keeps a
		// null team_id, which selects the insert branch.
		while(cur.moveToNext()){
			temp = new AttentionsItem(cur);
		}
		cur.close();
		
		if(TextUtils.isEmpty(temp.getTeam_id())){
			TeamAttentionsTable.insert(SportsApp.getDatabase().getDatabase(), item.getContentValues());
		}else{
			TeamAttentionsTable.update(temp.getTeam_id(), item.getContentValues());
		}
	}
	
	private void deleteMainHotTabDB(String cate) {
		MainHotTable.delete(cate);
	}

	private void saveToMainHotDB(String cate, List<MainHotItem> list) {

		ContentValues values = null;
		for (MainHotItem item : list) {
			values = item.getContentValues();
			MainHotTable.insert(values);
		}
	}
	
	private void deleteDB(){
		TeamAttentionsTable.deleteAll();
	}
	private void deleteDB(String teamId){
		TeamAttentionsTable.delete(teamId);
	}
	
	/**
	 * Inserts one row per item with no duplicate check; setList clears the table before calling
	 * this.
	 */
	private void saveToDB(List<AttentionsItem> list) {

		ContentValues values = null;
		for (AttentionsItem item : list) {
			values = item.getContentValues();
			TeamAttentionsTable.insert(SportsApp.getDatabase().getDatabase(), values);
		}
	}

	public int getFullListSize() {
		return fullListSize;
	}

	public void setFullListSize(int fullListSize) {
		this.fullListSize = fullListSize;
	}

	public List<MainHotItem> getMatchList() {
		return matchList;
	}

	public void setMatchList(List<MainHotItem> matchList) {
		this.matchList = matchList;
	}

	public String getPreDate() {
		return preDate;
	}

	public void setPreDate(String preDate) {
		this.preDate = preDate;
	}

	public String getPreTime() {
		return preTime;
	}

	public void setPreTime(String preTime) {
		this.preTime = preTime;
	}

	public String getPreStatus() {
		return preStatus;
	}

	public void setPreStatus(String preStatus) {
		this.preStatus = preStatus;
	}

	public String getFullDate() {
		return fullDate;
	}

	public void setFullDate(String fullDate) {
		this.fullDate = fullDate;
	}

	public String getFullTime() {
		return fullTime;
	}

	public void setFullTime(String fullTime) {
		this.fullTime = fullTime;
	}

	public String getFullStatus() {
		return fullStatus;
	}

	public void setFullStatus(String fullStatus) {
		this.fullStatus = fullStatus;
	}
		
}
