package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds one hot-news entry read from JSON. Fields are filled only by parse or the setters, so
 * every string field stays null until parse runs with a non-null object.
 */
public class NewsHotItem {
	protected String ad_src;
	protected String adimage;
	protected String id;
	protected String category;
	protected String order;
	protected String ptime;
	protected String mtime;
	protected String url;
	protected int total_count;
	protected int show_count;
	protected String comment_id;
	protected String title;
	protected String content;
	protected String hdcontent;
	protected String image;
	protected String sid;
	protected String album_id;
	protected String summary;
	protected String images;
	protected String channel_id;
	protected String createdatetime;
	protected String ipad_vid;
	protected String vid;
	protected String ipad;
	protected String android_url;
	protected int video_length;
	protected String video_type;
	protected int play_times;
	protected String content_type;
	protected String title_en;
	protected String m3u8;
	protected String ovx;

	/**
	 * The last object passed to parse, kept so toString can return the raw JSON.
	 */
	protected JSONObject mJson;

	public NewsHotItem() {

	}

	/**
	 * constructor with JSONObject
	 * 
	 * @param object
	 */
	public NewsHotItem(JSONObject object) {
		parse(object);
	}

	/**
	 * A news row of the current hot list as the older list reads it: an ad row keeps its flag (ad_news,
	 * ad_focus) as its content type, other rows take the type of their category (1 text, 2 slide, 3 video).
	 */
	public static NewsHotItem from(DisplayNews news) {
		NewsHotItem item = new NewsHotItem();
		item.url = news.getUrl();
		item.title = news.getTitle();
		item.image = news.getImg();
		item.channel_id = news.getChannel_id();
		item.title_en = news.getTitle_en();
		String category = news.getCategoryid();
		item.content_type = !TextUtils.isEmpty(news.getAds_flag()) ? news.getAds_flag()
				: "1".equals(category) ? "text" : "2".equals(category) ? "slide" : "3".equals(category) ? "video" : category;
		return item;
	}

	/** A focus picture of the focus pager as the older list reads it; its open type is the content type. */
	public static NewsHotItem from(NewsDataItemBean bean) {
		NewsHotItem item = new NewsHotItem();
		item.url = bean.url;
		item.title = bean.title;
		item.image = bean.image;
		item.content_type = bean.open_type;
		return item;
	}

	/** Focus pictures as the focus pager takes them (the inverse of from(NewsDataItemBean)). */
	public static List<NewsDataItemBean> toFocusBeans(List<NewsHotItem> items) {
		List<NewsDataItemBean> beans = new ArrayList<>();
		for (NewsHotItem item : items) {
			NewsDataItemBean bean = new NewsDataItemBean();
			bean.url = item.url;
			bean.link = item.url;
			bean.title = item.title;
			bean.image = item.image;
			bean.open_type = item.content_type;
			beans.add(bean);
		}
		return beans;
	}

	/**
	 * A null object leaves every field unchanged. Otherwise optString gives "" and optInt gives 0
	 * for absent keys, so string fields become empty rather than null. The comment and video
	 * fields are read only when their keys exist, so a second parse without those keys keeps the
	 * earlier values.
	 */
	public void parse(JSONObject object) {
		if (object != null) {
			mJson = object;
			id = object.optString("id");
			category = object.optString("category");
			order = object.optString("order");
			ptime = object.optString("ptime");
			mtime = object.optString("mtime");
			url = object.optString("url");
			if (object.has("comment")) {
				// If "comment" exists but is not an object, optJSONObject returns null and
				// parseComment leaves the counts as they were.
				parseComment(object.optJSONObject("comment"));
			}
			comment_id = object.optString("comment_id");
			title = object.optString("title");
			content = object.optString("content");
			hdcontent = object.optString("hdcontent");
			image = object.optString("image");
			sid = object.optString("sid");

			album_id = object.optString("album_id");
			summary = object.optString("summary");
			images = object.optString("images");
			channel_id = object.optString("channel_id");
			createdatetime = object.optString("createdatetime");
			ipad_vid = object.optString("ipad_vid");
			vid = object.optString("vid");
			if (object.has("video")) {
				parseVideo(object.optJSONObject("video"));
			}
			// The JSON key uses a hyphen, unlike the field name.
			content_type = object.optString("content-type");
			title_en = object.optString("title_en");
			m3u8 = object.optString("m3u8");
			ovx = object.optString("ovx");
		}
	}

	/**
	 * Missing or non-numeric counts become 0.
	 */
	protected void parseComment(JSONObject object) {
		if (object != null) {
			total_count = object.optInt("total_count");
			show_count = object.optInt("show_count");
		}
	}

	/**
	 * Fills the video fields from the nested object. A null object leaves them as they were.
	 */
	protected void parseVideo(JSONObject object) {
		if (object != null) {
			ipad = object.optString("ipad");
			android_url = object.optString("android_url");
			video_length = object.optInt("video_length");
			video_type = object.optString("video_type");
			play_times = object.optInt("play_times");
		}
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @return the order
	 */
	public String getOrder() {
		return order;
	}

	/**
	 * @return the ptime
	 */
	public String getPtime() {
		return ptime;
	}

	/**
	 * @return the mtime
	 */
	public String getMtime() {
		return mtime;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @return the total_count
	 */
	public int getTotal_count() {
		return total_count;
	}

	/**
	 * @param show_count
	 *            the show_count to set
	 */
	public void setShow_count(int show_count) {
		this.show_count = show_count;
	}

	/**
	 * @return the show_count
	 */
	public int getShow_count() {
		return show_count;
	}

	/**
	 * @return the comment_id
	 */
	public String getComment_id() {
		return comment_id;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @return the hdcontent
	 */
	public String getHdcontent() {
		return hdcontent;
	}

	/**
	 * @return the image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * @return the sid
	 */
	public String getSid() {
		return sid;
	}

	/**
	 * @return the album_id
	 */
	public String getAlbum_id() {
		return album_id;
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * @return the images
	 */
	public String getImages() {
		return images;
	}

	/**
	 * @return the channel_id
	 */
	public String getChannel_id() {
		return channel_id;
	}

	/**
	 * @return the createdatetime
	 */
	public String getCreatedatetime() {
		return createdatetime;
	}

	/**
	 * @return the ipad_vid
	 */
	public String getIpad_vid() {
		return ipad_vid;
	}

	/**
	 * @return the vid
	 */
	public String getVid() {
		return vid;
	}

	/**
	 * @return the ipad
	 */
	public String getIpad() {
		return ipad;
	}

	/**
	 * @return the android_url
	 */
	public String getAndroid_url() {
		return android_url;
	}

	/**
	 * @return the video_length
	 */
	public int getVideo_length() {
		return video_length;
	}

	/**
	 * @return the video_type
	 */
	public String getVideo_type() {
		return video_type;
	}

	/**
	 * @return the play_times
	 */
	public int getPlay_times() {
		return play_times;
	}

	/**
	 * @param content_type
	 */
	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	/**
	 * @return the content_type
	 */
	public String getContent_type() {
		return content_type;
	}

	/**
	 * @param image
	 *            the image to set
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * @return the title_en
	 */
	public String getTitle_en() {
		return title_en;
	}

	/**
	 * @return the m3u8
	 */
	public String getM3u8() {
		return m3u8;
	}

	/**
	 * @return the ovx
	 */
	public String getOvx() {
		return ovx;
	}

	/**
	 * Returns the JSON stored by parse, so parse must first have run with a non-null object.
	 */
	@Override
	public String toString() {
		return mJson.toString();
	}

	/**
	 * ad_src and adimage are never read by parse and change only through their setters.
	 */
	public String getAd_src() {
		return ad_src;
	}

	public void setAd_src(String ad_src) {
		this.ad_src = ad_src;
	}

	public String getAdimage() {
		return adimage;
	}

	public void setAdimage(String adimage) {
		this.adimage = adimage;
	}

}
