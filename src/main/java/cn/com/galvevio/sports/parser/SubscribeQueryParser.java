/*
 * Decodes a subscription response into a map from key to string value. parse goes through the base
 * tryParse, and the parseResult override keeps the "data" object for later. decodeData must be
 * called after parse; before that, or when no data object was kept, it returns null.
 */
package cn.com.galvevio.sports.parser;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅列表解析
 */
public class SubscribeQueryParser extends BaseParser {

    private static final String TAG = "SubscribeQueryParser";

    private JSONObject dataJson = null;

    @Override
    public void parse(String json) {
        super.tryParse(json);
    }

    @Override
    protected void parseResult(JSONObject obj) {
        super.parseResult(obj);
        // A "data" value that is not an object sets dataJson to null; an absent key leaves the
        // previous value in place.
        if (obj.has("data")) {
            dataJson = obj.optJSONObject("data");
        }
    }

    public Map<String, String> decodeData() {
        // jsonObject to map
        Map<String, String> subscribeMap = null;
        if (dataJson != null) {
            Log.d(TAG, "dataJson -->" + dataJson);

            // Each call builds a fresh map, and an empty data object gives an empty map rather
            // than null; for example {"a":1,"b":true} becomes {"a":"1","b":"true"}.
            Iterator<String> it = dataJson.keys();
            subscribeMap = new HashMap<String, String>();
            String key;
            String value;
            while (it.hasNext()) {
                key = String.valueOf(it.next());
                // The default "1" is kept only when getString throws JSONException. Otherwise the
                // value is read as a string, with numbers and booleans converted.
                value = "1";
                try {
                    value = dataJson.getString(key);
                } catch (JSONException e) {
                }
                subscribeMap.put(key, value);
            }
        }

        return subscribeMap;
    }

}
