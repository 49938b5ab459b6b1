/*
 * Parses the Olympic schedule response into MatchItem objects built from the data.matches array,
 * recording the code and message when the server reports failure. It returns null only when the
 * body cannot be read, and this otherwise, even with no matches.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.api.ApiResponse;

import com.obneren.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokyoOlympicScheduleParser implements ResponseParser<TokyoOlympicScheduleParser> {

    /**
     * Appended to on each parse and never cleared.
     */
    private final List<MatchItem> matches = new ArrayList<>();
    private int responseCode;
    private String responseMessage;

    public List<MatchItem> getMatches() {
        return matches;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    @Override
    public TokyoOlympicScheduleParser parse(byte[] response, String src) throws Exception {
        ApiResponse apiResponse = ApiResponse.parseBytes(response, src);
        if(apiResponse == null || apiResponse.result == null){
            return null;
        }
        if(!apiResponse.isSuccess()){
            responseCode = apiResponse.code;
            responseMessage = apiResponse.msg;
            return this;
        }
        JSONObject dataObject = apiResponse.result.optJSONObject("data");
        if(dataObject == null){
            return this;
        }
        JSONArray array = dataObject.optJSONArray("matches");
        if(array == null || array.length() <= 0){
            return this;
        }
        // The length is read once, since the array is not changed inside the loop.
        int count = array.length();
        for(int i = 0; i < count; i++){
            // Entries that are not objects are skipped rather than passed to MatchItem.
            JSONObject oldsObj = array.optJSONObject(i);
            if (oldsObj != null) {
                MatchItem matchItem = new MatchItem(oldsObj);
                matches.add(matchItem);
            }
        }
        return this;
    }
}
