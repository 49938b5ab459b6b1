/*
 * Turns a response body into one video's details. The bytes and charset go to Status.parse, and
 * the fields are filled only when that status is successful and its result holds a "data" object.
 * Each top-level field is copied with optString from the key of the same name, so an absent key
 * gives an empty string, not null. The nested "videos" array becomes a list of VideosItem. parse
 * fills and returns this same instance. A failed or data-less response returns null and leaves the
 * fields as they were.
 */
package cn.com.galvevio.sports.model.singlevideo;

import com.obneren.AResponseParser;
import com.obneren.jsonreader.JsonReaderField;
import com.lorlator.http.Status;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDataByID implements AResponseParser<VideoDataByID>, Serializable {

    /**
     * Fixed stream id for Serializable; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 7828916087426956480L;
    @JsonReaderField
    public String video_id;
    @JsonReaderField
    public ArrayList<VideosItem> videos;
    @JsonReaderField
    public String title;
    @JsonReaderField
    public String description;
    @JsonReaderField
    public String status;
    @JsonReaderField
    public String filter_ip;
    @JsonReaderField
    public String create_time;
    @JsonReaderField
    public String transcode_system;
    @JsonReaderField
    public String tags;
    @JsonReaderField
    public String video_url;
    @JsonReaderField
    public String channel_path;
    @JsonReaderField
    public String holovideo;
    @JsonReaderField
    public String media_tag;
    @JsonReaderField
    public String ratio;
    @JsonReaderField
    public String length;
    @JsonReaderField
    public String approve_status;
    @JsonReaderField
    public String embed_swf;
    @JsonReaderField
    public String image;
    @JsonReaderField
    public String transcode_status;
    @JsonReaderField
    public String from;
    @JsonReaderField
    public String video_fp;
    @JsonReaderField
    public String video_sc;
    @JsonReaderField
    public String recommend_image;
    @JsonReaderField
    public String play_times;

    @Override
    public VideoDataByID parse(byte[] bytes, String charSet) throws Exception {
        Status status = Status.parse(bytes, charSet);
        // A null status, a status without a result, or a non-success status all stop before any
        // field is touched.
        if (status == null || status.result == null || !status.isSuccess()) {
            return null;
        }

        // optJSONObject yields null both when "data" is absent and when it is not an object, and
        // both cases return null.
        JSONObject object = status.result.optJSONObject("data");
        if(object == null){
            return null;
        }
        video_id = object.optString("video_id");
        title = object.optString("title");
        length = object.optString("length");
        from = object.optString("from");
        media_tag = object.optString("media_tag");
        transcode_system = object.optString("transcode_system");
        transcode_status = object.optString("transcode_status");
        image = object.optString("image");
        ratio = object.optString("ratio");
        video_sc = object.optString("video_sc");
        recommend_image = object.optString("recommend_image");
        channel_path = object.optString("channel_path");
        embed_swf = object.optString("embed_swf");
        video_url = object.optString("video_url");
        description = object.optString("description");
        holovideo = object.optString("holovideo");
        create_time = object.optString("create_time");
        // The qualifier is required because the local Status variable named status shadows this
        // field.
        this.status = object.optString("status");
        video_fp = object.optString("video_fp");
        approve_status = object.optString("approve_status");
        tags = object.optString("tags");
        filter_ip = object.optString("filter_ip");
        play_times = object.optString("play_times");

        JSONArray jsonArray = object.optJSONArray("videos");
        // On this early return videos keeps whatever it held before, which is null on a fresh
        // instance.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return this;
        }
        // A new list replaces any earlier one on each parse that reaches this point, so items
        // never accumulate across calls.
        videos = new ArrayList<>();
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            JSONObject videosItem = jsonArray.optJSONObject(i);
            // Entries that are not objects are skipped, so the list can be shorter than the array;
            // an array of three with one number inside yields two items.
            if(videosItem == null){
                continue;
            }
            VideosItem item = new VideosItem();
            item.file_id = videosItem.optString("file_id");
            item.file_api = videosItem.optString("file_api");
            item.definition = videosItem.optString("definition");
            item.width = videosItem.optString("width");
            item.height = videosItem.optString("height");
            item.type = videosItem.optString("type");
            item.codec = videosItem.optString("codec");
            item.avc = videosItem.optString("");
            item.length = videosItem.optString("length");
            item.size = videosItem.optString("size");
            item.status = videosItem.optString("status");
            item.md5 = videosItem.optString("");
            videos.add(item);
        }

        return this;
    }
}
