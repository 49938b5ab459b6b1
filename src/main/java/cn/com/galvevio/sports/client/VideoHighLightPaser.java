/*
 * Turns a response whose code is 0 into a list of highlight items taken from its data array.
 */
package cn.com.galvevio.sports.client;

import cn.com.galvevio.sports.parser.BasicParser;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VideoHighLightPaser extends BasicParser {

	private List<VideoHighLightItem> videoList = null;
	
    public VideoHighLightPaser() {
    }
	
	public VideoHighLightPaser(String result) {
		super(result);
		Config.i(getCode());
        // Only a zero code reads the data array; otherwise videoList stays null.
        if(getCode() == 0){
            setVideoList(getObj().optJSONArray("data"));
        }
	}
	
    private void setVideoList(JSONArray array) {
        // A missing or empty array sets code -3 with a user-facing message; an empty array still
        // yields an empty list, while a missing one leaves the list null.
        if(array == null || array.length() == 0){
            setCode(-3);
            setMsg("暂时木有相关视频啦！");
        }
        if(array != null){
        	videoList = new ArrayList<VideoHighLightItem>();
        	
        	for(int i = 0; i < array.length(); i++) {
        		VideoHighLightItem item = new VideoHighLightItem().parserItem(array.optJSONObject(i));
        		
        		// Entries that parse to null are dropped.
        		if (item != null) {
        			videoList.add(item);
        		}
        	}
        }
    }

    public List<VideoHighLightItem> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoHighLightItem> videoList) {
        this.videoList = videoList;
    }
	
}
