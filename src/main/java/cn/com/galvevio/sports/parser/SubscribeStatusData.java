/*
 * Reads the data object of a response into a map from each key to a flag normalised to "0" or "1".
 * A missing status, a non-success status or a missing data object gives null rather than an empty
 * map.
 */
package cn.com.galvevio.sports.parser;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SubscribeStatusData implements AResponseParser<SubscribeStatusData> {

    public Map<String, String> data;

    @Override
    public SubscribeStatusData parse(byte[] bytes, String resCharSet) throws Exception {
        // 解析为status类型数据
        Status status = Status.parse(bytes, resCharSet);
        if (status == null || status.result == null) {
            return null;
        }
        if (!status.isSuccess()) {
            return null;
        }
        JSONObject dataJson = status.result.optJSONObject("data");
        if (dataJson == null) {
            return null;
        }

        this.data = new HashMap<>();
        Iterator<String> iterator = dataJson.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if(key == null) {
                continue;
            }
            String value = dataJson.optString(key);
            // Only an exact "0" is kept, and any other value, including an empty string, becomes
            // "1". For example, {"a":"0","b":5} gives a→"0" and b→"1".
            if(value == null || !value.equals("0")) {
                value = "1";
            }
            data.put(key, value);
        }

        return this;
    }
}
