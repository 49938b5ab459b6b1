/*
 * Decodes a JSON answer's "result" object into a NewsResultBean and reports success from its
 * status code. The request itself has an empty URL, no parameters and method 0.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.content.Context;
import android.text.TextUtils;

import com.rentarex.jsonreader.JsonReaderField;
import com.rentarex.normal.BaseNormalHttpRequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewsProjectHttpRequestHelper extends BaseNormalHttpRequestHelper {

    @Override
    public String getURL(Context context) {
        return "";
    }

    @JsonReaderField
    public NewsResultBean result;

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public void decode(String responseStr) throws Exception {
        // An empty response leaves result null, so getResponseCode then reports 1.
        if (!TextUtils.isEmpty(responseStr)){
            JSONObject o = new JSONObject(responseStr);
            result = new NewsResultBean();
            result.decodeJSON(o.optString("result"));
        }
    }

    @Override
    public int getResponseCode() {
        // Returns 0 only when result and status both exist and the code is 0; every other case
        // gives 1.
        return result != null && result.status != null && result.status.code == 0 ? 0 : 1;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }
}
