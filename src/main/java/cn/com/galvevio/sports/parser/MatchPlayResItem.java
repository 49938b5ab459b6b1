/*
 * Holds the video-stream reply for a live match page, filled field by field from a JSON object by
 * parserData. The scenes array is not set by parserData.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

/**
 * 比赛直播界面里的 视频流的 请求返回结果
 */
public class MatchPlayResItem {

	public boolean has_video_stream;
	public boolean has_audio_only_stream;
	public int multi_scene;
	public String program_id;
	public String program_token;
	public String title;
	public String short_title;
	public String start_time;
	public String end_time;
	
	public String[] scenes;

	private JSONObject mJSONObject;
	
	public MatchPlayResItem(){
		
	}
	 
	/**
	 * A null object leaves every field at its default and keeps toString returning null.
	 */
	public void parserData(JSONObject object){
		
		if(object!=null){
			mJSONObject = object;
			
			has_video_stream = object.optBoolean("has_video_stream");
			has_audio_only_stream = object.optBoolean("has_audio_only_stream");
			title = object.optString("title");
			short_title = object.optString("short_title");
			
			// optInt gives 0 when the key is missing or not numeric.
			multi_scene = object.optInt("multi_scene");
			program_token = object.optString("program_token");
			program_id = object.optString("program_id");
			start_time = object.optString("start_time");
			end_time = object.optString("end_time");
			
		}
	}

	@Override
	public String toString() {
		return mJSONObject == null ? null : mJSONObject.toString();
	}
	
	
}
