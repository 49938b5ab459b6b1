/*
 * A row holder for the news list. The title and data are fixed at construction, while the type can
 * still be changed.
 */
package cn.com.galvevio.sports.parser;

/**
 * One row of the world cup news list: a view type, a title, and the object the row shows.
 * Header rows carry only a title.
 */
public class WorldCupNewsItem {

	private int type;
	private String title;
	private Object data;

	public WorldCupNewsItem(int type, String title, Object data) {
		this.type = type;
		this.title = title;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	/**
	 * Unlike the title and data, the type can be changed after construction.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public Object getData() {
		return data;
	}

	/**
	 * False for header rows, which are built with null data.
	 */
	public boolean isData() {
		return data != null;
	}
}
