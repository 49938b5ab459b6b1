/*
 * Reads a success response's "data" object into the flat string fields of this instance, after the
 * same Status.parse check used for the ID-based lookup. There is no nested list here: every field
 * is a single optString read, so absent keys become empty strings. A failed status or a missing
 * data object returns null, while success returns this same, mutated instance.
 */
package cn.com.galvevio.sports.model.singlevideo;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.http.Status;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoDataByURL implements AResponseParser<VideoDataByURL>, Serializable {

    /**
     * Fixed stream id for Serializable; altering it breaks reading back instances written earlier.
     */
    private static final long serialVersionUID = 7828916087426956480L;
    @JsonReaderField
    public String playlink;
    @JsonReaderField
    public String vid;
    @JsonReaderField
    public String imagelink;
    @JsonReaderField
    public String title;
    @JsonReaderField
    public String tags;
    @JsonReaderField
    public String category_name;
    @JsonReaderField
    public String desc;
    @JsonReaderField
    public String time_length;
    @JsonReaderField
    public String play_times;
    @JsonReaderField
    public String comment;
    @JsonReaderField
    public String uid;
    @JsonReaderField
    public String nick_name;
    @JsonReaderField
    public String pubdate;
    @JsonReaderField
    public String channel;
    @JsonReaderField
    public String newsid;
    @JsonReaderField
    public String video_id;
    @JsonReaderField
    public String app_video_type;
    @JsonReaderField
    public String app_match_time;
    @JsonReaderField
    public String ipad_vid;
    @JsonReaderField
    public String ipad_url;
    @JsonReaderField
    public String result;
    @JsonReaderField
    public String ads_flag;

    @Override
    public VideoDataByURL parse(byte[] bytes, String charSet) throws Exception {
        Status status = Status.parse(bytes, charSet);
        // All three failure conditions return before any field is written, so a reused instance
        // keeps its previous values.
        if (status == null || status.result == null || !status.isSuccess()) {
            return null;
        }

        JSONObject object = status.result.optJSONObject("data");
        if(object == null){
            return null;
        }

        // optString never returns null here, so each field filled this way is an empty string when
        // its key is missing.
        playlink = object.optString("playlink");
        vid = object.optString("");
        imagelink = object.optString("imagelink");
        title = object.optString("title");
        tags = object.optString("tags");
        category_name = object.optString("category_name");
        desc = object.optString("desc");
        time_length = object.optString("time_length");
        play_times = object.optString("play_times");
        comment = object.optString("comment");
        uid = object.optString("uid");
        nick_name = object.optString("nick_name");
        pubdate = object.optString("pubdate");
        channel = object.optString("channel");
        newsid = object.optString("newsid");
        video_id = object.optString("video_id");
        app_video_type = object.optString("app_video_type");
        app_match_time = object.optString("app_match_time");
        ipad_vid = object.optString("");
        ipad_url = object.optString("ipad_url");
        result = object.optString("result");
        ads_flag = object.optString("");

        return this;
    }
}
