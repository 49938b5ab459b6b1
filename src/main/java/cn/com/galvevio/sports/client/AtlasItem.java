/*
 * Wraps one JSON object and reads its img_url string; a null object leaves img_url null.
 */
package cn.com.galvevio.sports.client;

import org.json.JSONObject;

public class AtlasItem {

	private String img_url;
    
    public AtlasItem(JSONObject jsonObj){
    	if(jsonObj!=null){
    		img_url = jsonObj.optString("img_url");
    	}
    }

	public String getImg_url() {
		return img_url;
	}
    
	
	
}
