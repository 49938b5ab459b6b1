/*
 * Fills three video fields from a JSON object string; empty input or a non-object top value leaves
 * the fields unchanged.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MiaoPaiInfoBean extends BaseJSONParserBean {
    @JsonReaderField
    public String video_url;

    @JsonReaderField
    public String video_length;

    @JsonReaderField
    public String play_times;

    @Override
    public void decodeJSON(String jsonString) throws Exception {
        if (TextUtils.isEmpty(jsonString)) return;

        // nextValue parses only the first JSON value, which may be an array or a primitive instead
        // of an object.
        Object obj = new JSONTokener(jsonString).nextValue();
        if (obj instanceof JSONObject) {
            JSONObject object = (JSONObject) obj;
            // optString gives an empty string for a missing key.
            this.video_url = object.optString("video_url");
            this.video_length = object.optString("video_length");
            this.play_times = object.optString("play_times");
            String video_id = object.optString("video_id");
        }
    }
}
