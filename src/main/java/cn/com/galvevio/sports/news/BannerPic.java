/*
 * Holds one carousel image's address and pixel size, filled from a JSON object where missing keys
 * give an empty string or 0.
 */
package cn.com.galvevio.sports.news;

import java.io.Serializable;

import org.json.JSONObject;

public class BannerPic implements Serializable{
	public String pic;
	/**轮播图像宽度*/
	public int width;
	/**轮播图像高度*/
	public int height;
	
	public BannerPic(){
		
	}
	
	public BannerPic(JSONObject obj){
		if(obj != null){
			pic = obj.optString("pic");
			width = obj.optInt("width");
			height = obj.optInt("height");
		}
	}
}
