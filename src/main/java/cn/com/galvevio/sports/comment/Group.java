/*
 * Builds a News and a Count from the "news" and "count" child objects of one JSON object. Either
 * one stays null when its child is absent or is not an object, so callers must null-check both
 * getters.
 */
package cn.com.galvevio.sports.comment;

import org.json.JSONObject;

public class Group {

	private News news = null;
	private Count count = null;
	
	
	public Group(JSONObject jsonObj)
	{
		if(jsonObj!=null){
			 JSONObject subJsonObj = jsonObj.optJSONObject("news");
			 if(subJsonObj!=null)
			 {
				 news = new News(subJsonObj);
			 }
			 
			 subJsonObj = jsonObj.optJSONObject("count");
			 if(subJsonObj!=null){
				 count = new Count(subJsonObj);
			 }
		}
	}


	public News getNews() {
		return news;
	}


	public void setNews(News news) {
		this.news = news;
	}


	public Count getCount() {
		return count;
	}


	public void setCount(Count count) {
		this.count = count;
	}
	
}
