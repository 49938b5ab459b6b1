/*
 * An immutable row holder for the match page. Type, title and data are fixed at construction; only
 * url can be set later.
 */
package cn.com.galvevio.sports.parser;

/**
 * One row of the world cup match page: a view type, a title, and the parser whose data the row
 * shows. Section rows carry no parser; the lottery row carries its url.
 */
public class WorldCupMatchItem {

	private int type;
	private String title;
	private Object data;
	private String url;

	public WorldCupMatchItem(int type, String title, Object data) {
		this.type = type;
		this.title = title;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public Object getData() {
		return data;
	}

	/**
	 * False for section rows, which are built with null data.
	 */
	public boolean isData() {
		return data != null;
	}

	/**
	 * Null unless setUrl is called.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
