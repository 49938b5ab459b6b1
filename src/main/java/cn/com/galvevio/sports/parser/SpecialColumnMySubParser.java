/*
 * Parses special columns from a top-level data array. Each column is stored into
 * SpecialColumnTable and appended to the list. All inserts from one parse run inside a single
 * database transaction. When isSendPv is set, each column's pv urls are reported through ADModel
 * as that column is parsed.
 */
package cn.com.galvevio.sports.parser;

import com.sydevo.sports.ad_sdk.ADModel;

import android.database.sqlite.SQLiteDatabase;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.SpecialColumnTable;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialColumnMySubParser extends BaseParser {
	public List<SpecialColumn> list = new ArrayList<>();
	/**
	 * Must be set before parse, because it decides whether pv urls are reported while parsing.
	 */
	public boolean isSendPv = false;
	private int total;
	private void parseCount(JSONArray refer) {
		if(refer == null){
			setCode(-3);
			return;
		}
		// Here total is just the array length, so any non-empty array is parsed.
		total = refer.length();
	}
	private void parseSpecialColumnList(JSONArray refer){
		if(refer == null){
			setCode(-3);
			return;
		}
		int len = refer.length();
		SQLiteDatabase sqLiteDatabase=SportsApp.getDatabase().getDatabase();
		// The transaction is always ended in finally, but it is marked successful only after every
		// entry is inserted, so an exception midway commits none of this parse's inserts.
		sqLiteDatabase.beginTransaction();
		try {
		for(int i =0;i < len;i++){
			SpecialColumn item=new SpecialColumn();
			JSONObject temp = refer.optJSONObject(i);
			item.id = temp.optString("_id");
			item.title = temp.optString("title");
			item.pic = temp.optString("pic");
			// Stores the entry's numeric total as text; a missing total becomes "0".
			item.unReadCount = String.valueOf(temp.optInt("total"));
			item.type = temp.optString("data_source");
			item.adParams = temp.optString("qingyang_wm");
			item.feedId = temp.optString("feed_id");
			item.videoParams = temp.optString("video_play_url");
			item.fansNum = temp.optInt("fans_num");
			item.desc = temp.optString("desc");
			JSONObject dataObject = temp.optJSONObject("data");
			if(dataObject != null) {
				item.lastMsg = dataObject.optString("title");
			}
			handleMonitor(item,temp);
			sendPv(item,temp);
			SpecialColumnTable.insertColumn(sqLiteDatabase,item);
			list.add(item);
		}
		sqLiteDatabase.setTransactionSuccessful();
		} finally {
		sqLiteDatabase.endTransaction();
		}
	}
	
	private void handleMonitor(SpecialColumn item,JSONObject temp){
		JSONArray array = temp.optJSONArray("monitor");
		if(array != null && array.length() > 0){
			for(int i =0 ;i < array.length();i++){
				try {
					item.monitorUrls.add(array.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void sendPv(SpecialColumn item,JSONObject temp){
		JSONArray array = temp.optJSONArray("pv");
		if(array != null && array.length() > 0){
			for(int i =0;i < array.length();i++){
				try {
					item.pvUrls.add(array.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Reporting happens per column, and only when that column's pv array is non-empty.
			if(isSendPv)
			ADModel.SendDetectToSax(item.pvUrls);
		}
	}
	
	@Override
    public void parse(String data) {
        super.parse(data);

        if(getCode() == 0){
        	parseCount(getObj().optJSONArray("data"));
        	if(total > 0){
        		parseSpecialColumnList(getObj().optJSONArray("data"));
        	}
        }
	}
	
}
