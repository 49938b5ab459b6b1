/*
 * Parses a response and, when its code is SUCCESS, reads its data array into LivePropBean objects,
 * one per element, returned by getData.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.match.live.bean.LivePropBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheerPropParser extends BaseParser {
	
	private ArrayList<LivePropBean> mData;

	private void parseData(JSONArray array) {
		// A fresh list on each call, so a missing or empty array yields an empty list rather than
		// the previous result.
		mData = new ArrayList<LivePropBean>();
		if(array==null || array.length()<=0){
			return;
		}
		for(int i=0;i<array.length();i++){
			JSONObject obj = array.optJSONObject(i);
			LivePropBean bean = new LivePropBean();
			bean.parseFrom(obj);
			mData.add(bean);
		}
    }

	public ArrayList<LivePropBean> getData() {
        return mData;
    }

    @Override
	public void parse(String result) {
	    super.parse(result);
	    if (getCode() == SUCCESS) {
	        if(getObj()==null){
	            return;
	        }
            parseData(getObj().optJSONArray("data"));
	    }
	}
}
