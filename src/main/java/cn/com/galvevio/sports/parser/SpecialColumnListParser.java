/*
 * Parses a special column list response. parse reads data.total first and walks data.list only
 * when total is positive. For each entry it appends one SpecialColumn carrying the entry's fields,
 * the latest message title, and its monitor and pv url lists.
 */
package cn.com.galvevio.sports.parser;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialColumnListParser extends BaseParser {
	/**
	 * Entries build up across parse calls, because the list is never cleared.
	 */
	public List<SpecialColumn> list = new ArrayList<>();
	private int total;
	private void parseCount(JSONObject refer) {
		if(refer == null){
			// A missing data object or list marks the parse failed with code -3.
			setCode(-3);
			return;
		}
		// total comes from the server, not from the list length; a total of 0 skips the list even
		// when entries exist.
		total = refer.optInt("total");
	}
	private void parseSpecialColumnList(JSONArray refer){
		if(refer == null){
			setCode(-3);
			return;
		}
		int len = refer.length();
		
		for(int i =0;i < len;i++){
			SpecialColumn item=new SpecialColumn();
			JSONObject temp = refer.optJSONObject(i);
			item.id = temp.optString("_id");
			item.title = temp.optString("title");
			item.desc = temp.optString("desc");
			item.pic = temp.optString("pic");
			item.fansNum = temp.optInt("fans_num");
			item.type = temp.optString("data_source");
			item.feedId = temp.optString("feed_id");
			item.videoParams = temp.optString("video_play_url");
			item.adParams = temp.optString("qingyang_wm");
			JSONObject dataObject = temp.optJSONObject("data");
			if(dataObject != null) {
				// lastMsg is the title of the entry's nested data object, and stays unset when
				// that object is absent.
				item.lastMsg = dataObject.optString("title");
			}
			handleMonitor(item,temp);
			sendPv(item,temp);
			list.add(item);
		}
	}
	
	private void handleMonitor(SpecialColumn item,JSONObject temp){
		JSONArray array = temp.optJSONArray("monitor");
		if(array != null && array.length() > 0){
			for(int i =0 ;i < array.length();i++){
				try {
					// An element that getString rejects is logged and skipped, and the remaining
					// urls are still added.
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
		}
	}
	
	@Override
    public void parse(String data) {
        super.parse(data);

        if(getCode() == 0){
        	parseCount(getObj().optJSONObject("data"));
        	if(total > 0){
        		parseSpecialColumnList(getObj().optJSONObject("data").optJSONArray("list"));
        	}
        }
	}
	
}
