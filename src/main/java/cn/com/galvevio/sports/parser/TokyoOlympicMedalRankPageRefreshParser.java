/*
 * Parses the medal-ranking page response into a list of rank beans, and keeps the error code and
 * message when the server reports failure.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.api.ApiResponse;
import cn.com.galvevio.sports.feed.newsbean.TokyoOlympicMedalRankPageItemBean;

import com.obneren.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokyoOlympicMedalRankPageRefreshParser implements  ResponseParser<TokyoOlympicMedalRankPageRefreshParser> {

    /**
     * Items are appended and never cleared, so parsing again with the same instance adds to the
     * earlier results.
     */
    private final List<TokyoOlympicMedalRankPageItemBean> medalRanks = new ArrayList<>();
    private int responseCode;
    private String responseMessage;

    public List<TokyoOlympicMedalRankPageItemBean> getMedalRanks() {
        return medalRanks;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    @Override
    public TokyoOlympicMedalRankPageRefreshParser parse(byte[] response, String src) throws Exception {
        ApiResponse apiResponse = ApiResponse.parseBytes(response, src);
        // Null means the body could not be read at all; a failed or empty answer instead returns
        // this.
        if(apiResponse == null || apiResponse.result == null){
            return null;
        }
        if(!apiResponse.isSuccess()){
            // Only a failed answer sets these; otherwise they keep what they held, which is 0 and
            // null on a new instance.
            responseCode = apiResponse.code;
            responseMessage = apiResponse.msg;
            return this;
        }
        JSONObject dataObject = apiResponse.result.optJSONObject("data");
        if(dataObject == null){
            return this;
        }
        JSONArray array = dataObject.optJSONArray("MedalLine");
        if(array == null || array.length() <= 0){
            return this;
        }

        for(int i = 0; i < array.length(); i++){
            JSONObject oldsObj = array.optJSONObject(i);
            // Entries that are not objects are skipped, and each object is handed to the bean as
            // JSON text.
            if (oldsObj != null) {
                TokyoOlympicMedalRankPageItemBean bean = new TokyoOlympicMedalRankPageItemBean();
                bean.decodeJSON(oldsObj.toString());
                medalRanks.add(bean);
            }
        }
        return this;
    }
}
