/*
 * An immutable row of the originals list. It builds a NewsItem from the JSON and pulls out the
 * programme ids at construction time.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

/**
 * A row of the World Cup originals: a programme's title row, or its content row (the news or video
 * it links to). A programme is named by p_id and t_id, which its own list asks for.
 */
public class WorldCupOriginalShowItem {
	private final boolean isTitle;
	private final NewsItem item;
	private final String pId;
	private final String tId;

	public WorldCupOriginalShowItem(boolean isTitle, JSONObject obj) {
		this.isTitle = isTitle;
		// The NewsItem is built from obj for title rows and content rows alike.
		this.item = new NewsItem().setNewsItem(obj);
		// A null obj or a missing key gives "" for either id, never null.
		this.pId = obj == null ? "" : obj.optString("p_id");
		this.tId = obj == null ? "" : obj.optString("t_id");
	}

	public boolean isTitle() {
		return isTitle;
	}

	public NewsItem getItem() {
		return item;
	}

	public String getPId() {
		return pId;
	}

	public String getTId() {
		return tId;
	}
}
