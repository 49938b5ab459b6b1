package cn.com.galvevio.sports.parser;

/**
 * A section title row of a list.
 */
public class TitleItem {

	private String title;

	public TitleItem() {
	}

	public TitleItem(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
