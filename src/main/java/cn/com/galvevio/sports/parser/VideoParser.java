/*
 * Holds the details of one video read from the data object of a successful response and exposes
 * them through getters and setters. Parsing happens either in the constructor that takes the
 * response text or later through parse. Both run the base decoding and then copy each field from
 * data. The play count is turned into a display string on the way in.
 */
package cn.com.galvevio.sports.parser;

import com.lorlator.http.BaseParser;

import java.util.List;

import org.json.JSONObject;

public class VideoParser extends BaseParser{
	private String playlink;
	private String vid;
	private String imagelink;
	private String title;
	private String tags;
	private String category_name;
	private String desc;
	private String time_length;
	/**
	 * Starts as an empty string, so getPlay_times returns "" rather than null when the response
	 * lacks play_times.
	 */
	private String play_times = "";
	/**
	 * optInt gives 0 when comment is absent or not numeric.
	 */
	private int comment;
	private String uid;
	private String nick_name;
	private String pubdate;
	private String channel;
	private String newsid;
	private String app_video_type;
	private String app_match_time;
	private String ipad_vid;
	private String ipad_url;
	private String result;
    private String ads_flag;
    /**
     * ad_pic_url, ad_jumpLink and ad_monitorList are not read by parseData. They hold only values
     * passed to their setters and are null otherwise.
     */
    private String ad_pic_url;
    private String ad_jumpLink;
    private List<String> ad_monitorList;
    private String video_id;

	/**
	 * Copies each field by key name from data with optString, so a missing key yields an empty
	 * string, never null. A null data object sets code -3 and leaves every field as it was.
	 */
	private void parseData(JSONObject root) {
		if (root == null) {
			setCode(-3);
			return;
		}
		
		playlink = root.optString("playlink");
		vid = root.optString("vid");
		imagelink = root.optString("imagelink");
		title = root.optString("title");
		tags = root.optString("tags");
		category_name = root.optString("category_name");
		desc = root.optString("desc");
		time_length = root.optString("time_length");
         // Converted only when the key exists, so an absent key keeps the initial "" instead of
         // producing "0".
         if(root.has("play_times"))
		 play_times = getDisplayPlayTimes(root.optLong("play_times"));
		comment = root.optInt("comment");
		uid = root.optString("uid");
		nick_name = root.optString("nick_name");
		pubdate = root.optString("pubdate");
		channel = root.optString("channel");
		newsid = root.optString("newsid");
		app_video_type = root.optString("app_video_type");
		app_match_time = root.optString("app_match_time");
		ipad_vid = root.optString("ipad_vid");
		ipad_url = root.optString("ipad_url");
		result = root.optString("result");
		ads_flag = root.optString("ads_flag");
		video_id = root.optString("video_id");
		
	}
	/**
	 * Runs the same steps as parse while constructing, so the getters are filled as soon as the
	 * object exists. A later parse call on the same instance overwrites the fields again.
	 */
	public VideoParser(String res){
		super.parse(res);
		if (getCode() == 0) {
			parseData(getObj().optJSONObject("data"));
		}
	}
	/**
	 * Leaves every field at its default until parse or the setters fill it.
	 */
	public VideoParser(){
		
	}
	@Override
	public void parse(String res) {
		super.parse(res);
		if (getCode() == 0) {
			parseData(getObj().optJSONObject("data"));
		}
	}
	
	public String getPlaylink() {
		return playlink;
	}
	public void setPlaylink(String playlink) {
		this.playlink = playlink;
	}
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getImagelink() {
		return imagelink;
	}
	public void setImagelink(String imagelink) {
		this.imagelink = imagelink;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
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
	public int getComment() {
		return comment;
	}
	public void setComment(int comment) {
		this.comment = comment;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getPubdate() {
		return pubdate;
	}
	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getNewsid() {
		return newsid;
	}
	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}
	public String getApp_video_type() {
		return app_video_type;
	}
	public void setApp_video_type(String app_video_type) {
		this.app_video_type = app_video_type;
	}
	public String getApp_match_time() {
		return app_match_time;
	}
	public void setApp_match_time(String app_match_time) {
		this.app_match_time = app_match_time;
	}
	public String getIpad_vid() {
		return ipad_vid;
	}
	public void setIpad_vid(String ipad_vid) {
		this.ipad_vid = ipad_vid;
	}
	public String getIpad_url() {
		return ipad_url;
	}
	public void setIpad_url(String ipad_url) {
		this.ipad_url = ipad_url;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
    public String getAds_flag() {
        return ads_flag;
    }

    public void setAds_flag(String ads_flag) {
        this.ads_flag = ads_flag;
    }

    public String getAd_pic_url() {
        return ad_pic_url;
    }

    public void setAd_pic_url(String ad_pic_url) {
        this.ad_pic_url = ad_pic_url;
    }

    public String getAd_jumpLink() {
        return ad_jumpLink;
    }

    public void setAd_jumpLink(String ad_jumpLink) {
        this.ad_jumpLink = ad_jumpLink;
    }

    public List<String> getAd_monitorList() {
        return ad_monitorList;
    }

    public void setAd_monitorList(List<String> ad_monitorList) {
        this.ad_monitorList = ad_monitorList;
    }
    /**
     * Counts above 10000 are shown in units of ten thousand with one decimal and the 万 suffix.
     * Smaller counts, including exactly 10000, are returned as plain digits. For example, 123456
     * becomes 12.3456 and then "12.3万", while 10000 stays "10000". String.format uses the default
     * locale, so the decimal separator can vary by device.
     */
    public String getDisplayPlayTimes(long data) {
        if (data > 10000) {
            return String.format("%.1f",(data / 10000.0d) ) + "万";
        }
        return data + "";
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
