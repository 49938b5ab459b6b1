package cn.com.galvevio.sports.client;

import java.io.Serializable;

import org.json.JSONObject;

public class Video implements Serializable{
	
	private static final long serialVersionUID = -579393995225259929L;
	
	/**
	 * Accepts null, and missing keys read as 0 or "" instead of throwing.
	 */
	public Video(JSONObject json){
		if(json != null){
			long normal = json.optLong("normal");
			long ipad = json.optLong("ipad");
			long length = json.optLong("length");
			String url = json.optString("url");
			String h264 = json.optString("url");
			String vid = json.optString("vid");
			String thumb = json.optString("thumb");
			String android_url = json.optString("android_url");
			String ads_flag = json.optString("ads_flag");
			String video_id = json.optString("video_id");
		}
	}
	
}
