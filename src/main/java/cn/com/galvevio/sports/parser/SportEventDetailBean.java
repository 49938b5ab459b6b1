/*
 * Decodes an event detail JSON string into the link, pic and identify_id fields. An empty or null
 * string leaves all three unchanged, and invalid JSON throws to the caller.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

public class SportEventDetailBean extends BaseJSONParserBean {
    public String link;
    public String pic;
    public String identifyId;
    @Override
    public void decodeJSON(String jsonStr) throws Exception {
        if (TextUtils.isEmpty(jsonStr)) return;
        JSONObject obj = new JSONObject(jsonStr);
        link = obj.optString("link");
        pic = obj.optString("pic");
        identifyId = obj.optString("identify_id");
    }
}
