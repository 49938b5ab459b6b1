/*
 * Holds one news or video entry built from a JSON object, with plain getters and setters. The four
 * video fields come from the nested "video_info" object rather than the top level. isReaded(int)
 * answers whether the entry's url appears in the read list of one of two activities.
 */
package cn.com.galvevio.sports.client;

import android.graphics.Bitmap;

import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.app.SecondContentActivity;

import org.json.JSONObject;

public class InformationItem {
	private String id = null;
	private String news_type = null;
	private String url = null;
	private String title = null;
	private String image = null;
	private String video_type = null;
	private JSONObject video_info = null;
	private String match_time = null;			//赛事时间
	private String ipad_vid=null;
	private String time_length=null;
	private String play_times=null;
	private String pub_time=null;				//发布时间
	private String comment_count = null;
	/**
	 * Set only through setReaded; isReaded(int) never reads it and checks the activity lists
	 * instead.
	 */
	protected boolean isReaded = false;
	/**
	 * Never filled from JSON; only setBitmap sets it.
	 */
	private Bitmap bitmap = null;
	
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getIpad_vid() {
		return ipad_vid;
	}

	public void setIpad_vid(String ipad_vid) {
		this.ipad_vid = ipad_vid;
	}

	public String getTime_length() {
		return time_length;
	}

	public void setTime_length(String time_length) {
		this.time_length = time_length;
	}

	public String getPlay_times() {
		return play_times;
	}

	public void setPlay_times(String play_times) {
		this.play_times = play_times;
	}

	/**
	 * A null argument leaves every field null; for a non-null object, fields read with optString
	 * are not null even when their key is absent.
	 */
	public InformationItem(JSONObject param){
		if(param != null){
			this.id = param.optString("id");
			this.news_type = param.optString("news_type");
			this.url = param.optString("url");
			this.title = param.optString("title");
			this.image = param.optString("image");
			this.video_type = param.optString("video_type");
			// optJSONObject gives null when video_info is missing or not an object.
			this.video_info = param.optJSONObject("video_info");
			// Without video_info, match_time, ipad_vid, time_length and play_times stay null.
			if(video_info!=null){
				this.match_time = video_info.optString("match_time");
				this.ipad_vid = video_info.optString("ipad_vid");
				this.time_length = video_info.optString("time_length");
				this.play_times = video_info.optString("play_times");
			}
			this.pub_time = param.optString("pub_time");
			this.comment_count = param.optString("comment_count");
		}
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNews_type() {
		return news_type;
	}
	public void setNews_type(String news_type) {
		this.news_type = news_type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getVideo_type() {
		return video_type;
	}
	public void setVideo_type(String video_type) {
		this.video_type = video_type;
	}
	public String getMatch_time() {
		return match_time;
	}
	public void setMatch_time(String match_time) {
		this.match_time = match_time;
	}
	public String getPub_time() {
		return pub_time;
	}
	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
	}
	public String getComment_count() {
		return comment_count;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
	
	/**
	 * 新闻是否已经被阅读过了 1查SecondContentActivity的已读列表，2查MainActivity的已读列表
	 */
	public boolean isReaded(int biaoshi){
		// A null url gives false for any flag, as does a flag other than 1 or 2. A flag of 1 whose
		// url is not found falls through to the flag-2 test, which then fails.
		if(this.url!=null){
			if(biaoshi==1){
				if(SecondContentActivity.getReadList().contains(this.url)){
					return true;
				}
			}if(biaoshi==2){
				if(MainActivity.getReadList().contains(this.url)){
					return true;
				}
			}
		}return false;
	}
	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}
	
}
