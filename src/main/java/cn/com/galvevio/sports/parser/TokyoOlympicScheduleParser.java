package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.api.ApiResponse;

import com.obneren.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * matches is never cleared, so a second parse on one instance appends.
 */
public class TokyoOlympicScheduleParser implements ResponseParser<TokyoOlympicScheduleParser> {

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
        ApiResponse response2 = ApiResponse.parseBytes(response, src);
        // null only when there is no JSON. A server failure still returns this.
        if(response2 == null || response2.result == null){
            return null;
        }
        // On failure only the code and message are set, and matches stays empty.
        if(!response2.isSuccess()){
            responseCode = response2.code;
            responseMessage = response2.msg;
            return this;
        }
        JSONObject dataObject = response2.result.optJSONObject("data");
        if(dataObject == null){
            return this;
        }
        JSONArray array = dataObject.optJSONArray("matches");
        // A missing "data" or an empty "matches" returns this with an empty list.
        if(array == null || array.length() <= 0){
            return this;
        }
        int count = array.length();
        for(int i = 0; i < count; i++){
            JSONObject oldsObj = array.optJSONObject(i);
            // Non-object entries are skipped.
            if (oldsObj != null) {
                MatchItem matchItem = new MatchItem(oldsObj);
                matches.add(matchItem);
            }
        }
        return this;
    }
}
