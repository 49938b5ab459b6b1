/*
 * Parses the wonderful-channel response into a list of news item beans taken from the data array.
 * It returns null when the body cannot be read, when the answer is not a success, or when the
 * array is missing or empty, so callers get no error code.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.api.ApiResponse;
import com.lorlator.trends.bean.NewsDataItemBean;

import com.obneren.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/****************************************
 * 功能说明: 精彩 频道
 ****************************************/
public class TrendsWonderfulData implements ResponseParser<TrendsWonderfulData>{

	private ArrayList<NewsDataItemBean> mList = new ArrayList<NewsDataItemBean>();

    public ArrayList<NewsDataItemBean> getWonderfulList() {
        return mList;
    }

    @Override
    public TrendsWonderfulData parse(byte[] response ,String src) {
        ApiResponse apiResponse = ApiResponse.parseBytes(response,src);
		if (apiResponse == null || apiResponse.result == null || !apiResponse.isSuccess() ) {
			return null;
		}
        JSONArray array = apiResponse.result.optJSONArray("data");
        if(array == null || array.length() == 0){
            return null;
        }
        // Any exception ends the loop early, including one from a null entry; items already added
        // are kept and this is still returned.
        try{
            int count = array.length();
            for (int i=0; i<count; i++) {
                JSONObject obj = array.optJSONObject(i);
                NewsDataItemBean item = new NewsDataItemBean();
                item.decodeJSON(obj.toString());
                mList.add(item);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return this;
    }


}
