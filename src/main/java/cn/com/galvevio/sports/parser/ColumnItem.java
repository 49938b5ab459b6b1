/*
 * A plain holder: position is 0 until it is set, and nothing here checks it against the size of
 * the list.
 */
package cn.com.galvevio.sports.parser;

/**
 * One entry of a topic's column grid: the column's title and the list position its title row
 * stands at.
 */
public class ColumnItem {

	private int position;
	private String title;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
