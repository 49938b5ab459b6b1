/*
 * Models one news entry, or through newsList a group of entries, built from a JSON object. The
 * JSON constructor hands the object to initNews, which copies flat keys and the nested comment and
 * video objects into fields; getNewsItem first unwraps a result.data response. Read state lives in
 * a static list of urls shared by all instances rather than in each object. Only seven fields pass
 * through a Parcel, written and read back in one fixed order.
 */
package cn.com.galvevio.sports.news;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsItem implements Parcelable{

	private String model = null;
	private String id = null;
	private String category=null;
	private String order=null;
	private String ptime=null;
	private String mtime = null;
	/**
	 * 新闻的url地址
	 */
	private String url = null;
	/**
	 * Both counts come from the nested comment object and stay null when it is absent, unlike flat
	 * keys, which become empty strings.
	 */
	private String total_count = null;
	private String show_count = null;
	
	private String title = null;
	private String content = null;
	private String hdcontent=null;
	private String image=null;
	private String createdatetime=null;
	private String images = null;
	private String content_type = null;
	private String sid = null;
	private String ipad = null;
	private String android_url = null;
	/**
	 * Stays 0, like play_times, when the JSON has no video object.
	 */
	private int video_length = 0;
	private String video_type=null;
	private int play_times=0;
	private String m3u8 = null;
	/**
	 * Filled from the JSON key android and written by setAndroid, but getAndroid returns ovx
	 * instead whenever ovx is non-empty.
	 */
	private String android_2 = null;
	private String summary = null;
	private String ipad_vid = null;
	
	
	private List<String> slideImages = null;
	/**
	 * Starts empty rather than null, so getNewsList returns null only after setNewsList is given
	 * null.
	 */
	private ArrayList<NewsItem> newsList = new ArrayList<NewsItem>();
	protected boolean  isReaded = false;

	private String comment_id = null;
	private Bitmap bitmap = null;
	private String ads_flag = null;

	private String ovx = null;
	
	
	
	private int channel_id;
	
	/**
	 * Shared by every instance, and nothing in this class removes entries. An item counts as read
	 * once any item with an equal url has been marked, and that includes two items whose url is
	 * null.
	 */
	private static List<String> readedList = new ArrayList<String>();
	public NewsItem(){
		
	}
	public NewsItem(String model){
		setModel(model);
	}


	/**
	 * Copies the given entries into newsList; a null or empty list leaves it empty.
	 */
	public NewsItem(List<NewsItem> list){
		if(list != null && !list.isEmpty()){
			newsList.addAll(list);
		}
	}
	
	/**
	 * A null object yields an item with every field at its default.
	 */
	public NewsItem(JSONObject obj) {
		setModel(model);
		if(obj != null){
			init(obj);
		}	
	}
	
	
	
	private void init(JSONObject obj){
		if(null != obj){
			initNews(obj);
		}
	}
	
	
	private void initAuto(String model,JSONObject obj){
		if(null != obj){
			initNews(obj);
		}
	}
	
	
	/**
	 * Missing string keys become empty strings through optString and missing int keys become 0, so
	 * a parsed item has no null flat fields. content_type reads the hyphenated key content-type.
	 */
	private void initNews(JSONObject obj){
		if(null != obj){
			
			id = obj.optString("id");
			url = obj.optString("url");
			createdatetime = obj.optString("createdatetime");
			title = obj.optString("title");
			content = obj.optString("content");
			image = obj.optString("image");
			category = obj.optString("category");
			order = obj.optString("order");
			ptime = obj.optString("ptime");
			mtime = obj.optString("mtime");
			ipad_vid  = obj.optString("ipad_vid");
			
			JSONObject comment = obj.optJSONObject("comment");
			if(comment != null){
				total_count = comment.optString("total_count");
				show_count = comment.optString("show_count");
			}
			
			/**
			 *  普通新闻的时候
			 */
			hdcontent = obj.optString("hdcontent");
			channel_id = obj.optInt("channel_id");
			images = obj.optString("images");
			content_type = obj.optString("content-type");
			sid = obj.optString("sid");
			
			// Video fields are read only from the nested video object, while m3u8 and android are
			// read from the top level of the entry.
			JSONObject video = obj.optJSONObject("video");
			if(null != video){
				ipad = video.optString("ipad");
				android_url = video.optString("android_url");
				video_length = video.optInt("video_length");
				video_type=video.optString("video_type");
				play_times=video.optInt("play_times");
				ads_flag = video.optString("ads_flag");
			}
			m3u8 = obj.optString("m3u8");
			android_2 = obj.optString("android");
			
			ovx = obj.optString("ovx");
			
			comment_id = obj.optString("comment_id");
			
		}
		
	}
	
	
	private void setSlideImages(String images){
		if(null != images){
			slideImages = new ArrayList<String>();
			slideImages.add(images);
		}
	}
	
	
	/**
	 * Expects a body shaped as {result:{data:...}}. When data is an array, the first element that
	 * is a JSON object becomes the item and later ones are ignored; an array with no objects gives
	 * null. Any other data goes through optJSONObject, so a missing or non-object data yields an
	 * empty item rather than null. Malformed JSON, a missing result or any exception yields null.
	 */
	public static NewsItem getNewsItem(String json){
		if(json != null && !json.equals("")){
			try {
				JSONObject obj = new JSONObject(json);
				JSONObject jSONObj_Result = obj.optJSONObject("result");
				if(null != jSONObj_Result){
					
					/**数组形式*/
					JSONArray data = jSONObj_Result.optJSONArray("data");
					if(null != data){
						for(int i=0;i<data.length();i++){
							JSONObject jSONObj = data.optJSONObject(i);
							if(null != jSONObj){
								NewsItem item = new NewsItem(jSONObj);
								return item;
							}
						}
					}else{
						/**对象形式*/
						JSONObject jSONObj_Data = jSONObj_Result.optJSONObject("data");
						NewsItem item = new NewsItem(jSONObj_Data);
						return item;
					}
				}
			} catch (Exception e) {
				
			}
		}
		return null;
	}

	
	public String getAds_flag() {
		return ads_flag;
	}
	public void setAds_flag(String ads_flag) {
		this.ads_flag = ads_flag;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public String getComment_id() {
		return comment_id;
	}


	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}


	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getCreatedatetime() {
		return createdatetime;
	}
	public void setCreatedatetime(String createdatetime) {
		this.createdatetime = createdatetime;
	}
	
	public String getTitle() {
		return title;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getPtime() {
		return ptime;
	}
	public void setPtime(String ptime) {
		this.ptime = ptime;
	}
	public String getMtime() {
		return mtime;
	}
	public void setMtime(String mtime) {
		this.mtime = mtime;
	}
	public String getTotal_count() {
		return total_count;
	}
	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}
	public String getShow_count() {
		return show_count;
	}
	public void setShow_count(String show_count) {
		this.show_count = show_count;
	}
	public String getHdcontent() {
		return hdcontent;
	}
	public void setHdcontent(String hdcontent) {
		this.hdcontent = hdcontent;
	}
	public int getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(int channel_id) {
		this.channel_id = channel_id;
	}
	public String getImages() {
		return images;
	}
	public void setImages(String images) {
		this.images = images;
	}
	public String getContent_type() {
		return content_type;
	}
	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}
	public String getIpad() {
		return ipad;
	}
	public void setIpad(String ipad) {
		this.ipad = ipad;
	}
	public String getAndroid_url() {
		return android_url;
	}
	public void setAndroid_url(String android_url) {
		this.android_url = android_url;
	}
	public String getM3u8() {
		return m3u8;
	}
	public void setM3u8(String m3u8) {
		this.m3u8 = m3u8;
	}
	
	public String getOvx() {
		return ovx;
	}
	
	/**
	 * Example: ovx "a" and android_2 "b" give "a"; an empty or null ovx gives "b". An item rebuilt
	 * from a Parcel has no ovx, so it returns android_2.
	 */
	public String getAndroid() {
		return !TextUtils.isEmpty(getOvx())?getOvx():android_2;
	}
	public void setAndroid(String android) {
		android_2 = android;
	}
	public void setSlideImages(List<String> slideImages) {
		this.slideImages = slideImages;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public ArrayList<NewsItem> getNewsList() {
		return newsList;
	}
	public void setNewsList(ArrayList<NewsItem> newsList) {
		this.newsList = newsList;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	
	public List<String> getSlideImages() {
		return slideImages;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getIpad_vid() {
		return ipad_vid;
	}
	public void setIpad_vid(String ipad_vid) {
		this.ipad_vid = ipad_vid;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes seven strings in a fixed order that createFromParcel reads back one for one, so
	 * adding, removing or reordering a field here needs the same change there. Other fields, such
	 * as id, ovx, the video data and bitmap, are not carried.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.image);
		dest.writeString(this.url);
		dest.writeString(this.comment_id);
		dest.writeString(this.mtime);
		dest.writeString(this.android_2);
		dest.writeString(this.show_count);
		
	}
	public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {   
        @Override   
        public NewsItem createFromParcel(Parcel source) {   
        	NewsItem news = new NewsItem(); 
        	news.setTitle(source.readString());
        	news.setImage(source.readString());
        	news.setUrl(source.readString());
        	news.setComment_id(source.readString());
        	news.setMtime(source.readString());
        	// The sixth string is the android_2 value written above, restored through setAndroid.
        	news.setAndroid(source.readString());
        	news.setShow_count(source.readString());
            return news;   
        }   
        @Override   
        public NewsItem[] newArray(int size) {   
            return new NewsItem[size];   
        }  
       
    }; 
	public int getVideo_length() {
		return video_length;
	}
	public void setVideo_length(int video_length) {
		this.video_length = video_length;
	}
	public String getVideo_type() {
		return video_type;
	}
	public void setVideo_type(String video_type) {
		this.video_type = video_type;
	}
	public int getPlay_times() {
		return play_times;
	}
	public void setPlay_times(int play_times) {
		this.play_times = play_times;
	}

	/**
	 * Looks the url up in the shared static list, so the answer can change when another instance
	 * with the same url is marked.
	 */
	public boolean isReaded(){
		return readedList.contains(url);
	}

	/**
	 * Only true has an effect. The url is appended at most once, and false leaves the list as it
	 * is, so a mark is never cleared.
	 */
	public void setReaded(boolean isReaded){
		if(isReaded){
			if(!readedList.contains(url))
			readedList.add(url);
		}
	}

}
