/*
 * Parses a JSON response into an album header and a list of atlas items. All the work happens in
 * the constructor. An empty string or malformed JSON calls Errored(). Otherwise any status block
 * goes to BasicParser.status, and the album and data.item array are read only when getCode() is 0
 * afterwards. getAlbum stays null without an album key, and getList stays empty when data or item
 * is missing.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.client.Album;
import cn.com.galvevio.sports.client.AtlasItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图集解析
 * 
 */
public class AtlasParser extends BasicParser {	
	private Album album;
	private List<AtlasItem> list = new ArrayList<AtlasItem>();
	
	/**
	 * 分析类
	 * @param json
	 */
	public AtlasParser(String json) {
		if(TextUtils.isEmpty(json)){
			this.Errored();
		} else {		
			JSONObject jsonObj = null;
			try{
				jsonObj = new JSONObject(json);
				if(jsonObj.has("status")) super.status(jsonObj);
			} catch (JSONException e) {
				this.Errored();
				e.printStackTrace();
			}
			
			if(getCode() == 0) {
				if(jsonObj.has("album")) album = new Album(jsonObj.optJSONObject("album"));
				if(jsonObj.has("data")) setList(jsonObj.optJSONObject("data"));
			}
		}
	}
	
	/**
	 * 设置图集列表
	 * @param jsonObj
	 */
	private void setList(JSONObject jsonObj) {
		if(jsonObj.has("item")) setList(jsonObj.optJSONArray("item")); 
	} 
	
	/**
	 * 设置图片列表
	 * @param jsonArray
	 */
	private void setList(JSONArray jsonArray) {
		if(jsonArray != null) {			
			list.clear();
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.optJSONObject(i);
				list.add(new AtlasItem(jsonObj));
			}
		}
	}
	
	/**
     * 获取图集专辑
     * @return 图集专辑
     */
	public Album getAlbum() {
		return album;
	} 
	
	/**
     * 获取图集列表
     * @return 图集列表
     */
	public List<AtlasItem> getList() {
		return list;
	} 
}
