/*
 * Holds one video album's metadata as strings and fills them from JSON text in decodeJSON, reading
 * each field from the key of the same name; all fields start as "" so an undecoded bean never
 * exposes null.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

/**
 * 微看点视频专辑的JavaBean
 * 
 */
@JsonReaderClass
public class WeiBoVideoAlbum extends BaseJSONParserBean {

	private static final long serialVersionUID = -222046563638528732L;

	@JsonReaderField
	public String album_type = "";
	
	@JsonReaderField
	public String album_name = "";
	
	@JsonReaderField
	public String album_pic = "";
	
	@JsonReaderField
	public String album_intro = "";
	
	@JsonReaderField
	public String album_cate_name = "";
	
	@JsonReaderField
	public String album_cate_id = "";
	
	@JsonReaderField
	public String album_id = "";
	
	@JsonReaderField
	public String album_video_count = "";
	
	@JsonReaderField
	public String album_play_times = "";
	
	@JsonReaderField
	public String album_insert_time = "";

	@Override
	public void decodeJSON(String json) throws Exception {
		
		// Null or empty text leaves every field unchanged.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		// Malformed text throws here, before any field is assigned.
		JSONObject jsonObject = new JSONObject(json);
		// optString gives "" for a missing key and the text form of other values, so a number 12
		// is stored as "12".
		album_type = jsonObject.optString("album_type");
		album_name = jsonObject.optString("album_name");
		album_pic = jsonObject.optString("album_pic");
		album_intro = jsonObject.optString("album_intro");
		album_cate_name = jsonObject.optString("album_cate_name");
		album_cate_id = jsonObject.optString("album_cate_id");
		album_id = jsonObject.optString("album_id");
		album_video_count = jsonObject.optString("album_video_count");
		album_play_times = jsonObject.optString("album_play_times");
		album_insert_time = jsonObject.optString("album_insert_time");
	}
}
