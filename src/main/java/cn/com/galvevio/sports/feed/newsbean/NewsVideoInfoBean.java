/*
 * Reads a video's play count, id, length and cover image, all as strings, from a JSON object.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;
import org.json.JSONTokener;

public class NewsVideoInfoBean extends BaseJSONParserBean {
    @JsonReaderField
    public String play_times;
    @JsonReaderField
    public String video_id;
    @JsonReaderField
    public String video_length;
    @JsonReaderField
    public String image;

    @Override
    public void decodeJSON(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Only a top-level object is read; an array or bare value is skipped without error and the
        // fields keep their values, while malformed text makes nextValue throw.
        Object object = new JSONTokener(json).nextValue();
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            play_times = jsonObject.optString("play_times");
            video_id = jsonObject.optString("video_id");
            video_length = jsonObject.optString("video_length");
            image = jsonObject.optString("image");
        }
    }
}
