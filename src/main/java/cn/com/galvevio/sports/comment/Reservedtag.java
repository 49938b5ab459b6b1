/*
 * Collects two string lists, HDSlide and WeiboList, from JSON arrays of the same names. Both lists
 * start empty and are never set to null, so a missing array just leaves its list empty.
 */
package cn.com.galvevio.sports.comment;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Reservedtag {
	
	List<String> HDSlide = new ArrayList<String>();
	List<String> WeiboList = new ArrayList<String>();
	 
	public Reservedtag(JSONObject jsonObj){
    	if(jsonObj!=null){
    		setHDSlide(jsonObj.optJSONArray("HDSlide"));
    		setWeiboList(jsonObj.optJSONArray("WeiboList"));
    	}
    }
	
	/**
	 * Replaces the list only when an array is given; otherwise the previous list stays. Empty
	 * strings are kept here.
	 */
	public void setHDSlide(JSONArray data){
		if(data!=null){
			HDSlide = new ArrayList<String>();
			for(int i=0;i<data.length();i++){
				String s = data.optString(i);
				if(s!=null){
					HDSlide.add(s);
				}
			}
		}
	}
	
	private void setWeiboList(JSONArray array) {
		if(array!=null){
			WeiboList = new ArrayList<String>();
			for(int i=0;i<array.length();i++){
				String s = array.optString(i);
				// Unlike HDSlide, empty strings are dropped here, so this list can be shorter than
				// the array.
				if(!TextUtils.isEmpty(s)){
					WeiboList.add(s);
				}
			}
		}
	}
	
	public List<String> getHDSlide(){
		return HDSlide;
	}
	
	public List<String> getWeiboList(){
		return WeiboList;
	}
	

}
