/*
 * Reads one news row from a JSON object into a serializable item, either as a list entry
 * (setNewsItem) or as a video entry (setVideoItem), each mapping its own key names onto the same
 * fields. List entries have two layouts: when pub_time is missing, the alternate keys are read and
 * news_type is derived from media_type and the URL. Both readers return the item itself for
 * chaining and leave it unchanged when given null.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class NewsItem implements Serializable {
	private static final long serialVersionUID = 1214L;

	/**
	 * Row kind read by the list: setNewsItem marks every parsed row DATA, while TITLE is only ever
	 * set from outside through setType.
	 */
	public enum TYPE {
		DATA, TITLE
	}

	private String id;
	private String url;
	private String title;
	private String image;
	private String video_type;
	private String match_time;
	private String ipad_vid;
	private String time_length;
	private String play_times;
	private String pub_time;
	private String comment_count;
	private String from;
	private String short_title;
	private String desc;

	// ads
	private String imagelink;
	private String newsid;
	private String ads_flag;

	private TYPE type;
	private String news_type;
	private String adimage;

	/**
	 * Set only by setVideoItem, so an item filled through setNewsItem always reports false.
	 */
	private boolean isVideo = false;

	public NewsItem setNewsItem(JSONObject jo) {
		if (jo != null) {
			id = jo.optString("id");
			news_type = jo.optString("news_type");
			url = jo.optString("url");
			title = jo.optString("title");
			image = jo.optString("image");
			// video
			video_type = jo.optString("video_type");
			// A missing video_info key leaves match_time, ipad_vid, time_length and play_times
			// null, not empty.
			if (jo.has("video_info")) {
				parseVideoInfo(jo.optJSONObject("video_info"));
			}

			comment_count = jo.optString("comment_count");
			pub_time = jo.optString("pub_time");
			from = jo.optString("from");
			// Set before the layout check, so both list layouts end up as DATA rows.
			type = TYPE.DATA;
			// An empty pub_time marks the alternate layout: createtime replaces pub_time, img
			// replaces the image read above, and news_type is recomputed.
			if(TextUtils.isEmpty(pub_time)){
				pub_time = jo.optString("createtime");
				image = jo.optString("img");
				// A row without img gets a fixed placeholder picture, so image is never empty in
				// this layout.
				if(TextUtils.isEmpty(image))
					image = "http://images.example/ty/temp/up/2013-06-24/U9380P6T64D93271F1322DT20130624114022.png";
				String media_type = jo.optString("media_type");
				if ("sp".equals(media_type))
					news_type = "1";
				else if(url.startsWith("http://slide"))
					news_type = "2";
				else if(url.startsWith("http://blog"))
					news_type = "4";
				else 
					news_type = "3";
			}
		}
		return this;
	}

	private void parseVideoInfo(JSONObject jo) {
		if (jo != null) {
			match_time = jo.optString("match_time");
			ipad_vid = jo.optString("ipad_vid");
			time_length = jo.optString("time_length");
			play_times = jo.optString("play_times");
		}
	}

	/**
	 * Video rows always get news_type "1" and isVideo true. type is not touched, so getType stays
	 * null unless setType is called.
	 */
	public NewsItem setVideoItem(JSONObject jo) {
		if (jo != null) {
			isVideo = true;
			news_type = "1";
			time_length = jo.optString("time_length");
			short_title = jo.optString("short_title");
			desc = jo.optString("desc");
			url = jo.optString("href");
			title = jo.optString("title");
			// image and imagelink both come from the "imagelink" key. url comes from "href",
			// comment_count from "comment" and play_times from "hot".
			image = jo.optString("imagelink");
			ipad_vid = jo.optString("ipad_vid");

			video_type = jo.optString("video_type");
			match_time = jo.optString("match_time");
			pub_time = jo.optString("pubdate");
			comment_count = jo.optString("comment");
			play_times = jo.optString("hot");
			ads_flag = jo.optString("ads_flag");
			newsid = jo.optString("newsid");
			imagelink = jo.optString("imagelink");
		}
		return this;
	}
	
	public String getImagelink() {
		return imagelink;
	}

	public String getNewsid() {
		return newsid;
	}
	
	public String getAds_flag() {
		return ads_flag;
	}

	public void setAds_flag(String ads_flag) {
		this.ads_flag = ads_flag;
	}
	
	public String getId() {
		return id;
	}

	public void setNews_type(String news_type) {
		this.news_type = news_type;
	}

	public String getNews_type() {
		return news_type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public String getVideo_type() {
		return video_type;
	}

	public String getMatch_time() {
		return match_time;
	}

	public String getIpad_vid() {
		return ipad_vid;
	}

	public String getTime_length() {
		return time_length;
	}

	public String getPlay_times() {
		return play_times;
	}

	public String getPub_time() {
		return pub_time;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getShort_title() {
		return short_title;
	}

	public String getDesc() {
		return desc;
	}

	public String getAdimage() {
		return adimage;
	}

	public void setAdimage(String adimage) {
		this.adimage = adimage;
	}

	public String getFrom() {
		return from;
	}

	public TYPE getType() {
		return type;
	}

	public void setType(TYPE type) {
		this.type = type;
	}

	public boolean isVideo() {
		return this.isVideo;
	}
}
