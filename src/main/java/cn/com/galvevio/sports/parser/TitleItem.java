/*
 * Wraps a single title string so that a list holder can show it as a section header.
 */
package cn.com.galvevio.sports.parser;

import com.base.aholder.AHolderBean;

/**
 * A section title row of a list.
 */
public class TitleItem extends AHolderBean {

	private String title;

	/**
	 * The no-argument form leaves title null until setTitle is called.
	 */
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
