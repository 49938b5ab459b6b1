/*
 * Turns a raw response into a list of sport event detail beans read from the array nested at
 * data.data. Status.parse does the decoding. A non-success status copies its code and message onto
 * this object and returns it. A missing or empty array, or any decoding error, yields null.
 */
package cn.com.galvevio.sports.parser;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SportEventsInfoData implements AResponseParser<SportEventsInfoData> {

    public int code;
    public String msg;
    public List<SportEventDetailBean> data;

    @Override
    public SportEventsInfoData parse(byte[] bytes, String resCharSet) throws Exception {
        // 解析为status类型数据
        Status status = Status.parse(bytes, resCharSet);
        if (status == null || status.result == null) {
            return null;
        }
        if (!status.isSuccess()) {
            code = status.code;
            msg = status.msg;
            return this;
        }
        // The list sits two levels down, so a top-level data that is missing or not an object
        // gives null here.
        JSONObject dataJson = status.result.optJSONObject("data");
        if (dataJson == null) {
            return null;
        }
        JSONArray arrayJson = dataJson.optJSONArray("data");
        if (arrayJson == null || arrayJson.length() == 0) {
            return null;
        }
        try {
            // Each element goes to decodeJSON as text from optString, so an object element arrives
            // as its JSON string. One element that throws discards the whole result and gives
            // null.
            data = new ArrayList<SportEventDetailBean>(arrayJson.length());
            for(int i = 0, n = arrayJson.length(); i < n; ++i) {
                SportEventDetailBean item = new SportEventDetailBean();
                String json = arrayJson.optString(i);
                item.decodeJSON(json);
                data.add(item);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return this;
    }
}
