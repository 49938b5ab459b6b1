/*
 * Reads one video entry from a json object and exposes four of its values: ipad as a long, and
 * vid, thumb and android_url as strings.
 */
package cn.com.galvevio.sports.client;

import java.io.Serializable;

import org.json.JSONObject;

public class Video implements Serializable{
	
	private static final long serialVersionUID = -579393995225259929L;

	private long ipad;
	private String vid;
	private String thumb;
	private String android_url;
	
	/**
	 * A missing string key yields an empty string and a missing or non-numeric ipad yields 0; a
	 * null json leaves the strings null and ipad 0.
	 */
	public Video(JSONObject json){
		if(json != null){
			long normal = json.optLong("normal");
			ipad = json.optLong("ipad");
			long length = json.optLong("length");
			String url = json.optString("url");
			String h264 = json.optString("url");
			vid = json.optString("vid");
			thumb = json.optString("thumb");
			android_url = json.optString("android_url");
			String ads_flag = json.optString("ads_flag");
			String video_id = json.optString("video_id");
		}
	}
	
	public long getIpad() {
		return ipad;
	}

	public String getVid() {
		return vid;
	}

	public String getThumb() {
		return thumb;
	}

	public String getAndroid_url() {
		return android_url;
	}
}
