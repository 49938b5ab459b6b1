/*
 * Turns a news-list reply into display rows. A NewsItem row (view type 1) is made for each entry,
 * a single "related news" title row (view type 2) goes before the first entry whose from is "zt",
 * and addListAd can insert an ad row afterwards.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.request.RequestUrl;

import com.sydevo.sports.ad_sdk.util.NewsAdParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsParser extends BasicParser {
	private List<DisplayItem> list = new ArrayList<DisplayItem>();
	/**
	 * Starts false for load-more parsers, so their pages never get the title row. Otherwise it is
	 * cleared after the first title is added.
	 */
	private boolean firstXg = true;
	private String type;
	public NewsParser() {
		super();
	}
	public NewsParser(String type) {
		super();
		this.type = type;
	}
	public NewsParser(boolean isLoadMore) {
		super();
		firstXg = !isLoadMore;
	}


	@Override
	public void parse(String json) {
		super.parse(json);
		if (getCode() == 0){
			parseData(getObj().optJSONArray("data"));
		}
	}

	private void parseData(JSONArray ja) {
		// An empty or missing data array turns a successful reply into code -3 with a no-content
		// message, and no rows are added.
		if (ja == null || ja.length() == 0) {
			setCode(-3);
			setMsg("暂时没有相关内容");
			return;
		}
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jo = ja.optJSONObject(i);
			NewsItem item = new NewsItem();
			item.setNewsItem(jo);
			if("zt".equals(item.getFrom()) && firstXg){
				firstXg = false;
				TitleItem title = new TitleItem();
				title.setTitle("相关新闻");
				list.add(new DisplayItem(2, title));
			}
			list.add(new DisplayItem(1, item));
		}
	}
	
	/**
	 * Needs at least three rows already in the list, or add(3, …) throws. It also needs
	 * ad.getSrc() to hold two entries. A failed or null ad leaves the list unchanged.
	 */
	public NewsParser addListAd(NewsAdParser ad){
		if(ad != null && ad.getCode() ==0){
			NewsItem ad_item = new NewsItem();
			ad_item.setNews_type("ad_news");
			ad_item.setAds_flag(ad.getSrc().get(0));
			ad_item.setAdimage(ad.getSrc().get(1));
			ad_item.setImage(ad.getImage());
			ad_item.setTitle(ad.getTitle());
			ad_item.setUrl(RequestUrl.getADNewsHotList(ad.getPartner(), ad.getPos()));
			list.add(3, new DisplayItem(1, ad_item));
		}
		return this;
	}

	public List<DisplayItem> getList() {
		return list;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
