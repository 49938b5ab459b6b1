/*
 * Holds a video's URL, length, play count, image, summary and short title, all as strings decoded
 * from a JSON object.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoBean extends BaseJSONParserBean {

    public String video_url;
    public String video_length;
    public String play_times;
    public String image_url;
    public String summary;
    public String video_stitle;// 标题

    {
        // Every field starts as an empty string, so a bean that was never decoded, or whose
        // decodeJSON returned early on empty input, has no null fields.
        video_url = "";
        video_length = "";
        play_times = "";
        image_url = "";
        summary = "";
        video_stitle = "";
    }

    @Override
    public void decodeJSON(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject jsonObject = new JSONObject(String.valueOf(json));

        // Missing keys also give empty strings, so the fields stay non-null after decoding too.
        video_url = jsonObject.optString("video_url");
        video_length = jsonObject.optString("video_length");
        play_times = jsonObject.optString("play_times");
        image_url = jsonObject.optString("image_url");
        summary = jsonObject.optString("summary");
        video_stitle = jsonObject.optString("video_stitle");
    }
}
