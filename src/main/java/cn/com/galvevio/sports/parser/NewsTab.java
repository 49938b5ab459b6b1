package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.channel.BaseChannelBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class NewsTab implements Serializable{
    private String title = "";
	public String url = "";
	public  String randomKey = "";
	public  int viewType;
    public  int requestType ;
    private String channelId;
	public int sortOrder;
	public String type;
	public BaseChannelBean.ChannelBgImage channelInfo;
	public String extra;
	public String cre_id;

	/**
	 * A tab of the older channel lists: its title and channel id, with no address yet.
	 */
	public NewsTab(String title, String channelId) {
		this(channelId, title, "", null, null);
	}

	public NewsTab(String title, String channelId, String url) {
		this(channelId, title, url, null, null);
	}

	/**
	 * A tab entry of the news-tab answer, in the keys of the config's channels.
	 */
	public NewsTab(JSONObject obj) {
		this(obj.optString("id"), obj.optString("name"), obj.optString("api"), null, null);
	}

	/**
	 * The tabs that head every channel list and keep their place: hot, recommended and columns.
	 */
	public static ArrayList<NewsTab> getFixedTabs() {
		ArrayList<NewsTab> tabs = new ArrayList<>();
		tabs.add(new NewsTab("热门", "1009"));
		tabs.add(new NewsTab("推荐", "2L"));
		tabs.add(new NewsTab("专栏", "0003"));
		return tabs;
	}

	public NewsTab(String channelId, String title, String url, String type, BaseChannelBean.ChannelBgImage channelInfo) {
        this.channelId = channelId;
		this.title = title;
		this.url = url;
		this.type = type;
		this.channelInfo = channelInfo;
		// A value from 0 to 9999, e.g. Math.random() of 0.12345 gives "1234". Two tabs can share a
		// key.
		randomKey = String.valueOf((int)(Math.random()*10000));
	}
    public String getTitle(){
        return title;
    }

    public String getChannelId(){
        return channelId;
    }
    /**
     * Needs a channel with an id and also a non-empty image URL.
     */
    public boolean isValid() {
    	return hasChannel() && !TextUtils.isEmpty(channelInfo.imageUrl);
	}

	/**
	 * False when there is no channelInfo or its id is empty.
	 */
	public boolean hasChannel() {
	    return channelInfo != null && !TextUtils.isEmpty(channelInfo.id);
    }
	
}
