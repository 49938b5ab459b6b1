/*
 * A plain mutable holder for one headline's image URL, title, summary and link. Every field starts
 * null and is set only through its setter, with no parsing or checks here.
 */
package cn.com.galvevio.sports.parser;

public class NewsHeadline {

	private String imageUrl;
	private String title;
	private String summary;
	private String link;
	
	public String getSummary() {
		return summary;
	}
	public String getTitle() {
		return title;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	public String getLink() {
		return link;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setLink(String link) {
		this.link = link;
	}
	

	
}
