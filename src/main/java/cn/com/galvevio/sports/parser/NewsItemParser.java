/*
 * Looks up the title, image, view_show, ctime, url and content_id keys on a news JSON object and
 * returns nothing. A null object returns at once.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class NewsItemParser {

	public void parse(JSONObject obj){
		if(obj == null){
			return;
		}
		obj.optString("title");
		obj.optString("image");
		obj.optString("view_show");
		obj.optString("ctime");
		obj.optString("url");
		obj.optString("content_id");
	}
}
