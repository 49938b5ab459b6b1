/*
 * Parses a JSON status reply into a numeric code and a message, reading only the top-level "code"
 * and "msg" keys.
 */
package cn.com.galvevio.sports.feed.baseSportsbean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

public class SportsStatusBean extends BaseJSONParserBean {

    @JsonReaderField
    public int code;
    @JsonReaderField
    public String msg;

    @Override
    public void decodeJSON(String jsonData) throws Exception {
        // Null or empty input returns without touching the fields, so a fresh bean keeps code 0
        // and msg null.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        JSONObject j = new JSONObject(jsonData);
        // A missing or non-numeric code becomes 0 and a missing msg becomes an empty string;
        // unparseable text throws from the JSONObject constructor instead.
        code = j.optInt("code");
        msg = j.optString("msg");
    }
}
